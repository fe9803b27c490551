package com.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The stored statistics are Base64 text (UTF-8); decode gives back the plain text.
 */
public class EncryptData {

    public static String decode(String data) {
        // Input that is not valid Base64 throws IllegalArgumentException; DEFAULT accepts line
        // breaks.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
