/*
 * Declares the module's contracts: a screen that builds its UI on initUI, and a presenter that
 * loads, reads arguments and validates values.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;

/**
 * The module's screen and presenter contracts.
 */
public interface BaseListener {

    interface View {
        void initUI();
    }

    interface Presenter {
        void load(Activity activity);

        void setArguments(Intent intent, String key);

        boolean validate(Object... values);
    }
}
