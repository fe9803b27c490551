package com.helper.util;

import com.google.gson.Gson;

/**
 * Stand-in for the helper library (com.helper): the shared Gson instance. Written from this app's
 * calls.
 */
public class GsonParser {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
