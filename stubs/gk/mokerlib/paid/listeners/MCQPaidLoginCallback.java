package gk.mokerlib.paid.listeners;

import android.content.Context;

/** Stand-in for the paid mock-test library's login hand-off (gk.mokerlib.paid.listeners). Written from this app's calls. */
public interface MCQPaidLoginCallback {

    interface LoginSuccessful {
        void onLoginSuccessful();
    }

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isChangePassword);
}
