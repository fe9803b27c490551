/*
 * Saves fetched categories and then groups the stored sub-categories under caller-supplied tabs,
 * on a background thread inside dbHelper.callDBFunction. Non-empty image URLs are prefixed with
 * imagePath and the list is inserted through insertCategoryList. Rows are then read by catIds and
 * isActive, and each tab gets the rows whose parent id equals its id. The callback reports the
 * tabs, or a failure only when this is not the first hit, and always ends with
 * onDataRefreshFromServer. practiceModel is never assigned here, so onSuccess receives null for
 * it.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import database.AppDatabase;
import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTreeByIds {

    private final boolean isFirstHitCategory;
    private final AppDatabase dbHelper;
    private final String imagePath;
    /**
     * Owned by the caller and changed in place: each item gets a new tab list on every run.
     */
    private final ArrayList<ClassModel> tabList;
    private ArrayList<ClassModel> catBeans;
    private final String catIds;
    private final boolean isActive;
    private final AppCallback.SubCatCallback listener;
    private ClassModel practiceModel;

    public TaskGetSubCatTreeByIds(boolean isFirstHitCategory, AppDatabase dbHelper, String imagePath, ArrayList<ClassModel> catBeans, String catIds,
        boolean isActive, ArrayList<ClassModel> tabList, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catIds = catIds;
        this.isActive = isActive;
        this.tabList = tabList;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (catBeans != null && catBeans.size() > 0) {
                            if (imagePath != null) {
                                for (ClassModel temp : catBeans) {
                                    // Prefixing changes the caller's objects. Empty and null URLs
                                    // are left as they are.
                                    if (temp.getImageUrl() != null && !temp.getImageUrl().equals(""))
                                        temp.setImageUrl(imagePath + temp.getImageUrl());
                                }
                            }
                            dbHelper.insertCategoryList(catBeans);
                        }

                        // The rows are read even when nothing was inserted, so rows already in the
                        // database still fill the tabs.
                        ArrayList<ClassModel> list = dbHelper.getSubCategoryListByIds(0, isActive, catIds);
                        if (list != null && list.size() > 0 && tabList != null) {
                            for (ClassModel item : tabList) {
                                // Each tab gets a new list before matching, so running again does
                                // not duplicate children.
                                item.setTabList(new ArrayList<>());

                                for (ClassModel temp : list) {
                                    // A row is added to every tab whose id equals its parent id.
                                    // Rows with no matching tab are dropped.
                                    if (item.getId() == temp.getParentId()) {
                                        item.getTabList().add(temp);
                                    }
                                }
                            }
                        }

                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Success depends only on tabList being non-empty. Tabs can come back with empty
                // child lists when nothing matched.
                if (tabList != null && tabList.size() > 0)
                    listener.onSuccess(tabList, practiceModel);
                else if (!isFirstHitCategory)
                    listener.onFailure(new Exception("No data"));

                listener.onDataRefreshFromServer(isFirstHitCategory);
            }
        });
    }
}
