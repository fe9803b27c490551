/*
 * Checks the jobs McqApplication does as the running application object, reading private fields by
 * reflection where no getter exists. The helper started waits for a loaded config, and by then the
 * init posted from onCreate has run. The helper aMinuteLater moves the main looper clock on one
 * minute, after which the delayed ads metadata fetch runs and writes to AdsPreferences. The login
 * tests check that callbacks queued by the MCQ SDK and the paid mock SDK are held until the login
 * SDK has a signed-in user. The remaining tests check which options and parent id the paid SDK
 * receives, and the text of the PDF share intent.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.login.LoginSdk;
import com.midanix.util.AdsPreferences;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;
import gk.mokerlib.paid.MockerPaidSdk;

/** The application object's jobs, with McqApplication as the manifest's application. */
@RunWith(AppTestRunner.class)
public class McqApplicationTest {

    /**
     * This is the JSON expected in AdsPreferences once the delayed fetch succeeds: interstitial
     * ads on, for the default and mcq_list events.
     */
    private static final String ADS_METADATA = "{\"ads_type\":{\"interstitial\":{\"status\":true,\"events\":[\"default\",\"mcq_list\"]}}}";
    private McqApplication app;

    @Before
    public void setUp() {
        TestUtil.startServer();
        app = (McqApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * getDeclaredField looks only at the target's own class and not at superclasses, so a field
     * inherited from a parent class would throw NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private String metadata() {
        return AdsPreferences.getAdsAdsMetadata(app);
    }

    private void aMinuteLater() {
        // Moves the main looper clock forward one minute, so tasks posted with a delay of up to a
        // minute run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    private void started() {
        assertTrue(TestUtil.waitFor(() -> app.getConfigManager().isConfigLoaded()));
    }

    @Test
    public void startRunsInitOnceAfterOnCreateAndFetchesAdsMetadataAMinuteAfterTheConfig() throws Exception {
        assertSame(app, McqApplication.getInstance2());
        assertNull(app.loginSdk); // init is posted by onCreate, not yet run
        started();
        assertNotNull(app.loginSdk);
        assertEquals(1, ((List<?>) field(app, "statsListeners")).size()); // its body ran once
        // Right after the config loads, no ads metadata is stored yet, because the fetch waits for
        // the minute advanced next.
        assertEquals("", metadata());
        aMinuteLater();
        assertTrue(TestUtil.waitFor(() -> ADS_METADATA.equals(metadata())));
    }

    @Test
    public void loadConfigIfNeededLoadsAMissingConfigElseFetchesAdsMetadataAgain() throws Exception {
        ConfigManager configManager = app.getConfigManager();
        // No config has loaded yet, so this call starts a load and sets the private isLoading flag
        // at once.
        app.loadConfigIfNeeded();
        assertTrue((boolean) field(configManager, "isLoading"));
        started();
        // The first fetch fails (the server is down at that minute): no metadata.
        AdsPreferences.setAdsAdsMetadata(app, "old");
        ContentServer.stop();
        aMinuteLater();
        assertTrue(TestUtil.waitFor(() -> metadata().isEmpty()));
        TestUtil.startServer();
        // With the config already loaded, this call starts no new load, so isLoading stays false.
        // It schedules another metadata fetch, which succeeds a minute later.
        app.loadConfigIfNeeded();
        assertFalse((boolean) field(configManager, "isLoading"));
        aMinuteLater();
        assertTrue(TestUtil.waitFor(() -> ADS_METADATA.equals(metadata())));
    }

    @Test
    public void pendingLoginCallbacksAreReleasedOnceRegistrationIsComplete() {
        started();
        List<Boolean> mcq = new ArrayList<>();
        int[] paid = new int[1];
        // Each SDK's login callback queues its request with the login SDK, which then counts two
        // pending requests.
        app.getMcqSdk().getLoginCallback().openLoginWindow(app, mcq::add);
        app.getMockerPaidSdk().getLoginCallback().openLoginWindow(app, () -> paid[0]++);
        assertEquals(2, app.getLoginSdk().getLoginRequestCount());
        // With nobody signed in, a success notice releases nothing.
        app.notifyLoginSuccess(true);
        assertTrue(mcq.isEmpty());

        // Signing in releases both queued callbacks: the MCQ one receives true and the paid one
        // runs once. A further notice finds the queue empty, so nothing is called twice.
        app.getLoginSdk().signIn("7", "fb7", "Asha", "asha@example.com");
        assertEquals(Arrays.asList(true), mcq);
        assertEquals(1, paid[0]);
        app.notifyLoginSuccess(true);
        assertEquals(1, mcq.size());

        // A false status releases only the MCQ callback; the paid one waits for a true one.
        app.getMcqSdk().getLoginCallback().openLoginWindow(app, mcq::add);
        app.getMockerPaidSdk().getLoginCallback().openLoginWindow(app, () -> paid[0]++);
        app.notifyLoginSuccess(false);
        assertEquals(Arrays.asList(true, false), mcq);
        assertEquals(1, paid[0]);
        app.notifyLoginSuccess(true);
        assertEquals(2, paid[0]);
    }

    @Test
    public void aUserStoredFromAnEarlierRunCountsAsSignedInAtStart() {
        // Stores the user through LoginSdk.getInstance before the app has built its own login SDK,
        // as an earlier run would leave it.
        LoginSdk.getInstance(app, null).signIn("42", "fb42", "Ravi", "ravi@example.com");
        List<Boolean> mcq = new ArrayList<>();
        // Asked before init has built the login sdk: building it releases the callback.
        app.getMcqSdk().getLoginCallback().openLoginWindow(app, mcq::add);
        assertEquals(Arrays.asList(true), mcq);
        // The app's login SDK then reports that stored user id.
        assertEquals("42", app.getLoginSdk().getUserId());
    }

    @Test
    public void paidMockExamsGetTheIdsAndParentIdTheAppSets() {
        started();
        MockerPaidSdk paid = app.getMockerPaidSdk();
        // openAllMocks opens the unfiltered default page with parent id 0.
        app.openAllMocks();
        assertOpened(paid, "{\"examDisable\":false,\"adMCQHomePageType\":\"DEFAULT\"}", 0);
        // The boolean chooses the parent id: true sends McqApplication.mockParentId and false
        // sends 0. Both calls pass the exam id list as given.
        app.openExams(Arrays.asList(3, 4), true);
        assertOpened(paid, "{\"examDisable\":true,\"examIds\":[3,4],\"adMCQHomePageType\":\"CATEGORY\"}", McqApplication.mockParentId);
        app.openExams(Arrays.asList(3), false);
        assertOpened(paid, "{\"examDisable\":true,\"examIds\":[3],\"adMCQHomePageType\":\"CATEGORY\"}", 0);
        // openMockExamById wraps its single id in a list and passes its second argument through as
        // the parent id, 9 here.
        app.openMockExamById(55, 9);
        assertOpened(paid, "{\"examDisable\":true,\"examIds\":[55],\"adMCQHomePageType\":\"CATEGORY\"}", 9);
        // The default category exams are the fixed ids 1196 and 1205, with parent id 0.
        app.openDefaultExamsByCategory();
        assertOpened(paid, "{\"examDisable\":true,\"examIds\":[1196,1205],\"adMCQHomePageType\":\"CATEGORY\"}", 0);
    }

    /** The page the paid stand-in was asked to open, as JSON, and the parent id set for it. */
    private static void assertOpened(MockerPaidSdk paid, String page, int parentId) {
        // Gson turns the recorded page into one string, so all of its options, field order
        // included, are compared at once.
        assertEquals(page, new Gson().toJson(paid.getLastOpened()));
        assertEquals(parentId, paid.getParentId());
    }

    @Test
    public void pdfShareFromTheViewerBuildsTheShareIntent() {
        started();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFModel pdf = new PDFModel();
        pdf.setTitle("Physics Part 1");
        pdf.setUrl("http://localhost:8089/download-pdf/leph101.pdf");

        // Sharing from the PDF viewer starts a chooser around an ACTION_SEND intent. Its text is
        // the title, the file URL and the app's Play Store link, one per line.
        PDFViewer.getInstance().sharePdf(activity, pdf, 0, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Physics Part 1\nhttp://localhost:8089/download-pdf/leph101.pdf\n"
                + "https://play.google.com/store/apps/details?id=letest.ncertbooks", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
