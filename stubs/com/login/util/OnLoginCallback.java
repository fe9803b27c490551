package com.login.util;

/** Stand-in for the sign-in library's login result callback (com.login.util). Written from this app's calls. */
public interface OnLoginCallback {

    void onLoginFailure(Exception e);

    void onLoginSuccess();
}
