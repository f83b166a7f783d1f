/*
 * Runs on a background thread. It first hands arg[0] and arg[1] to RemoteSync.sync, then, only
 * when arg[2] is "USER", reads the first line of a remote version file and records it as a date
 * under the lastDBDate preference. onPostExecute then calls the listener on the UI thread. Callers
 * must pass at least three strings.
 */
package org.ralmera.speedlimit.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.ralmera.speedlimit.util.RemoteSync;

public class VersionCheckTask extends AsyncTask<String, Void, String> {

    private Activity activity;
    private OnFinishedListener listener;

    public VersionCheckTask(Activity activity, OnFinishedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... arg) {
        RemoteSync.sync(activity, arg[0], arg[1]);

        try {
            // A fixed English locale and the Asia/Bangkok zone make parsing day and month names
            // and formatting them again give the same text on any device.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());


            if (arg[2].equals("USER")) {

                try {
                    URL url = new URL("http://updates.example/speedlimit/version.txt");
                    BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                    // The first line of the file must be a date in the sdf format, or an empty
                    // file or the ParseException skips the rest of the check.
                    String lastModified = br.readLine();
                    br.close();
                    if (lastModified == null) {
                        return "";
                    }

                    Date lastModifiedDate = sdf.parse(lastModified);


                    // Dates are stored after formatting through sdf, so the preference holds the
                    // same text form that is parsed back here.
                    String sDate = prefs.getString("lastDBDate", null);
                    if (sDate == null) {
                        prefs.edit().putString("lastDBDate", sdf.format(lastModifiedDate)).commit();
                    } else {
                        Date currentDate = sdf.parse(sDate);

                        // The preference is written only when the remote date differs from the
                        // stored one, for example a newer file date.
                        if (lastModifiedDate != null && !lastModifiedDate.equals(currentDate)) {
                            prefs.edit().putString("lastDBDate", sdf.format(lastModifiedDate)).commit();
                        }
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (ParseException e) {
            // A bad date, whether in the file or in the stored preference, ends the check here
            // without writing anything.
            e.printStackTrace();
        }

        // Every path returns "", and onPostExecute ignores the value.
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String v) {
        // The listener must not be null; it is called even when the check failed.
        listener.onFinished();
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
