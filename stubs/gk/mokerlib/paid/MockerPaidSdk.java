package gk.mokerlib.paid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.midanix.AdsSDK;

import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;

/**
 * Stand-in for the paid mock-test library (gk.mokerlib.paid): it opens nothing paid. It records the
 * page it was asked to open and the parent id set for it, and reports its init done on the main
 * looper. Its display settings belong to the real paid screens and are not kept. Written from this
 * app's calls.
 */
public class MockerPaidSdk {

    public interface InitOperationListener {
        void onInitOperations();
    }

    private AdvanceMCQProperty lastOpened;
    private int parentId;
    private MCQPaidLoginCallback loginCallback;

    private MockerPaidSdk() {
    }

    public static MockerPaidSdk newInstance(Context context) {
        return new MockerPaidSdk();
    }

    public MockerPaidSdk setProfileBookmarkViewVisible(boolean visible) {
        return this;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disable) {
        return this;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        return this;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        return this;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        return this;
    }

    public MockerPaidSdk setLanguage(boolean isEnglish) {
        return this;
    }

    /** Told when the user changes language in the paid screens, which this stand-in has not. */
    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        return this;
    }

    /** Asked to open login when a paid screen needs a user; no paid screen opens here. */
    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    /** What a paid screen would ask to open login through. */
    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /** The init operations are done once the caller has finished starting: reported on the main looper. */
    public MockerPaidSdk setInitOperationListener(InitOperationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitOperations);
        return this;
    }

    public void setAccountName(String accountName) {
    }

    public void setFacebookPage(String facebookPage) {
    }

    public void setParentId(Context context, int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    /** Records the page asked for; nothing paid is opened. */
    public void open(AdvanceMCQProperty property) {
        lastOpened = property;
    }

    public AdvanceMCQProperty getLastOpened() {
        return lastOpened;
    }
}
