package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad service; an ad loads as a blank ad, showing it reports shown, then dismissed. Written from this app's calls. */
public class RequestConfiguration {

    public static class Builder {

        /**
         * Ids are dropped here; the SDK keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
