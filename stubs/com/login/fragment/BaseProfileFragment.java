package com.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.login.LoginSdk;

/**
 * Stand-in for the sign-in library's profile screen base (com.login.fragment). It inflates the
 * subclass's layout and finds its views by id name, so the layout must hold: {@code tv_name} and
 * {@code tv_email} (TextView), {@code btn_profile_edit} (View) and {@code iv_edit_image} (View, shown
 * only in edit mode); {@code iv_profile_image} (ImageView for the placeholder icon) is optional.
 * The fragment argument {@code "is_profile_type_editable"} picks the editable profile. On resume it
 * shows the signed-in user's name and email and reports the login state. Written from this app's calls.
 */
public abstract class BaseProfileFragment extends Fragment implements View.OnClickListener {

    protected Activity activity;
    protected boolean isRegComplete;
    protected boolean isProfileTypeEditable;
    protected View btnProfileEdit;
    protected View ivEditImage;
    protected TextView tvEmail;
    protected TextView tvName;
    private ImageView ivProfileImage;
    private boolean editMode;

    protected abstract int getLayoutFile();

    protected abstract boolean isFinishWhenEditCompleted();

    /** True: the edit button hands over to {@link #onEditButtonClicked()} instead of editing in place. */
    protected abstract boolean isDisableProfileEditSwitchOption();

    protected abstract boolean isHideDefaultValidationAlert();

    protected abstract boolean onValidationNotPassed();

    protected abstract void onGetDataFromArguments(Bundle bundle);

    protected abstract void onViewCreated(View rootView);

    protected abstract void onProfileConfigurationUpdate();

    protected abstract void onLoginUpdateStatus(boolean isSuccess);

    protected abstract void onEditButtonClicked();

    protected abstract void onEditModeUpdate(boolean editMode);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        isProfileTypeEditable = bundle.getBoolean("is_profile_type_editable", false);
        onGetDataFromArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutFile(), container, false);
        tvName = rootView.findViewById(viewId("tv_name"));
        tvEmail = rootView.findViewById(viewId("tv_email"));
        btnProfileEdit = rootView.findViewById(viewId("btn_profile_edit"));
        ivEditImage = rootView.findViewById(viewId("iv_edit_image"));
        ivProfileImage = rootView.findViewById(viewId("iv_profile_image"));
        btnProfileEdit.setOnClickListener(this);
        onViewCreated(rootView);
        onProfileConfigurationUpdate();
        onEditModeUpdate(editMode);
        return rootView;
    }

    private int viewId(String name) {
        return getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginSdk loginSdk = LoginSdk.getInstance();
        isRegComplete = loginSdk != null && loginSdk.isRegComplete();
        if (isRegComplete) {
            tvName.setText(loginSdk.getUserName());
            tvEmail.setText(loginSdk.getUserEmail());
        }
        onLoginUpdateStatus(isRegComplete);
    }

    @Override
    public void onClick(View v) {
        if (v == btnProfileEdit) {
            if (isDisableProfileEditSwitchOption()) {
                onEditButtonClicked();
            } else {
                editMode = !editMode;
                onEditModeUpdate(editMode);
            }
        }
    }

    protected void setPlaceHolderIcon(int drawableRes) {
        if (ivProfileImage != null) {
            ivProfileImage.setImageResource(drawableRes);
        }
    }

    /** Leaves the view shown but lets no touch through. */
    protected void disableViewTouch(View view) {
        view.setFocusable(false);
        view.setOnTouchListener((v, event) -> true);
    }
}
