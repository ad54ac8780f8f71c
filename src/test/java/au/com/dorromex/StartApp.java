package au.com.dorromex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the app under Robolectric with the stand-in servers up, follows each
 * screen, prints it and writes its picture under target/screens. -Dsteps runs a user's steps,
 * -Dservers=off leaves the servers down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver(true);
        // With -Dservers=off no server starts. stopServers skips the ones that were never started.
        if ("off".equals(System.getProperty("servers"))) app.serversDown();
        else app.startServers();
        try {
            app.launch();
            app.run(System.getProperty("steps", ""));
            // -Dwait is the final wait in milliseconds, 1000 by default.
            app.settle(Long.parseLong(System.getProperty("wait", "1000")));
        } finally {
            app.stopServers();
        }
    }
}
