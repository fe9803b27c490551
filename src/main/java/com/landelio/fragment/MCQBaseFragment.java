/*
 * Base fragment that owns an MCQFragmentPresenter and subclasses declare onRefreshFragment. The
 * fragment's arguments are handed to the presenter while the view is being created. Once the view
 * exists, the presenter is asked to validate the UI.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQFragmentPresenter;

public abstract class MCQBaseFragment extends Fragment implements BaseListener.View{

    protected MCQFragmentPresenter presenter;

    public MCQBaseFragment() {
        // One presenter is built per fragment instance, in the constructor, before any lifecycle
        // callback runs.
        presenter = new MCQFragmentPresenter(getActivity(), this);
    }


    public abstract void onRefreshFragment();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments reach the presenter before the view exists, so validateUI in onViewCreated
        // can rely on them.
        presenter.setArguments(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.validateUI();
    }
}
