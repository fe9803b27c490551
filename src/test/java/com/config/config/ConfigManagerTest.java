/*
 * Robolectric tests of ConfigManager against the local content server started by TestUtil, with
 * tearDown stopping it after each test. One test registers a connectivity listener, waits for the
 * config to load, and checks the listener's report and the package-named broadcast. The other runs
 * with the server down and checks that a data request fails with the not-loaded message after the
 * backup config was tried.
 */
package com.config.config;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contentserver.ContentServer;
import letest.ncertbooks.TestUtil;

/** What the app's start (McqApplicationTest) leaves out: the listener that waits for the config, the backup config. */
@RunWith(AppTestRunner.class)
public class ConfigManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void aListenerWaitingForTheConfigIsToldOnceTheAppHasLoadedIt() {
        TestUtil.startServer();
        ConfigManager configManager = ConfigManager.getInstance(app);
        List<String> states = new ArrayList<>();
        // Listener id 1 appends "loaded,connected" on each call, and the assertion below expects
        // exactly one call with both true.
        configManager.getNetworkMonitor().setConnectivityListener(1, (loaded, connected) -> states.add(loaded + "," + connected));

        assertTrue(TestUtil.waitFor(configManager::isConfigLoaded));
        assertEquals("[true,true]", states.toString());
        boolean broadcast = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The action is the package name plus "_config_loaded", and any one matching broadcast
            // is enough.
            broadcast |= (app.getPackageName() + "_config_loaded").equals(intent.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void serverDownLeavesConfigUnloadedAfterTryingBackup() {
        // Stopped before getInstance, so the config request finds no server.
        ContentServer.stop();
        ConfigManager configManager = ConfigManager.getInstance(app);
        String[] result = new String[1];

        configManager.getData(0, "translater_host", "get-content-by-id", new HashMap<>(),
                (status, data) -> result[0] = status + ":" + data);

        assertTrue(TestUtil.waitFor(() -> result[0] != null));
        // Only the prefix is checked: status false, a colon, then the not-loaded message.
        assertTrue(result[0].startsWith("false:Config not loaded"));
        assertFalse(configManager.isConfigLoaded());
        boolean backupTried = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConfigManager")) {
            // The backup attempt is visible only through a log message under the "ConfigManager"
            // tag.
            backupTried |= item.msg.startsWith("Backup config failed");
        }
        assertTrue(backupTried);
    }
}
