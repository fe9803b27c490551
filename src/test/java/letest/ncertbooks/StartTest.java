/*
 * Starts the content server and the launcher dashboard under Robolectric's native graphics at a
 * fixed phone size, then waits for the home list to fill. It then lays the whole window out at
 * 1080 by 1920 pixels, prints its visible texts in the order found, renders it to a PNG and passes
 * when "Home" and "NCERT Books" are among those texts.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start (README: mvn -B test -Dtest=StartTest): the content server up, the app (McqApplication)
 * and its launcher HomeDashboard under Robolectric; prints what the first screen shows and saves it
 * as target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void start() throws Exception {
        TestUtil.startServer();
        // The test runner must supply McqApplication, or nothing below runs as the app.
        assertTrue(RuntimeEnvironment.getApplication() instanceof McqApplication);
        HomeDashboard activity = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Home content loads asynchronously; the wait ends once the list exists, has an adapter,
        // and holds more than one item.
        assertTrue(TestUtil.waitFor(() -> {
            RecyclerView home = activity.findViewById(R.id.rv_home);
            return home != null && home.getAdapter() != null && home.getAdapter().getItemCount() > 1;
        }));
        View screen = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels is the 360 by 640 dp qualifier at xxhdpi's density of 3.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Keeps texts in first-seen order and drops repeats.
        Set<String> shown = new LinkedHashSet<>();
        collectTexts(screen, shown);
        System.out.println("First screen: " + String.join(" | ", shown));
        // Same size as the layout, so the whole window is drawn.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
        assertTrue(shown.contains("Home") && shown.contains("NCERT Books"));
    }

    /** The texts of the views on screen, top to bottom as laid out. */
    private static void collectTexts(View view, Set<String> out) {
        // Skips views that are not visible or have no on-screen area, and returns before
        // recursing, so their children are skipped too.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts appear in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
