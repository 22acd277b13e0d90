/*
 * Robolectric tests of the update check MainActivity runs at start, against a local HTTPS server
 * that answers the version-file path with body and status. start waits for the request to be
 * served and for the new GetSoftVersion threads to end, then drains the main looper. The tests
 * check the offer for newer versions, silence for equal or older ones, and NetUtils's results for
 * a short file or a failed request.
 */
package com.obsanix.android.hgm3u8down.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;
import com.obsanix.android.hgm3u8down.util.NetUtils;
import com.obsanix.android.hgm3u8down.view.CustomAlertDialog;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the version file for update-host.example (mapped to 127.0.0.1 by the hosts file that
 * surefire names) over HTTPS with the certificate the build makes, trusted here alone.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String URL = "https://update-host.example/videoxml/m3u8down.txt";
    private static final String DOWNLOAD = "https://update-host.example/m3u8down.apk";

    private HttpsServer server;
    private SSLSocketFactory defaultFactory;
    /**
     * These are volatile because the server's handler thread reads them while the tests change
     * them.
     */
    private volatile int status = 200;
    private volatile String body = "";
    /**
     * Released once per response, so start can wait until the app's request has been answered.
     */
    private final Semaphore served = new Semaphore(0);

    @Before
    public void serve() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("update.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Client trust is built from the same keystore the server presents, so the handshake
        // succeeds without the system trust store.
        trust.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
        // The previous default is kept so stop can restore it for other tests.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        // Port 443 matches the https URL, which names no port.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/videoxml/m3u8down.txt", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            served.release();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    private static Set<Thread> updateChecks() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are picked by class name, so unrelated background threads are ignored.
            if (thread.getClass().getSimpleName().equals("GetSoftVersion")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Starts the app's main screen and checks that its update check's thread ends. */
    private MainActivity start(String file) throws Exception {
        body = file;
        // Threads from earlier starts are set aside, so only this start's check is joined.
        Set<Thread> earlier = updateChecks();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test fails if the app makes no request within ten seconds.
        assertTrue(served.tryAcquire(10, TimeUnit.SECONDS));
        Set<Thread> running = updateChecks();
        running.removeAll(earlier);
        for (Thread thread : running) {
            thread.join(10000);
            assertFalse(file, thread.isAlive());
        }
        // Idling lets the result handling queued on the main looper run before any dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newerVersionOffersDownload() throws Exception {
        MainActivity activity = start("1.3.0\n" + DOWNLOAD + "\n修复播放;新增收藏\nblocked.example\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomAlertDialog && dialog.isShowing());
        String msg = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
        // Per this message the installed version is 1.2.1; the new version comes from the file's
        // first line.
        assertTrue(msg, msg.startsWith("当前版本:1.2.1, 有新版本:1.3.0"));
        // Notes split at ';' are rejoined with the ';' kept and a CRLF after it.
        assertTrue(msg, msg.endsWith("修复播放;\r\n新增收藏"));
        // The optional fourth line is saved as the PBWeb preference.
        assertEquals("blocked.example", App.getPBWeb(activity));

        dialog.findViewById(R.id.btn_right).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DOWNLOAD, view.getDataString());
        // The right button starts the download view and dismisses the dialog.
        assertFalse(dialog.isShowing());

        for (String version : new String[]{"2.0.0", "1.2.2"}) {
            // Cleared so the check below sees only this start's dialog.
            ShadowDialog.reset();
            start(version + "\n" + DOWNLOAD + "\n修复\n");
            assertTrue(version, ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        }
    }

    @Test
    public void sameOrOlderVersionShowsNothing() throws Exception {
        // Equal and older versions, whether lower in major, minor or patch, must show no update
        // dialog.
        for (String version : new String[]{"1.2.1", "1.2.0", "1.1.9", "0.9.9"}) {
            start(version + "\n" + DOWNLOAD + "\n修复\n");
            assertFalse(version, ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        }
        // Without a fourth line, the preference keeps its empty default.
        assertEquals("", App.getPBWeb(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void shortFileOrFailedRequest() throws Exception {
        body = "1.3.0\n" + DOWNLOAD + "\n";
        Bundle shortFile = NetUtils.getSoftVersion(URL);
        // Two non-blank lines fall short of three, giving 0 and no versionInfo array.
        assertEquals("0", shortFile.getString("Result"));
        assertNull(shortFile.getStringArray("versionInfo"));

        status = 404;
        // A 404 answer makes getSoftVersion return null rather than a bundle.
        assertNull(NetUtils.getSoftVersion(URL));
        // status is still 404 here, so the app's check gets null and must show nothing.
        start("");
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
    }
}
