/*
 * Base of the Robolectric tests. start runs MainActivity through its full setup. serve starts a
 * local HTTP server and points the JVM's http proxy at it, so every plain-http request reaches it.
 * waitFor waits on background fetches by sleeping and draining the main looper in turn. tearDown
 * puts is_accept back to 1 and stops the server, since the config singleton would otherwise carry
 * into the next test.
 */
package com.pritelin.itubedownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.itubetools.mutils.AdsManager;
import com.mggdevteam.itubevideodownloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/** What the tests share: starting the app, pages served in place of the real sites, waiting for a fetch. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Page naming /v/a.mp4 twice, in og:video and in a source tag, plus an absolute b.mp4; the
     * tests expect it to give two rows.
     */
    static final String TWO_VIDEOS = "<html><head><meta property='og:video' content='/v/a.mp4'></head>"
            + "<body><video src='http://cdn.example.com/b.mp4'><source src='/v/a.mp4'></video></body></html>";
    static final int OK = DialogInterface.BUTTON_POSITIVE;
    private HttpServer server;

    @After
    public void tearDown() {
        AdsManager.getInstance().getClient().is_accept = 1;
        if (server != null) {
            server.stop(0);
        }
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers every http link with page(path, Cookie header), through Java's HTTP proxy; null is a 404. */
    void serve(BiFunction<String, String, String> page) throws IOException {
        // Port 0 lets the OS pick a free port, which getAddress reads back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String html = page.apply(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so a null page becomes an empty
            // 404; an empty page also gets -1.
            exchange.sendResponseHeaders(html == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    static void download(MainActivity activity, String url) {
        ((EditText) activity.findViewById(R.id.etUrl)).setText(url);
        activity.findViewById(R.id.btnDownload).performClick();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the final assert fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the runOnUiThread posts that fetch threads queued, such as setting an
            // adapter or showing a toast.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
