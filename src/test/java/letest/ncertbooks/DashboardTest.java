/*
 * Drives HomeDashboard under Robolectric, where the main looper runs posted work only when idle
 * moves its clock forward. Advancing the clock by hand makes the application's start work,
 * fragment transactions, drawer slides and the two-second back window happen at fixed moments.
 * start builds the dashboard between two such advances. tab and drawer tap a view, let the looper
 * run, and return what changed or which intent the application recorded. The last tests cover the
 * push service's notification and the stored night mode applied at start.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.landelio.MCQSdk;
import com.pdfviewer.PDFViewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.ncert.browse.BoardResultFragment;
import app.ncert.browse.HomeFragment;
import app.ncert.browse.ProfileFragment;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.notification.MyFirebaseMessagingService;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import updates.UpdatesFragment;

/** The dashboard's tabs, drawer, options menu, back, push and day/night. */
@RunWith(AppTestRunner.class)
public class DashboardTest {

    /**
     * Application whose shadow records started intents; it is fetched again before every test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before every test, since the dashboard's fragments load from the content server.
        TestUtil.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle(long millis) {
        // Runs every task due within the next millis of looper time; idle(0) runs only what is due
        // already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's start work (posted by the application) runs first, as on a device. */
    private static HomeDashboard start() {
        // Runs the work the application posted at launch before the dashboard is built, matching a
        // device's order.
        idle(0);
        HomeDashboard dashboard = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        // Gives the dashboard 200 ms of looper time, so its first fragment and other posted work
        // settle before checks start.
        idle(200);
        return dashboard;
    }

    private static Fragment shown(HomeDashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static String title(HomeDashboard dashboard) {
        return ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static void tab(HomeDashboard dashboard, int id) {
        dashboard.findViewById(id).performClick();
        // Lets the fragment transaction the tap posted be carried out before the test reads the
        // shown fragment.
        idle(0);
    }

    /** Taps a line of the open drawer; the drawer has closed after it. */
    private Intent drawer(HomeDashboard dashboard, int id) {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // 500 ms covers the drawer's opening slide before its item is tapped.
        idle(500);
        // performIdentifierAction returns true only if the item was handled.
        assertTrue(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0));
        idle(500);
        // The handler must close the drawer itself; after 500 ms more it is expected shut.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the item started nothing, as with the privacy line offline.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensOnHomeWithToolbarDrawerAndFourTabs_eachTabOpensItsFragment() {
        HomeDashboard dashboard = start();
        assertTrue(shown(dashboard) instanceof HomeFragment);
        assertEquals("Home", title(dashboard));
        assertEquals(4, ((BottomNavigationView) dashboard.findViewById(R.id.app_navigation)).getMenu().size());
        // The books shortcut block of the layout stays hidden on this screen.
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_books_home).getVisibility());
        assertTrue(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_share).isVisible());

        // The tab with the id app_navigation_home opens Updates; the Home fragment belongs to
        // navigation_dashboard.
        tab(dashboard, R.id.app_navigation_home);
        assertTrue(shown(dashboard) instanceof UpdatesFragment);
        assertEquals("Updates", title(dashboard));
        // The Updates fragment gets the daily update ids as its cat_id argument.
        assertEquals(SupportUtil.getDailyUpdateIds(), shown(dashboard).requireArguments().getString("cat_id"));
        tab(dashboard, R.id.navigation_board_result);
        assertTrue(shown(dashboard) instanceof BoardResultFragment);
        assertEquals("Board Result", title(dashboard));
        tab(dashboard, R.id.navigation_profile);
        assertTrue(shown(dashboard) instanceof ProfileFragment);
        assertEquals("Profile", title(dashboard));
    }

    @Test
    public void firstFragmentIsAddedThenReplaced() {
        HomeDashboard dashboard = start();
        Fragment home = shown(dashboard);
        // The first fragment is added, so it is the manager's only fragment.
        assertEquals(Collections.singletonList(home), dashboard.getSupportFragmentManager().getFragments());
        tab(dashboard, R.id.navigation_profile);
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(dashboard) instanceof ProfileFragment);
        tab(dashboard, R.id.navigation_dashboard);
        // Going back to the dashboard tab shows the same HomeFragment instance, not a new one, and
        // the back stack stays empty.
        assertSame(home, shown(dashboard));
        assertEquals(1, dashboard.getSupportFragmentManager().getFragments().size());
        assertEquals(0, dashboard.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void drawerLinesDoWhatTheySayAndCloseTheDrawer() {
        HomeDashboard dashboard = start();
        Intent share = drawer(dashboard, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser that wraps the real send intent, whose text carries the app's
        // store id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=letest.ncertbooks"));
        assertTrue(drawer(dashboard, R.id.nav_more_apps).getData().toString().contains("developer?id="));
        Intent policy = drawer(dashboard, R.id.privacy_policy);
        assertEquals(BrowserActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://books-app.example/privacy-policy", policy.getStringExtra("url"));
        assertEquals("Privacy Policy", policy.getStringExtra("name"));
        Intent articles = drawer(dashboard, R.id.nav_bookmark);
        assertEquals(NcertNewsUpdatesActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("Article Bookmarks", articles.getStringExtra("title"));
        assertEquals(1, articles.getIntExtra("isbookmark", 0));
        assertEquals(MCQSdk.ACTION_MCQ_TEST, drawer(dashboard, R.id.nav_bookmark_que).getAction());
        assertEquals(PDFViewer.ACTION_DOWNLOADED, drawer(dashboard, R.id.nav_downloaded_books).getAction());
        assertEquals(PDFViewer.ACTION_BOOKMARKS, drawer(dashboard, R.id.nav_bookmark_pdf).getAction());
        assertEquals(UserPreferenceActivity.class.getName(), drawer(dashboard, R.id.nav_change_preferences).getComponent().getClassName());

        // the update line shows once the dashboard is told of an update; it opens the store page
        assertFalse(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_update).isVisible());
        dashboard.showUpdateMenuItem();
        assertTrue(((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_update).isVisible());
        assertTrue(drawer(dashboard, R.id.nav_update).getData().toString().endsWith("details?id=letest.ncertbooks"));

        drawer(dashboard, R.id.nav_rate_us);
        // The rate line asks for an in-app review, seen only as a log line under tag Utility, so
        // the test polls the log.
        assertTrue(TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Utility").stream().anyMatch(l -> l.msg.contains("In-app review"))));
    }

    @Test
    public void privacyPolicyOfflineShowsTheNoInternetToast() {
        HomeDashboard dashboard = start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the privacy line starts no browser and shows a toast instead; the drawer still
        // closes.
        assertNull(drawer(dashboard, R.id.privacy_policy));
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuRatesAndShares() {
        HomeDashboard dashboard = start();
        // (the handler returns the base class's answer, false, for its own items too)
        shadowOf(dashboard).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(dashboard).clickMenuItem(R.id.action_rateUs);
        assertTrue(TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Utility").stream().anyMatch(l -> l.msg.contains("In-app review"))));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeDashboard dashboard = start();
        dashboard.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press.
        idle(2100);
        // the window has passed: this press only warns again
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        // Both presses only warned, so two toasts have been shown.
        assertEquals(2, ShadowToast.shownToastCount());
        // 1500 ms is inside the window, so this press finishes the activity.
        idle(1500);
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backWithSavedPreferencesPopsTheBackStack() {
        // With a saved preference, back pops the fragment back stack instead of starting the exit
        // warning.
        UserPreferenceManager.saveUserPreference(app, "[{\"category_id\":101}]");
        HomeDashboard dashboard = start();
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.content, HomeDashboard.createDefaultFragment())
                .addToBackStack(null).commit();
        idle(0);
        dashboard.onBackPressed();
        idle(0);
        assertEquals(0, dashboard.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(shown(dashboard) instanceof HomeFragment);
        assertFalse(dashboard.isFinishing());
        // No toast means the exit warning never ran.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pushWithANotificationPartPostsOneThatOpensTheDashboard() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only data posts no notification.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), null));
        assertEquals(0, shadowOf(manager).size());

        // A message with a notification part posts one titled with the app name and carrying the
        // message body.
        service.onMessageReceived(new RemoteMessage("sender", null, new RemoteMessage.Notification("Results are out")));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("NCERT Books", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Results are out", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must exist for it to show on newer Android versions.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // A tap on the notification opens HomeDashboard.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeDashboard.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void storedNightModeIsAppliedAtStart() throws ReflectiveOperationException {
        // AppCompat keeps the activities of earlier tests of this sandbox: they are let go, so the change recreates none
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        // commit writes synchronously, and idle(0) runs the posted work that reads the stored mode
        // and applies it.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("day_mode", false).commit();
        idle(0);
        try {
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // Restores day mode, so later tests in this sandbox do not start in night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
