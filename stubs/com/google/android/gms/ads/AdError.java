package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad service; an ad loads as a blank ad, showing it reports shown, then dismissed. Written from this app's calls. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Only the message, unlike the SDK's JSON text.
        return message;
    }
}
