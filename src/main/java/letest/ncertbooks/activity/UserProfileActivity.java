package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ncert.browse.ProfileFragment;

/**
 * The user's profile on its own screen: ProfileFragment with the intent's extras as its arguments
 * ("is_profile_type_editable" picks the editable profile, "show_action_bar" shows its title bar).
 */
public class UserProfileActivity extends AppCompatActivity {

    public static void open(Activity activity, boolean isProfileTypeEditable, boolean showActionBar) {
        activity.startActivity(new Intent(activity, UserProfileActivity.class)
                .putExtra("is_profile_type_editable", isProfileTypeEditable)
                .putExtra("show_action_bar", showActionBar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment; adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            Fragment fragment = ProfileFragment.newInstance();
            // All the extras set by open() reach ProfileFragment as its arguments.
            fragment.setArguments(getIntent().getExtras());
            // No layout is set, so the fragment fills the window's content view.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
