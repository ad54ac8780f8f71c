/*
 * Drives the app's launch under Robolectric through AppDriver. With the local servers up, launch
 * must reach the email screen. With a configuration server that always answers 503, the app must
 * stay on the launcher after exactly three requests and show the server's error text in a dialog.
 */
package au.com.dorromex;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import au.com.dorromex.activities.CheckEmailActivity;
import au.com.dorromex.activities.LauncherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * print is false, so screens are described only when a test asks and no pictures are written.
     */
    private final AppDriver app = new AppDriver(false);

    @After
    public void tearDown() {
        // Server fields that were never started stay null and are skipped, which covers the
        // failing-config test that starts none.
        app.stopServers();
    }

    @Test
    public void launcherLoadsConfigAndOpensCheckEmail() throws Exception {
        app.startServers();
        app.launch();
        app.settle(2000);
        assertEquals(CheckEmailActivity.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("edtEmail"));
    }

    @Test
    public void failingConfigIsTriedThreeTimesThenTheDialogShows() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"error\":\"config unavailable\"}".getBytes();
            // Every request gets a 503 whose JSON error text the dialog is expected to repeat.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            // This is the property startServers sets, so the app's config requests come here.
            System.setProperty("diary.config.url", "http://127.0.0.1:" + failing.getAddress().getPort());
            app.launch();
            app.settle(2000);
            // Exactly three: a fourth request within the launch and settle time fails the test
            // too.
            assertEquals(3, requests.get());
            assertEquals(LauncherActivity.class, app.top().getClass());
            assertNotNull(app.dialog());
            assertTrue(app.describe(), app.describe().contains("config unavailable"));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            failing.stop(0);
        }
    }
}
