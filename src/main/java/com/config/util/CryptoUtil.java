package com.config.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's uuid, made once and kept in preferences, sent AES-encrypted (key from the package
 * name) as the Authorization-Enc header.
 */
public class CryptoUtil {

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }

    public static String getUuidEncrypt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config_crypto", Context.MODE_PRIVATE);
        String uuidEnc = preferences.getString("uuid_enc", null);
        // The uuid is made on the first call only. Later calls return the stored value, so it
        // stays the same until app data is cleared.
        if (uuidEnc == null) {
            uuidEnc = encrypt(context.getPackageName(), UUID.randomUUID().toString());
            preferences.edit().putString("uuid_enc", uuidEnc).apply();
        }
        return uuidEnc;
    }

    /**
     * There is no remote config service: the encrypted uuid is made ready, then the callback runs
     * on the main thread.
     */
    public static void initRemoteConfig(Context context, onRemoteConfigLoad callback) {
        getUuidEncrypt(context);
        // Posted rather than called, so the callback always runs after this method returns, even
        // when called on the main thread.
        new Handler(Looper.getMainLooper()).post(callback::onRemoteConfigLoad);
    }

    private static String encrypt(String keySeed, String text) {
        try {
            // The 32-byte SHA-256 digest is cut to its first 16 bytes, which makes an AES-128 key.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keySeed.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // NO_WRAP keeps the text on one line, as a header value needs. Example: a 36-character
            // uuid pads to 48 bytes, which gives 64 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked, so the caller gets no fallback value.
            throw new IllegalStateException(e);
        }
    }
}
