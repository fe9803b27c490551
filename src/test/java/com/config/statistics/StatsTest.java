package com.config.statistics;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.config.config.ConfigManager;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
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

@RunWith(AppTestRunner.class)
public class StatsTest {

    private static final String PHYSICS = "[{\"levels\":[{\"id\":7,\"name\":\"Physics\"}],\"views\":1}]";
    private Application app;
    private ConfigCallback.StatsDataListener store;

    /** A screen as MCQSubjectActivity is: its level added on create. */
    public static class SubjectScreen extends BaseStatsAdsActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addStatistics(new StatisticsLevel(7, "Physics"));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's store behind the sync, joined as McqApplication joins them.
        store = new ConfigCallback.StatsDataListener() {
            public void clear() {
                AppStatsManager.getInstance(app).clear();
            }

            public String getFinalStatsData() {
                return AppStatsManager.getInstance(app).getFinalStatsData();
            }

            public boolean isDataAvailable() {
                return AppStatsManager.getInstance(app).isDataAvailable();
            }
        };
        ConfigManager.getInstance(app);
        // A new app start: a new sync manager, made where a test needs one.
        Field instance = StatsNetworkManager.class.getDeclaredField("sSoleInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void recordPhysics() {
        StatisticsModel model = new StatisticsModel();
        model.setLevels(new ArrayList<>(Collections.singletonList(new StatisticsLevel(7, "Physics"))));
        AppStatsManager.getInstance(app).addStatistics(model);
    }

    @Test
    public void screenRecordsItsLevelOnEachResume() {
        ActivityController<SubjectScreen> screen = Robolectric.buildActivity(SubjectScreen.class).setup();
        assertEquals(PHYSICS, EncryptData.decode(store.getFinalStatsData()));
        screen.pause().resume();
        assertEquals(PHYSICS.replace("\"views\":1", "\"views\":2"), EncryptData.decode(store.getFinalStatsData()));
        assertEquals("{\"levels\":[{\"id\":7,\"name\":\"Physics\"}]}", screen.get().getStatistics());
    }

    @Test
    public void statsGoToTheServerOnceTheConfigIsIn() {
        TestUtil.startServer();
        StatsNetworkManager.getInstance(app, store);
        recordPhysics();
        ConfigManager.getInstance().loadConfig();
        // Cleared only on the server's success answer.
        assertTrue(TestUtil.waitFor(() -> !store.isDataAvailable()));
    }

    @Test
    public void eventsSyncOnlyOnceTheFiveMinuteWindowHasPassed() throws Exception {
        TestUtil.startServer();
        StatsNetworkManager manager = StatsNetworkManager.getInstance(app, store);
        ConfigManager.getInstance().loadConfig();
        assertTrue(TestUtil.waitFor(() -> ConfigManager.getInstance().isConfigLoaded()));
        recordPhysics();
        manager.onEventUpdate();
        manager.onEventUpdate();
        assertTrue(store.isDataAvailable());
        Field firstEvent = StatsNetworkManager.class.getDeclaredField("primaryStatsEventTime");
        firstEvent.setAccessible(true);
        firstEvent.set(manager, System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        manager.onEventUpdate();
        assertTrue(TestUtil.waitFor(() -> !store.isDataAvailable()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> serverStats() throws Exception {
        Field field = Endpoints.class.getDeclaredField("syncedStats");
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }

    @Test
    public void aScreenViewRecordedOnceTheWindowHasPassedReachesTheServer() throws Exception {
        TestUtil.startServer();
        assertTrue(TestUtil.waitFor(() -> ConfigManager.getInstance().isConfigLoaded()));
        // the app's sync manager, its five-minute window passed
        StatsNetworkManager manager = StatsNetworkManager.getInstance(app, null);
        Field firstEvent = StatsNetworkManager.class.getDeclaredField("primaryStatsEventTime");
        firstEvent.setAccessible(true);
        firstEvent.set(manager, System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        List<String> stats = serverStats();
        int synced = stats.size();
        Robolectric.buildActivity(MCQSubjectActivity.class, new Intent(app, MCQSubjectActivity.class)
                .putExtra("cat_id", 4001).putExtra("title", "Physics MCQ")).setup();
        assertTrue(TestUtil.waitFor(() -> stats.size() > synced));
        assertEquals("[{\"levels\":[{\"id\":4001,\"name\":\"Physics MCQ\"}],\"views\":1}]", EncryptData.decode(stats.get(synced)));
    }

    @Test
    public void fourthFailureInARowDropsTheStatsAndStopsSending() {
        StatsNetworkManager manager = StatsNetworkManager.getInstance(app, store);
        recordPhysics();
        for (int i = 0; i < 3; i++) {
            StatsNetworkManager.notifySendResult(manager, false, "HTTP 500");
        }
        assertTrue(store.isDataAvailable());
        StatsNetworkManager.notifySendResult(manager, false, "HTTP 500");
        assertFalse(store.isDataAvailable());

        recordPhysics();
        manager.onNetworkStateChanged(true, true);
        assertTrue(TestUtil.waitFor(() -> !store.isDataAvailable()));
    }
}
