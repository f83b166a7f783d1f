package org.ralmera.speedlimit.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Brings the shared camera database down from the update server.
 */
public class RemoteSync {

    private static final String TAG = RemoteSync.class.getName();

    /**
     * Downloads url next to the app's database dbName and then puts it in that database's place.
     * A failure is logged and leaves the old database as it was.
     */
    public static void sync(Context context, String url, String dbName) {
        File database = context.getDatabasePath(dbName);
        File download = new File(database.getPath() + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                database.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(download);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (!download.renameTo(database)) {
                throw new IOException("can't replace " + database);
            }
            Log.i(TAG, "sync: " + dbName + " replaced from " + url);
        } catch (IOException e) {
            Log.e(TAG, "sync failed, the old database stays: " + e);
            download.delete();
        }
    }
}
