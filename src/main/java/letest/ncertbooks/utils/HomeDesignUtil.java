package letest.ncertbooks.utils;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import letest.ncertbooks.R;

/**
 * Keeps the dashboard's bottom bar showing the selected tab. Tabs are numbered by slot: the bar's
 * tabCount items sit around a centre slot (tabCount / 2) that holds no tab.
 */
public class HomeDesignUtil {

    private final Activity activity;
    private final int tabCount;

    public HomeDesignUtil(Activity activity, int tabCount) {
        this.activity = activity;
        this.tabCount = tabCount;
    }

    public void updateSelection(int slot) {
        BottomNavigationView bar = activity.findViewById(R.id.app_navigation);
        // Slots past the centre shift down one, because the centre has no menu item: with tabCount
        // 4 the centre is 2, so slot 3 checks item 2.
        int position = slot > tabCount / 2 ? slot - 1 : slot;
        // Screens without the bar are skipped.
        if (bar != null) {
            Menu menu = bar.getMenu();
            // Positions past the menu's end are ignored.
            if (position < menu.size()) menu.getItem(position).setChecked(true);
        }
    }
}
