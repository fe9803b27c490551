package category;

import androidx.annotation.NonNull;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Answers of the sub-category tree with the ids of the listed categories.
 */
public interface DataCallback {

    /**
     * idArray[i] is list.get(i)'s id as a string. superTab is null when no practice entry was
     * found.
     */
    void onSuccess(ArrayList<ClassModel> list, String[] idArray, ClassModel superTab);

    /**
     * Called after every read, following onSuccess or onFailure when either runs.
     */
    void onDataRefreshFromServer(boolean updated);

    void onFailure(@NonNull Exception ex);

    default void onRetry(NetworkListener.Retry retry) {
    }
}
