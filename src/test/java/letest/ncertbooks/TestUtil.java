package letest.ncertbooks;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Shared by the tests: the content server on the port the app's config setting names, and waiting on the main looper. */
public final class TestUtil {

    private TestUtil() {
    }

    public static void startServer() {
        ContentServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_host)).getPort());
    }

    /** Runs the main looper (its clock in step) until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
