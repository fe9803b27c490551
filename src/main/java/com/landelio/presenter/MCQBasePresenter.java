/*
 * Base presenter, kept as a ViewModel, that reads screen arguments from a launching Intent and
 * then hands off to a subclass's initializeUI. init stores the activity, fetches the network and
 * database singletons, then calls setArguments, which unpacks a category, test or result property
 * by key and fills the shared categoryProperty and mockBean fields. A missing or incomplete
 * property shows an error toast and finishes the activity instead of initializing the UI. The
 * singleton getters fetch lazily when load was skipped.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {

    private MCQTestProperty testProperty;

    private MCQTestProperty resultProperty;

    protected Activity activity;

    private MCQCategoryProperty categoryProperty;

    private MCQMockHomeBean mockBean;

    private MCQNetworkUtil networkUtil;

    private MCQDbUtil dbUtil;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Order matters here: setArguments may call initializeUI, so a subclass must set whatever its
     * initializeUI reads before calling super.init.
     */
    public void init(Activity activity, Intent intent, String key) {
        this.activity = activity;
        load(activity);
        setArguments(intent, key);
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    @Override
    public void load(Activity activity) {
        // A null activity leaves both utilities unset, and the lazy getters below then call
        // getInstance again with the stored activity.
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    public MCQDbUtil getDbUtil() {
        // Fetched lazily in case load ran with a null activity or was never called.
        if (dbUtil == null)
            dbUtil = MCQDbUtil.getInstance(activity);

        return dbUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (networkUtil == null)
            networkUtil = MCQNetworkUtil.getInstance(activity);

        return networkUtil;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    /**
     * The key must be non-null and is matched case-insensitively against three literal keys; any
     * other key does nothing and initializeUI is not called. Each property is read from the Intent
     * only while its field is null, so a retained presenter keeps the value it already had.
     */
    @Override
    public void setArguments(Intent intent, String key) {
        if (key.equalsIgnoreCase("cat_property")) {
            if (categoryProperty == null) {
                categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
            }

            // Reached when the extra is absent or holds null; the toast-and-finish path returns
            // before initializeUI runs.
            if (categoryProperty == null) {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(),"setArguments"),
                        Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
                return;
            }

            initializeUI();
        } else if (key.equalsIgnoreCase("test_property")) {
            if (testProperty == null) {
                testProperty = (MCQTestProperty) intent.getSerializableExtra("test_property");
            }

            if (testProperty != null) {
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();
                // Both the mock bean and the category inside the test property must be present;
                // for example, a property with a mock bean but no category fails here.
                if (!validate(mockBean, categoryProperty)) {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(),"setArguments"),
                            Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
                    return;
                }

                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(),"setArguments"),
                        Logger.leak("testProperty"));
            }
        } else if (key.equalsIgnoreCase("result_property")) {
            if (resultProperty == null) {
                resultProperty = (MCQTestProperty) intent.getSerializableExtra("result_property");
            }

            // Unlike the test branch, the mock bean and category taken from a result property are
            // not checked for null before initializeUI.
            if (resultProperty != null) {
                categoryProperty = resultProperty.getCategoryProperty();
                mockBean = resultProperty.getMockBean();

                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(),"setArguments"),
                        Logger.leak("resultProperty"));
            }
        }
    }

    @Override
    public boolean validate(Object... values) {
        // Returns false at the first null, so validate(bean, null) is false; with no arguments the
        // loop is skipped and the result is true.
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called only from setArguments, after the property for the given key has loaded.
     */
    protected abstract void initializeUI();
}
