package com.landelio.listeners;

import android.content.Context;

/**
 * The app's login, asked for by the module when a screen needs a signed-in user.
 */
public interface MCQLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        /**
         * MCQClassUtil opens its screen only when status is true.
         */
        void onLoginSuccessful(boolean status);
    }
}
