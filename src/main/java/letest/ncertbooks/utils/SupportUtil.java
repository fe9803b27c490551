package letest.ncertbooks.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.helper.util.BaseUtil;
import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.norlevan.utility.ReviewApi;

/**
 * The app's small helpers.
 */
public class SupportUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmptyOrNull(String s) {
        return BaseUtil.isEmptyOrNull(s);
    }

    public static void initAds(RelativeLayout container, Activity activity) {
        initAds(container, activity, "default");
    }

    /** A banner in the screen's ad container; none while ads are switched off. */
    public static void initAds(RelativeLayout container, Activity activity, String event) {
        if (AdsSDK.getInstance() != null && AdsSDK.isAdsEnable(activity)) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(container, activity, event);
        }
    }

    /** The cached native ad, laid out by layoutRes, in the container; none while ads are switched off. */
    public static void loadNativeAd(Activity activity, View container, boolean isSmallNative, int layoutRes) {
        if (container instanceof ViewGroup && AdsSDK.isAdsEnable(activity)) {
            RelativeLayout parent = new RelativeLayout(activity);
            parent.addView(LayoutInflater.from(activity).inflate(layoutRes, parent, false));
            NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeUnifiedAdsViewHolder(parent), isSmallNative);
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(parent);
        }
    }

    /** Play's in-app review; without the Play Store its failure is only logged. */
    public static void rateUs(Activity activity) {
        new ReviewApi(activity).requestReviewFlowAPI();
    }
}
