package letest.ncertbooks;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.config.network.NetworkMonitor;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.norlevan.analytics.AppFeatureAnalytics;

/**
 * The dashboard's base: the screen title, feature analytics, and the start extras; the dashboard
 * fills in its hooks (ads, the drawer's update line, refreshing Home).
 */
public abstract class BaseNavigationActivity extends AppCompatActivity {

    /**
     * This is kept so onDestroy can remove the listener and unregister; it stays null when
     * initDashboardExtras never ran.
     */
    private NetworkMonitor monitor;

    protected abstract void showUpdateMenuItem();

    protected abstract void setAdsEnabled(boolean isVisible);

    public abstract void refreshHome();

    protected void setScreenTitle(String title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    public AppFeatureAnalytics getEventTracker() {
        return NcertApplication.getInstance().getEventTracker();
    }

    /** The dashboard's options menu needs nothing beyond its inflated items. */
    protected void configureMenu(Menu menu) {
    }

    /**
     * activity_main also holds MainActivity's book buttons and quote pager: the dashboard shows its
     * tabs in their place. Home, left empty while offline, refreshes once the network and config are in.
     * The drawer's update line shows when the store has a newer version (a failed check leaves it hidden).
     */
    protected void initDashboardExtras() {
        // The dashboard's tabs take the place of the book buttons.
        findViewById(R.id.ll_books_home).setVisibility(View.GONE);
        AppUpdateManagerFactory.create(this).getAppUpdateInfo().addOnSuccessListener(info -> {
            // Any other availability, an update in progress included, leaves the line hidden.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) showUpdateMenuItem();
        });
        monitor = NcertApplication.getInstance().getConfigManager().getNetworkMonitor();
        // The listener is keyed by hashCode(); onDestroy removes it with the same key.
        monitor.setConnectivityListener(hashCode(), (isConfigLoaded, isConnected) -> {
            if (isConfigLoaded && isConnected) refreshHome();
        });
        monitor.register(this);
    }

    @Override
    protected void onDestroy() {
        // Screens that never called initDashboardExtras have nothing to unregister.
        if (monitor != null) {
            monitor.removeConnectivityListener(hashCode());
            monitor.unregister(this);
        }
        super.onDestroy();
    }
}
