package letest.ncertbooks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of screens whose toolbar is the theme's action bar (AppTheme), so getSupportActionBar()
 * is there from onCreate on.
 */
public class BaseToolbarActivity extends AppCompatActivity {
}
