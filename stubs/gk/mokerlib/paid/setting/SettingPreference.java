package gk.mokerlib.paid.setting;

import android.content.Context;

/**
 * Stand-in for the paid mock-test library's settings (gk.mokerlib.paid.setting): the language choice
 * is a stored preference, English unless set otherwise. Written from this app's calls.
 */
public class SettingPreference {

    public static boolean isLanguageEnglish(Context context) {
        return context.getSharedPreferences("mocker_paid_setting", Context.MODE_PRIVATE)
                .getBoolean("is_language_english", true);
    }
}
