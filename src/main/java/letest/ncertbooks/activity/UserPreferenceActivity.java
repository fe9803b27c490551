/*
 * Lets the user pick classes from one category's sub-categories and save them. onCreate lays the
 * chips out in a wrapping RecyclerView and requests the sub-category tree. Each answer replaces
 * the shared classes list, carries the selection over and hides the progress bar. save builds a
 * JSON array from the selected ids and passes it, with the Firebase id and the list, to
 * NetworkUtil.saveUserPreferences.
 */
package letest.ncertbooks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.List;

import home.UserPreferenceAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

/**
 * The classes (the NCERT books category's sub-categories) as chips; the chosen ones are saved
 * through NetworkUtil.saveUserPreferences: on the device when signed out, on the server too when
 * signed in.
 */
public class UserPreferenceActivity extends AppCompatActivity {

    /**
     * Passed with the host key to getSubCategoriesTree; changing it changes which chips appear.
     */
    private static final int CLASSES_CAT_ID = 8393;

    /**
     * Passed to the adapter and read back by save, so the selection flags set on these objects are
     * what gets saved.
     */
    private final List<ClassModel> classes = new ArrayList<>();
    private UserPreferenceAdapter adapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, UserPreferenceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        setTitle(R.string.preference_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        // The adapter toggles a chip's selection itself; a listener only makes the chips clickable.
        adapter = new UserPreferenceAdapter(this, classes, (view, item) -> {
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        // The cache answers first, then the server: the first answer marks the saved choice, the
        // next keeps the chips chosen so far.
        new NetworkUtil(this).getSubCategoriesTree("translater_host", CLASSES_CAT_ID, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, @Nullable ClassModel superTab) {
                List<Integer> chosen = new ArrayList<>();
                for (ClassModel model : classes) {
                    if (model.isSelected()) chosen.add(model.getId());
                }
                // The list is still empty on the first answer, so the selection comes from the
                // saved preference ids; saved ids [5, 7] mark exactly the chips with those ids.
                if (classes.isEmpty()) {
                    chosen = UserPreferenceManager.getSelectionCategoryIds(UserPreferenceActivity.this);
                }
                for (ClassModel model : list) {
                    // Matching is by id because each answer brings new ClassModel objects; chosen
                    // ids missing from the new list are dropped.
                    model.setSelected(chosen.contains(model.getId()));
                }
                classes.clear();
                classes.addAll(list);
                adapter.notifyDataSetChanged();
                findViewById(R.id.player_progressbar).setVisibility(View.GONE);
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
            }

            @Override
            public void onFailure(@NonNull Exception ex) {
                // If an earlier answer already filled the chips, a failure leaves them in place;
                // the no-data view appears only when nothing was shown.
                if (classes.isEmpty()) {
                    SupportUtil.showNoData(findViewById(R.id.ll_no_data));
                }
            }
        });
    }

    private void save() {
        JsonArray json = new JsonArray();
        for (ClassModel model : classes) {
            if (model.isSelected()) {
                JsonObject entity = new JsonObject();
                // Each selected chip becomes an object, so ids 5 and 7 give
                // [{"category_id":5},{"category_id":7}].
                entity.addProperty("category_id", model.getId());
                json.add(entity);
            }
        }
        // With nothing chosen, a toast asks for a choice and nothing is sent.
        if (json.size() == 0) {
            SupportUtil.showToastCentre(this, getString(R.string.preference_none_selected));
            return;
        }
        String firebaseId = McqApplication.getInstance2().getLoginSdk().getUserFirebaseId();
        new NetworkUtil(this).saveUserPreferences(firebaseId, json.toString(), classes, new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                SupportUtil.showToastCentre(UserPreferenceActivity.this, getString(R.string.preference_saved));
                // The screen closes only after a successful save; on failure it stays open with
                // the chips as chosen, so the user can try again.
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                SupportUtil.showToastCentre(UserPreferenceActivity.this, e.getMessage());
            }
        });
    }
}
