/*
 * Shows the user's profile screen, which switches between a profile menu and an explore panel
 * listing the classes the user has saved as preferences. The explore flag is set through
 * newInstance before the view exists. onViewCreated applies it without animation, and
 * refreshExploreState applies it with animation when the switch button is pressed or on the first
 * successful login update. Each onResume reloads the stored class list, keeps only the classes
 * matching the saved selection, and refreshes the flex-wrapped RecyclerView. onClick routes the
 * nine menu items, and a hosting context that implements ProfileVisibilityListener is told when
 * the fragment starts and stops.
 */
package app.ncert.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.ListMaintainer;
import com.login.LoginSdk;
import com.login.fragment.BaseProfileFragment;
import com.landelio.util.MCQClassUtil;
import com.pdfviewer.PDFViewer;

import java.util.ArrayList;
import java.util.List;

import home.UserPreferenceAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.UserPreferencesEntity;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

public class ProfileFragment extends BaseProfileFragment {

    /**
     * Implemented by the hosting context; onAttach picks it up, then onStart reports true and
     * onStop reports false.
     */
    public interface ProfileVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private View userProfileView;
    private View userExploreView;
    private View loginFunctionalityView;
    private View exploreCardView;
    private Button switchButton;
    private TextView userNameText;
    /**
     * Read by onViewCreated and refreshExploreState; the switch button inverts it, but only once
     * registration is complete.
     */
    private boolean exploreMode = false;
    /**
     * Taken from the "show_action_bar" argument, false when the key is absent; it decides whether
     * layout_action_bar is shown.
     */
    private boolean showActionBar;
    private UserPreferenceAdapter adapter;
    /**
     * The fragment owns this list and hands it to the adapter once; loadSelectedClasses clears and
     * refills it in place so the adapter keeps seeing the same reference.
     */
    private final List<ClassModel> classList = new ArrayList<>();

    private ProfileVisibilityListener visibilityListener;

    public static ProfileFragment newInstance() {
        return newInstance(false);
    }

    /**
     * setExploreMode returns this so it can be chained here; the flag has to be set before
     * onViewCreated for the first layout to match it.
     */
    public static ProfileFragment newInstance(boolean openInExploreMode) {
        return new ProfileFragment().setExploreMode(openInExploreMode);
    }

    /**
     * The explore card needs both explore mode and saved preferences; with explore mode on but
     * nothing saved, the explore menu shows while the card stays hidden.
     */
    private boolean isExploreVisible() {
        return exploreMode && UserPreferenceManager.isPreferenceSaved(activity);
    }

    /**
     * Animates the three panels over 200 ms, relabels the switch button and hides the edit button
     * in explore mode. It dereferences switchButton, which is only assigned in onViewCreated, so
     * it must not run before the view is built.
     */
    private void refreshExploreState() {
        BaseAnimationUtil.alphaAnimation(userExploreView, this.exploreMode ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(exploreCardView, isExploreVisible() ? View.VISIBLE : View.GONE, 200);
        BaseAnimationUtil.alphaAnimation(userProfileView, this.exploreMode ? View.GONE : View.VISIBLE, 200);
        switchButton.setText(this.exploreMode ? "View Profile" : "Explore");
        btnProfileEdit.setVisibility(this.exploreMode ? View.GONE : View.VISIBLE);
    }

    public ProfileFragment setExploreMode(boolean exploreMode) {
        this.exploreMode = exploreMode;
        return this;
    }

    /**
     * Makes only the first successful login update per fragment instance call refreshExploreState;
     * later successes only restore the alpha and the name.
     */
    private boolean firstLoginUpdate = true;

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }

    @Override
    protected int getLayoutFile() {
        // The base class's isProfileTypeEditable flag picks between the editable and read-only
        // layouts, and onViewCreated and onLoginUpdateStatus branch on the same flag.
        return isProfileTypeEditable ? R.layout.fragment_user_profile_editable : R.layout.fragment_user_profile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context does not implement the interface, visibilityListener stays null and the
        // start and stop notifications are skipped.
        if (context instanceof ProfileVisibilityListener) {
            visibilityListener = (ProfileVisibilityListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Items 1 to 3 need a completed registration and otherwise show a centred toast; items 4
        // to 9 open whether or not the user is logged in.
        if (v.getId() == R.id.menu_profile_1) {
            if (isRegComplete)
                MCQClassUtil.openPerformanceActivity(activity,
                        LoginSdk.getInstance().getUserId());
            else
                SupportUtil.showToastCentre(activity,
                        "Please login first.");
        } else if (v.getId() == R.id.menu_profile_2) {
            if (isRegComplete)
                startActivity(new Intent(activity, HistoryActivity.class));
            else
                SupportUtil.showToastCentre(activity,
                        "Please login first.");
        } else if (v.getId() == R.id.menu_profile_3) {
            if (isRegComplete)
                SupportUtil.openMockLeaderBoard(activity);
            else
                SupportUtil.showToastCentre(activity,
                        "Please login first.");
        } else if (v.getId() == R.id.menu_profile_4) {
            PDFViewer.openPdfDownloadedListActivity(activity);
        } else if (v.getId() == R.id.menu_profile_5) {
            PDFViewer.openPdfBookmarkActivity(activity);
        } else if (v.getId() == R.id.menu_profile_6) {
            McqApplication.getInstance2().openBookmarks(activity);
        } else if (v.getId() == R.id.menu_profile_7) {
            SupportUtil.openUpdatesActivity(activity, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (v.getId() == R.id.menu_profile_8) {
            SupportUtil.share("", activity);
        } else if (v.getId() == R.id.menu_profile_9) {
            SupportUtil.rateUs(activity);
        }
    }

    @Override
    protected void onEditButtonClicked() {
        UserProfileActivity.open(activity, true, true);
    }

    @Override
    protected void onEditModeUpdate(boolean editMode) {
        // Null-checked because ivEditImage can be absent, in which case the edit-mode change has
        // no visible effect here.
        if (ivEditImage != null)
            ivEditImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
        // Reads from the bundle the base class passes in; a missing key leaves the action bar
        // hidden.
        showActionBar = bundle.getBoolean("show_action_bar", false);
    }

    @Override
    protected void onLoginUpdateStatus(boolean isSuccess) {
        // Only the read-only layout reacts to login state. On failure the functionality block is
        // dimmed to 0.3, and the switch button becomes a login prompt; pressing it then opens the
        // login page because registration is incomplete.
        if (!isProfileTypeEditable) {
            if (isSuccess) {
                loginFunctionalityView.setAlpha(1);
                if (firstLoginUpdate) {
                    firstLoginUpdate = false;
                    refreshExploreState();
                }
            } else {
                switchButton.setText("Login or Sign up");
                userNameText.setText("Login or Sign up to get explore");
                loginFunctionalityView.setAlpha(0.3f);
                btnProfileEdit.setVisibility(View.GONE);
            }
        }
        // Runs for both layouts and after either outcome, so a stored non-empty user name replaces
        // the prompt text set just above.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserName())) {
            if (userNameText != null)
                userNameText.setText(LoginSdk.getInstance().getUserName());
        }
    }

    @Override
    protected void onProfileConfigurationUpdate() {
        setPlaceHolderIcon(R.drawable.ic_profile_placeholder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made in UserPreferenceActivity appear when the
        // user returns.
        loadSelectedClasses();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    @Override
    protected boolean onValidationNotPassed() {
        return false;
    }

    @Override
    protected void onViewCreated(View rootView) {
        userNameText = rootView.findViewById(R.id.tv_user_name);
        userProfileView = rootView.findViewById(R.id.menu_user_profile);
        userExploreView = rootView.findViewById(R.id.menu_user_explore);
        loginFunctionalityView = rootView.findViewById(R.id.menu_login_functionality);
        exploreCardView = rootView.findViewById(R.id.card_view_explore);

        // Sets the same visibilities as refreshExploreState, but immediately and without
        // animation, for the first render.
        userExploreView.setVisibility(exploreMode ? View.VISIBLE : View.GONE);
        exploreCardView.setVisibility(isExploreVisible() ? View.VISIBLE : View.GONE);
        userProfileView.setVisibility(exploreMode ? View.GONE : View.VISIBLE);
        switchButton = rootView.findViewById(R.id.btn_profile_switch);
        View msgView = rootView.findViewById(R.id.tv_pin_code_message);
        View actionView = rootView.findViewById(R.id.layout_action_bar);
        rootView.findViewById(R.id.menu_profile_1).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_2).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_3).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_4).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_5).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_6).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_7).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_8).setOnClickListener(this);
        rootView.findViewById(R.id.menu_profile_9).setOnClickListener(this);
        // The editable layout shows the pin-code message and blocks touches on the email field;
        // the read-only layout hides the name field instead.
        if (isProfileTypeEditable) {
            msgView.setVisibility(View.VISIBLE);
            disableViewTouch(tvEmail);
        } else {
            msgView.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }
        actionView.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without a completed registration are sent to the login page instead of
                // toggling; otherwise the flag flips and the panels animate to the new state.
                if (LoginSdk.getInstance() != null && !LoginSdk.getInstance().isRegComplete()) {
                    McqApplication.getInstance2().openLoginPage(false);
                } else {
                    exploreMode = !exploreMode;
                    refreshExploreState();
                }
            }
        });
        rootView.findViewById(R.id.iv_edit_preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferenceActivity.open(activity);
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Lays the preference items out in rows starting from the leading edge.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(manager);
        adapter = new UserPreferenceAdapter(activity, classList, null);
        recyclerView.setAdapter(adapter);
    }

    private void loadSelectedClasses() {
        // When no preference has been saved, classList and the explore card are left as they were.
        if (UserPreferenceManager.isPreferenceSaved(activity)) {
            List<ClassModel> list = ListMaintainer.getList(activity, "UserPreference", new TypeToken<List<ClassModel>>() {
            });
            classList.clear();
            // A null or empty stored list leaves classList empty, so the adapter shows no items.
            if (list != null && list.size() > 0) {
                classList.addAll(filterSelectedClasses(list));
            }
            // onResume can run before onViewCreated has built the adapter and the card.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Re-evaluated here because a preference may have been saved since the view was
                // built.
                exploreCardView.setVisibility(isExploreVisible() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The result follows the order of the saved preferences, not the stored list. Each preference
     * takes the first class whose id matches, marks it selected on the stored object, and stops
     * searching. For example, preferences [5, 2] against stored ids [2, 3, 5] give [5, 2], and 3
     * is dropped. A null selection list yields an empty result.
     */
    private List<ClassModel> filterSelectedClasses(List<ClassModel> classList) {
        List<ClassModel> selected = new ArrayList<>();
        List<UserPreferencesEntity> preferences = UserPreferenceManager.getSelectionList(activity);
        if (preferences != null) {
            for (UserPreferencesEntity entity : preferences) {
                for (ClassModel classModel : classList) {
                    if (entity.getCategoryId() == classModel.getId()) {
                        classModel.setSelected(true);
                        selected.add(classModel);
                        break;
                    }
                }
            }
        }
        return selected;
    }
}
