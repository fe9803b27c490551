package gk.mokerlib.paid.setting;

/** Stand-in for the paid mock-test library's language callback (gk.mokerlib.paid.setting). Written from this app's calls. */
public interface LanguageCallback {

    void onLanguageChange(boolean isEnglish);
}
