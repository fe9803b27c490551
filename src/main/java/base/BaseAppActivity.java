package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (MainActivity).
 */
public class BaseAppActivity extends AppCompatActivity {
}
