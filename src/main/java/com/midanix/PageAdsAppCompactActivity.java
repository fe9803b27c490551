package com.midanix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that carry ads; the ads themselves are set up by each screen.
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {
}
