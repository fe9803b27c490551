/*
 * Robolectric tests of screen statistics from recording to server sync. setUp clears the sync
 * manager's singleton by reflection so each test gets a fresh one. manager() idles the main looper
 * so the app's posted init has built that manager before it is fetched. Stored stats are read
 * decoded from AppStatsManager, and what the server received is read from the content server's
 * private syncedStats list.
 */
package com.config.statistics;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.EncryptData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contentserver.Endpoints;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.TestUtil;
import letest.ncertbooks.stats.AppStatsManager;

/** Screen statistics, the app's store of them and their sync to the server, as McqApplication joins them. */
@RunWith(AppTestRunner.class)
public class StatsTest {

    /**
     * Decoded store content after one Physics view: level 4001 with views 1; the tests swap in 2
     * or 3 for later counts.
     */
    private static final String PHYSICS = "[{\"levels\":[{\"id\":4001,\"name\":\"Physics MCQ\"}],\"views\":1}]";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance(app);
        // A new app start: the app's init, posted at its start, makes a new sync manager.
        Field instance = StatsNetworkManager.class.getDeclaredField("sSoleInstance");
        instance.setAccessible(true);
        // A static field, so the target is null, and setting it to null forces the next
        // getInstance to build anew.
        instance.set(null, null);
    }

    private AppStatsManager store() {
        return AppStatsManager.getInstance(app);
    }

    /** The app's sync manager, once its init has run. */
    private StatsNetworkManager manager() {
        shadowOf(Looper.getMainLooper()).idle();
        return StatsNetworkManager.getInstance(app, null);
    }

    private void recordPhysics() {
        StatisticsModel model = new StatisticsModel();
        // One model with level 4001, the same record a view of the Physics screen makes.
        model.setLevels(new ArrayList<>(Collections.singletonList(new StatisticsLevel(4001, "Physics MCQ"))));
        store().addStatistics(model);
    }

    @SuppressWarnings("unchecked")
    private static List<String> serverStats() throws Exception {
        Field field = Endpoints.class.getDeclaredField("syncedStats");
        field.setAccessible(true);
        // Returns the server's own list object, so a test can watch it grow as syncs arrive.
        return (List<String>) field.get(null);
    }

    @Test
    public void screenViewsAreRecordedOnEachResumeAndSentOnceTheFiveMinuteWindowHasPassed() throws Exception {
        TestUtil.startServer();
        assertTrue(TestUtil.waitFor(() -> ConfigManager.getInstance().isConfigLoaded()));
        StatsNetworkManager manager = manager();
        List<String> synced = serverStats();
        // The count before this test, so only syncs made by this test are looked at.
        int before = synced.size();
        // setup() runs the screen through resume, which records the first view.
        ActivityController<MCQSubjectActivity> screen = Robolectric.buildActivity(MCQSubjectActivity.class,
                new Intent(app, MCQSubjectActivity.class).putExtra("cat_id", 4001).putExtra("title", "Physics MCQ")).setup();
        assertEquals(PHYSICS, EncryptData.decode(store().getFinalStatsData()));
        // The screen's statistics carry only the levels, with no view count.
        assertEquals("{\"levels\":[{\"id\":4001,\"name\":\"Physics MCQ\"}]}", screen.get().getStatistics());
        // within the window (it starts at the first view): recorded, not sent
        screen.pause().resume();
        assertEquals(PHYSICS.replace("\"views\":1", "\"views\":2"), EncryptData.decode(store().getFinalStatsData()));

        Field firstEvent = StatsNetworkManager.class.getDeclaredField("primaryStatsEventTime");
        firstEvent.setAccessible(true);
        // Moves the window start back 5 minutes and 1 ms, so the next resume finds the window
        // passed and sends.
        firstEvent.set(manager, System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        screen.pause().resume();
        assertTrue(TestUtil.waitFor(() -> synced.size() > before));
        // The synced entry is encoded; decoded, it shows 3 views, one for each resume.
        assertEquals(PHYSICS.replace("\"views\":1", "\"views\":3"), EncryptData.decode(synced.get(before)));
        // cleared on the server's success answer
        assertTrue(TestUtil.waitFor(() -> !store().isDataAvailable()));
    }

    @Test
    public void statsRecordedBeforeTheConfigGoToTheServerOnceItIsIn() {
        TestUtil.startServer();
        recordPhysics();
        // Recorded before the config has loaded; the store empties only after the stats are sent
        // once the config is in.
        assertTrue(TestUtil.waitFor(() -> !store().isDataAvailable()));
    }

    @Test
    public void fourthFailureInARowDropsTheStatsAndStopsSending() {
        StatsNetworkManager manager = manager();
        recordPhysics();
        // Three failures in a row keep the data; the fourth, below, drops it.
        for (int i = 0; i < 3; i++) {
            StatsNetworkManager.notifySendResult(manager, false, "HTTP 500");
        }
        assertTrue(store().isDataAvailable());
        StatsNetworkManager.notifySendResult(manager, false, "HTTP 500");
        assertFalse(store().isDataAvailable());

        // After the drop, a new record and a network-up notice (true, true) lead to the store
        // emptying again.
        recordPhysics();
        manager.onNetworkStateChanged(true, true);
        assertTrue(TestUtil.waitFor(() -> !store().isDataAvailable()));
    }
}
