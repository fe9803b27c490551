/*
 * Presenter for the test instruction screen: it supplies instruction text and opens the mock test,
 * either at once when the test is marked downloaded or after asking the network utility to
 * download it. It implements the instruction presenter callbacks, where a successful download
 * opens the test and an error shows a toast. Opening a test records flags in the database and
 * closes this activity. It relies on the mock bean and category property filled in by the base
 * class's setArguments.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.helper.callback.NetworkListener;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import retry.InstructionRetry;

public class MCQInstructionPresenter extends MCQBasePresenter implements MCQInstruction.Presenter {

    private MCQInstruction.View view;

    /**
     * Builds a filter such as cat_id=5 AND mock_test_id=12 for catId 5 and mock id 12; returns an
     * empty string when either the mock bean or the category is missing.
     */
    private String getQuery() {
        if (validate(getMockBean(), getCategoryProperty())) {
            StringBuilder queryBuilder = new StringBuilder();

            queryBuilder.append("cat_id").append("=").append(getCategoryProperty().getCatId()).append(" AND ");
            queryBuilder.append("mock_test_id").append("=").append(getMockBean().getId());

            return queryBuilder.toString();
        }

        return "";
    }

    public String getInstruction() {
        // Falls back to the fixed HTML-formatted rules, separated by double line breaks, when
        // there is no mock bean or its instruction is empty or null.
        if (validate(getMockBean()) && !MCQUtil.isEmptyOrNull(getMockBean().getInstruction())) {
            return getMockBean().getInstruction();
        }

        return "1. Unlimited Test Time. Test Timer starts from 0<br><br>" +
                "2. Each question is of 1 marks.<br><br>" +
                "3. No Negative Marking<br><br>" +
                "4. You can view your Score & Rank after submitting the test.<br><br>" +
                "5. Rank is calculated on the basis of Marks Scored & Time";
    }

    @Override
    public void init(Activity activity, Intent intent, String key) {
        // Assigned before super.init because that call can reach initializeUI, which uses view;
        // the activity must implement MCQInstruction.View or the cast throws ClassCastException.
        this.view = (MCQInstruction.View) activity;

        super.init(activity, intent, key);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }

    @Override
    public void onRetry(NetworkListener.Retry callback) {
        InstructionRetry.retry(this, callback);
    }

    @Override
    public void onTestDownloadError(Exception exception) {
        MCQUtil.showToastCentre(getActivity(), "Error in downloading");

        Logger.e(exception.getMessage());
    }

    @Override
    public void onTestDownloaded(boolean isSuccess) {
        // A successful download opens the test with no sub-category, so the statistics update in
        // openMcqTest is skipped; a failed one does nothing here.
        if (isSuccess) {
            openMcqTest(null);
        }
    }

    private void openMcqTest(String subCatId) {
        // Does nothing at all if the mock bean, category or activity is missing.
        if (validate(getMockBean(), getCategoryProperty(), getActivity())) {
            MCQTestProperty testProperty = new MCQTestProperty()
                    .setTestId(getMockBean().getId())
                    .setTestTitle(getMockBean().getTitle())
                    .setMockBean(getMockBean())
                    .setCategoryProperty(MCQUtil.getCatProperty(getCategoryProperty(), getCategoryProperty().getCatId(), getQuery()));

            MCQSdk.getInstance().openMockTest(getActivity(), testProperty);

            // Records the attempted and downloaded flag names for this test before the activity
            // finishes.
            getDbUtil().upDateMockDb(getMockBean().getId(), getCategoryProperty().getCatId(), "is_attempted", "is_downloaded");
            if (subCatId != null)
                getDbUtil().updateStatisticsDb(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(), subCatId);

            // Finishing removes the instruction screen, so going back from the test does not
            // return here.
            getActivity().finish();
        }
    }

    public void openMcq(String subCatId) {
        // A download value of 1 lets the test open at once; any other value downloads first, but
        // only when the network utility and view exist and the category is not offline, otherwise
        // nothing happens. This presenter is passed as the download listener.
        if (getMockBean().getDownload() == 1) {
            openMcqTest(subCatId);
        } else {
            if (getNetworkUtil() != null && view != null && !getCategoryProperty().isCategoryOffline())
                getNetworkUtil().downloadNormalMockTest(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(), getActivity(),
                        MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(), getMockBean().getSubCatId()), subCatId, this);
        }
    }
}
