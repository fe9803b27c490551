package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category the user chose in their preferences.
 */
public class UserPreferencesEntity {

    @SerializedName("category_id")
    private int categoryId;

    /**
     * Same key as the entries UserPreferenceActivity.save sends.
     */
    public int getCategoryId() {
        return categoryId;
    }
}
