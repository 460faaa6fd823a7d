package standin;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test (`@Rule public ServerRule server = new ServerRule();`), with the store
 * back at its seed, and points the app at it (`trip.server`).
 */
public class ServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        StandInServer.start();
        Store.reset();
    }

    /** Runs the main looper until the condition holds (replies reach the app there); fails after 10 s. */
    public void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the server's reply");
            }
            // Idle runs whatever is queued on the main looper, and the short sleep lets server
            // threads post more. A condition that already holds returns without any idling.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
