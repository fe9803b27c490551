/*
 * Runs the insert and the read-back inside the database helper on a background task, then answers
 * in the TaskRunner's result callback. A non-empty read always reaches onSuccess, and an empty one
 * fails only when isFirstHit is false; onDataRefreshFromServer follows in every case, with
 * isFirstHit.
 */
package category;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import database.AppDatabase;
import letest.ncertbooks.model.ClassModel;

/**
 * Stores the server's sub-categories of catId (when given), reads them back from the database and
 * answers them with their ids, the first practice entry (type 1006) set apart.
 */
public class DataSubCatTree {

    private final boolean isFirstHit;
    private final AppDatabase dbHelper;
    private final ArrayList<ClassModel> resultList;
    private final int catId;
    private final DataCallback callback;

    public DataSubCatTree(boolean isFirstHit, AppDatabase dbHelper, ArrayList<ClassModel> resultList, int catId, DataCallback callback) {
        this.isFirstHit = isFirstHit;
        this.dbHelper = dbHelper;
        this.resultList = resultList;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(() -> {
            // A null or empty server list skips the insert and just reads what is stored.
            if (resultList != null && resultList.size() > 0) {
                dbHelper.insertSubCategoryList(catId, resultList);
            }
            return dbHelper.getSubCategoryList(catId, true);
        }), list -> {
            if (list != null && list.size() > 0) {
                ClassModel superTab = null;
                for (ClassModel item : list) {
                    if (item.getType() == 1006) {
                        superTab = item;
                        // The removal inside the for-each is followed at once by break, so the
                        // iterator is never advanced after it.
                        list.remove(item);
                        break;
                    }
                }
                // Ids are taken after the removal, so idArray[i] matches list.get(i); e.g. [type
                // 1006, id 5, id 7] gives superTab the first entry and idArray ["5", "7"].
                String[] idArray = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    idArray[i] = String.valueOf(list.get(i).getId());
                }
                callback.onSuccess(list, idArray, superTab);
            } else if (!isFirstHit) {
                callback.onFailure(new Exception("No data"));
            }
            callback.onDataRefreshFromServer(isFirstHit);
        });
    }
}
