package letest.ncertbooks;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import contentserver.Endpoints;

/** Shared by the tests: the content server on the port the app's config setting names, and waiting on the main looper. */
public final class TestUtil {

    private TestUtil() {
    }

    public static void startServer() {
        // The server listens on the port in the app's configured host address, so the app's
        // requests reach it.
        ContentServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_host)).getPort());
    }

    /**
     * Adds a JSON item to one of the content server's data lists; the server runs outside the sandbox, so
     * this goes through its own classes. Returns the list: the test takes the item back out.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> addServerItem(String name, String json) throws Exception {
        // data() is static and not public, so it is called with no receiver once made accessible.
        Method data = Endpoints.class.getDeclaredMethod("data");
        data.setAccessible(true);
        Object root = data.invoke(null);
        Object array = root.getClass().getMethod("getAsJsonArray", String.class).invoke(root, name);
        List<Object> items = (List<Object>) array.getClass().getMethod("asList").invoke(array);
        // The element is parsed with the Gson that the server's class loader sees; one built by
        // the sandbox's copy of Gson would be a different class to the server.
        items.add(root.getClass().getClassLoader().loadClass("com.google.gson.JsonParser")
                .getMethod("parseString", String.class).invoke(null, json));
        return items;
    }

    /** Runs the main looper (its clock in step) until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Wall-clock time, since idleFor moves only the looper's fake clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Gives real threads, like the server and background callbacks, time to answer; an
                // interrupt ends the wait as false.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
