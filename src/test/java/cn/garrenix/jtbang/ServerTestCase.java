package cn.garrenix.jtbang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;

import qaserver.QaServer;

/**
 * Base of the job tests: the Q&A server stand-in runs in this JVM, and the app's host names resolve to it
 * (stubs/hosts). The app's requests run on real threads and post their results to the paused main looper.
 */
public abstract class ServerTestCase {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        QaServer.start();
    }

    /** A name no other test has used, so that tests share the server without meeting. */
    protected static String unique(String prefix) {
        return prefix + (System.currentTimeMillis() % 100000) + COUNTER.incrementAndGet();
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
