package com.landelio.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.landelio.listeners.BaseListener;

/**
 * The presenter of MCQBaseFragment: the fragment's UI is built once it has been given arguments.
 */
public class MCQFragmentPresenter {

    private final BaseListener.View view;
    private Bundle arguments;

    public MCQFragmentPresenter(Activity activity, BaseListener.View view) {
        this.view = view;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * initUI runs on every call made once arguments are set, and never while they are null.
     */
    public void validateUI() {
        if (arguments != null) {
            view.initUI();
        }
    }
}
