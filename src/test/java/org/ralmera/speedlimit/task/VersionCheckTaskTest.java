package org.ralmera.speedlimit.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.db.CoordinateDatabase;
import org.ralmera.speedlimit.fragment.SyncDialogFragment;
import org.ralmera.speedlimit.model.CoordinateEntry;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/** Syncs from the main screen against stubs/updates, served here as updates.example through a proxy setting. */
public class VersionCheckTaskTest extends AppTestSupport {

    private HttpServer server;
    private final CountDownLatch answer = new CountDownLatch(1);
    private boolean databaseMissing, versionEmpty;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            File file = new File("stubs/updates" + exchange.getRequestURI().getPath());
            if (databaseMissing && file.getName().endsWith(".db")) {
                exchange.sendResponseHeaders(404, -1);
            } else if (versionEmpty && file.getName().endsWith(".txt")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private SyncDialogFragment sync() throws Exception {
        AppState.limitResults = true;
        launch();
        host.select(R.id.menu_sync);
        SyncDialogFragment dialog = (SyncDialogFragment) main.getSupportFragmentManager().findFragmentByTag("sync");
        assertTrue(dialog.isAdded());
        answer.countDown();
        host.settle();
        return dialog;
    }

    @Test
    public void syncBringsTheSharedCamerasAndTheirDateAndShowsThem() throws Exception {
        SyncDialogFragment dialog = sync();
        assertFalse(dialog.isAdded());
        assertEquals("Tue, 15 Dec 2026 08:00:00 ICT",
                PreferenceManager.getDefaultSharedPreferences(app).getString("lastDBDate", null));
        assertEquals(4, new CoordinateDatabase(app).getAllCoordinates().size());
        assertEquals(4, service.getCameras().size());

        tapMap(13.9126, 100.6068);
        assertEquals("ทางหลวง", ((TextView) main.findViewById(R.id.marker_info_subtitle)).getText().toString());
    }

    @Test
    public void aFailedDownloadKeepsTheOldDatabase() throws Exception {
        addCamera("LOCAL", 13.7, 100.5, null);
        databaseMissing = true;
        sync();
        Set<CoordinateEntry> cameras = new CoordinateDatabase(app).getAllCoordinates();
        assertEquals(1, cameras.size());
        assertEquals("LOCAL", cameras.iterator().next().getType());
    }

    @Test
    public void anEmptyVersionFileStillEndsTheSyncAndKeepsTheStoredDate() throws Exception {
        versionEmpty = true;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastDBDate", "Tue, 01 Dec 2026 08:00:00 ICT").commit();
        assertFalse(sync().isAdded());
        assertEquals("Tue, 01 Dec 2026 08:00:00 ICT", PreferenceManager.getDefaultSharedPreferences(app).getString("lastDBDate", null));
        assertEquals(4, service.getCameras().size());
    }
}
