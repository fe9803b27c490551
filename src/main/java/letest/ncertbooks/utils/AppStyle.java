package letest.ncertbooks.utils;

import android.content.Context;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;

/**
 * The design choices of this build (res/values/app.xml).
 */
public class AppStyle {

    /** The theme of the MCQ test screens: the app's own, with the options' style. */
    public static int getMCQStyle(Context context) {
        // The context is unused; every call gives the same style.
        return R.style.AppTheme_McqTest;
    }

    /** Login by mobile number (the login sdk's openLogin) instead of its classic login page. */
    public static boolean isApplyNewLoginMobileProcess(Context context) {
        // A boolean resource, so its value can differ between builds.
        return context.getResources().getBoolean(R.bool.apply_new_login_mobile_process);
    }

    /** The state-board design: class tiles with dark labels, Roman class numbers written "Class N". */
    public static boolean isStateBoardResultDesign() {
        // Takes no context; it reads resources through NcertApplication's instance, so it needs
        // that instance to exist.
        return NcertApplication.getInstance().getResources().getBoolean(R.bool.state_board_result_design);
    }

    /** The JEE/NEET design: book rows' circles in plain colours. */
    public static boolean isJeeNeetDesign(Context context) {
        // Also a resource flag, so a build can turn this design on without code changes.
        return context.getResources().getBoolean(R.bool.jee_neet_design);
    }

    /** The self-study design: articles open with their title and date on the page, the font dialog as a bottom sheet, and the self-study rows in book lists. */
    public static boolean isApplySelfStudyDesign(Context context) {
        return context.getResources().getBoolean(R.bool.apply_self_study_design);
    }
}
