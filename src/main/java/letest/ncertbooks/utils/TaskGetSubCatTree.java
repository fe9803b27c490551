/*
 * Saves fetched sub-categories for one category and reads them back on a background thread, inside
 * dbHelper.callDBFunction. Any incoming list gets its non-empty image URLs prefixed with imagePath
 * and is inserted under catId. The sub-categories are then read back filtered by isActive, and the
 * first type-1006 entry is split out as practiceModel. The callback reports success with both
 * values, or failure only when this is not the first hit, and always ends with
 * onDataRefreshFromServer.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import database.AppDatabase;
import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTree {

    private final boolean isFirstHitCategory;
    private final AppDatabase dbHelper;
    private final String imagePath;
    private ArrayList<ClassModel> catBeans, categoryBeen;
    private final int catId;
    private final boolean isActive;
    /**
     * Gets onSuccess or onFailure first and then onDataRefreshFromServer, called from the
     * TaskRunner completion callback.
     */
    private final AppCallback.SubCatCallback listener;
    private ClassModel practiceModel;

    public TaskGetSubCatTree(boolean isFirstHitCategory, AppDatabase dbHelper, String imagePath, ArrayList<ClassModel> catBeans, int catId,
        boolean isActive, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catId = catId;
        this.isActive = isActive;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                if (catBeans != null && catBeans.size() > 0) {
                    // The URLs are changed on the caller's own objects. Empty and null URLs are
                    // left alone.
                    if (imagePath != null) {
                        for (ClassModel temp : catBeans) {
                            if (temp.getImageUrl() != null && !temp.getImageUrl().equals(""))
                                temp.setImageUrl(imagePath + temp.getImageUrl());
                        }
                    }
                    dbHelper.insertSubCategoryList(catId, catBeans);
                }

                // The read runs even when nothing was inserted, so rows already in the database
                // are still returned.
                ArrayList<ClassModel> list = dbHelper.getSubCategoryList(catId, isActive);
                if (list != null && list.size() > 0) {
                    categoryBeen = list;
                    for (int i = 0; i < categoryBeen.size(); i++) {
                        // Practice entries are kept apart from the category list
                        if (categoryBeen.get(i).getType() == 1006) {
                            practiceModel = categoryBeen.get(i);
                            // Only the first matching entry is taken out. The break also avoids
                            // the index shift that remove causes.
                            categoryBeen.remove(i);
                            break;
                        }
                    }
                }
                return null;
            });
            return null;
        }, value -> {
            // categoryBeen and practiceModel were set on the worker thread and are read here. On a
            // first hit an empty result gives no onFailure call.
            if (categoryBeen != null && categoryBeen.size() > 0)
                listener.onSuccess(categoryBeen, practiceModel);
            else if (!isFirstHitCategory)
                listener.onFailure(new Exception("No data"));

            listener.onDataRefreshFromServer(isFirstHitCategory);
        });
    }
}
