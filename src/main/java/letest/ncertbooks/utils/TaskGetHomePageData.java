/*
 * Builds the home page sections on a background thread and then publishes them to a shared list.
 * It parses the saved home-list JSON and resolves a drawable id for each sub-item's image. It
 * restores each section's saved rank and pin flag by title, sorts the sections, inserts a
 * "Recently Used" section, moves preferred sections up and pins them, and saves that order. It may
 * also put a card slider first. On completion it replaces the contents of the shared list,
 * refreshes the adapter and reports true or false. setCallback has to be called before execute,
 * because onComplete uses callback without a null check.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;

public class TaskGetHomePageData {

    private final Activity context;
    /**
     * The list the adapter shows. Its contents are replaced in place, so the adapter keeps the
     * same reference.
     */
    private ArrayList<HomeBean> homeRankList;
    private final SwipeDragHelper swipeDragHelper;
    /**
     * Gets true when the shared list was refilled and false in every other case.
     */
    private Response.Status<Boolean> callback;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    public TaskGetHomePageData(Activity context, SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> homeRankList,
        RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        this.context = context;
        this.homeRankList = homeRankList;
        this.swipeDragHelper = swipeDragHelper;
        this.mRecyclerView = mRecyclerView;
        this.mAdapter = mAdapter;
    }

    private int findImageResourceByName(Context context, String imageName) {
        // Both null inputs give 0. getIdentifier also returns 0 when the package has no drawable
        // with that name.
        if (context == null || imageName == null) return 0;
        Resources resources = context.getResources();
        return resources.getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Returns the index of the first section that is not pinned. If the list is empty or every
     * section is pinned it returns 1, not 0. Example: pin flags [true, true, false] give 2.
     */
    private int getFirstUnblockedPosition(ArrayList<HomeBean> homeBeans) {
        int pos = 1;
        for (int i = 0; i < homeBeans.size(); i++) {
            if (!homeBeans.get(i).isBlockedChangePos()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void removeSavedSliderModel(List<HomeBean> rankList) {
        for (int i = 0; i < rankList.size(); i++) {
            // The break stops after the first match. Only one "CardSlider" entry goes, and
            // removing it does not shift the index past the next element.
            if (rankList.get(i).getTitle().equalsIgnoreCase("CardSlider")) {
                rankList.remove(i);
                break;
            }
        }
    }

    private void sortArrayList(List<HomeBean> arrayList) {
        // Sorts in ascending rank order. Collections.sort is stable, so sections with equal ranks
        // keep their current relative order.
        Collections.sort(arrayList, (obj1, obj2) -> Integer.valueOf(obj1.getRank()).compareTo(obj2.getRank()));
    }

    private void sortSubArrayList(List<HomeBeanData> arrayList) {
        Collections.sort(arrayList, (obj1, obj2) -> Integer.valueOf(obj1.getRank()).compareTo(obj2.getRank()));
    }

    /**
     * Exchanges both the positions and the rank values, so ranks still rise in list order after
     * the swap.
     */
    private void swapItemInList(ArrayList<HomeBean> list, int pos1, int pos2) {
        // Get the elements at positions pos1 and pos2
        HomeBean element1 = list.get(pos1);
        HomeBean element2 = list.get(pos2);

        // Swap the rank values of the elements
        int tempRank = element2.getRank();
        element2.setRank(element1.getRank());
        element1.setRank(tempRank);

        // Swap the elements in the list
        Collections.swap(list, pos1, pos2);
    }

    /**
     * Gives the drag helper the indexes of the pinned sections. These are positions, so it has to
     * run on the final list, after any insertion at the front.
     */
    public static void updateChangePositionBlockedList(SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> homeBeans) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < homeBeans.size(); i++) {
            if (homeBeans.get(i).isBlockedChangePos()) {
                list.add(i);
            }
        }
        swipeDragHelper.setDisableDragPositionList(list);
    }

    /**
     * For each preferred id it looks for the first section with that id. If that section is
     * unpinned, it is pinned, moved to the first unpinned index and the ranks from there on are
     * renumbered. Example: ranks [-1 pinned, 5, 6, 7] with the preferred section at index 3.
     * unblockPos is 1 and the base rank is 5, so after the move indexes 1 to 3 get ranks 6, 7 and
     * 8. Because the moved section is now pinned, the next preferred section lands after it.
     */
    private void updateListRankAccordingToPreferences(Context context, SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> updatedList) {
        List<Integer> prefIds = UserPreferenceManager.getSelectionCategoryIds(context);
        for (Integer prefId : prefIds) {
            for (int i = 0; i < updatedList.size(); i++) {
                if (prefId == updatedList.get(i).getId()) {
                    boolean isFind = prefIds.contains(updatedList.get(i).getId());
                    if (!updatedList.get(i).isBlockedChangePos() && isFind) {
                        int unblockPos = getFirstUnblockedPosition(updatedList);
                        int rank = updatedList.get(unblockPos).getRank();

                        updatedList.get(i).setBlockedChangePos(true);
                        HomeBean homeBean = updatedList.get(i);
                        updatedList.remove(i);
                        updatedList.add(unblockPos, homeBean);

                        for (int k = unblockPos; k < updatedList.size(); k++) {
                            rank += 1;
                            updatedList.get(k).setRank(rank);
                        }
                        break;
                    } else if (updatedList.get(i).isBlockedChangePos() && !isFind) {
                        updatedList.get(i).setBlockedChangePos(false);
                    }
                    break;
                }
            }
        }
        // The branch above that unpins never runs (isFind is always true there): a section whose
        // class left the preferences is unpinned here; "Recently Used" (id -1) stays pinned.
        for (HomeBean bean : updatedList)
            if (bean.isBlockedChangePos() && bean.getId() != -1 && !prefIds.contains(bean.getId())) bean.setBlockedChangePos(false);
        // The saved order is what getRankList reads back on the next execute to restore ranks and
        // pins by title.
        swipeDragHelper.getListUtil().saveRankList(context, updatedList, new TypeToken<List<HomeBean>>() {
        });
    }

    /**
     * Builds a pinned "Recently Used" section with id -1 and rank -1 from the stored recent items.
     * It removes any old section with that title and inserts the new one at index 1 when a
     * CardSlider is first, otherwise at index 0. updatedList is changed in place. The stored items
     * are returned, or null when storage is empty, the list is empty or anything throws.
     */
    public static List<HomeBeanData> updateRecentItemInList(Activity activity, ArrayList<HomeBean> updatedList) {
        try {
            ArrayList<HomeBeanData> homeListData = ListMaintainer.getData(activity, new TypeToken<ArrayList<HomeBeanData>>() {
            });
            // The size check on updatedList also protects the get(0) call below.
            if (homeListData != null && homeListData.size() > 0 && updatedList.size() > 0) {
                for (HomeBeanData homeBeanData : homeListData) {
                    int imageRes = SupportUtil.findImageResourceByName(activity, homeBeanData.getImageResource());
                    homeBeanData.setImageRes(imageRes);
                }

                HomeBean homeBean = new HomeBean();
                homeBean.setId(-1);
                homeBean.setTitle("Recently Used");
                homeBean.setRank(-1);
                homeBean.setHaveMoreButton(false);
                homeBean.setBlockedChangePos(true);
                homeBean.setSubCategory(homeListData);

                int removePosition = -1;
                for (int i = 0; i < updatedList.size(); i++) {
                    if (updatedList.get(i).getTitle().equalsIgnoreCase("Recently Used")) {
                        removePosition = i;
                        break;
                    }
                }

                if (removePosition != -1)
                    updatedList.remove(removePosition);

                if (updatedList.get(0).getTitle().equalsIgnoreCase("CardSlider"))
                    updatedList.add(1, homeBean);
                else
                    updatedList.add(0, homeBean);

                return homeListData;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void execute() {
        // call() runs off the main thread, and its return value is handed to onComplete.
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<HomeBean>>() {
            @Override
            public ArrayList<HomeBean> call() {
                ArrayList<HomeBean> homeBeans = null;
                try {
                    if (context != null) {
                        List<HomeBean> rankList = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<HomeBean>>() {
                        });
                        Gson gson = new Gson();
                        // A JsonSyntaxException here is caught below and leaves homeBeans null.
                        // Other exceptions are not caught in this method.
                        HomeBeanEntity homeBeanEntity = gson.fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);
                        if (homeBeanEntity != null && homeBeanEntity.getHomeBean() != null && homeBeanEntity.getHomeBean().size() > 0) {

                            // With a slider in the payload its JSON is stored. Without one, a
                            // saved "CardSlider" entry is dropped from the rank list that was read
                            // back.
                            if (homeBeanEntity.getSlider() != null) {
                                CardSlider.setSliderJson(context, homeBeanEntity.getSlider());
                            } else {
                                if (rankList != null) removeSavedSliderModel(rankList);
                            }

                            homeBeans = homeBeanEntity.getHomeBean();
                            if (homeBeans != null) {
                                for (HomeBean homeBean : homeBeans) {
                                    // A section may come without sub-categories.
                                    if (homeBean.getSubCategory() != null) {
                                        for (HomeBeanData data : homeBean.getSubCategory()) {
                                            int imageRes = findImageResourceByName(context, data.getImageResource());
                                            data.setImageRes(imageRes);
                                        }
                                        sortSubArrayList(homeBean.getSubCategory());
                                    }

                                    if (rankList != null) {
                                        for (HomeBean temp : rankList) {
                                            // Titles are compared ignoring case. If several saved
                                            // entries share a title, the last one wins.
                                            if (homeBean.getTitle().equalsIgnoreCase(temp.getTitle())) {
                                                homeBean.setRank(temp.getRank());
                                                homeBean.setBlockedChangePos(temp.isBlockedChangePos());
                                            }
                                        }
                                    }
                                }

                                // Sorting happens after the saved ranks are restored, so the
                                // user's order applies. It also happens before "Recently Used" is
                                // placed, so that placement is not reordered.
                                sortArrayList(homeBeans);

                                updateRecentItemInList(context, homeBeans);
                                updateListRankAccordingToPreferences(context, swipeDragHelper, homeBeans);

                                // The slider is added after the rank list is saved, so that saved
                                // list does not contain it. It is pinned so it cannot be dragged.
                                if (homeBeanEntity.getSlider() != null) {
                                    HomeBean sliderBean = new HomeBean();
                                    sliderBean.setTitle("CardSlider");
                                    // Card slider view type
                                    sliderBean.setItemType(2);
                                    sliderBean.setBlockedChangePos(true);
                                    homeBeans.add(0, sliderBean);
                                }

                                // Runs after the slider insertion, so the pinned indexes match the
                                // final positions.
                                updateChangePositionBlockedList(swipeDragHelper, homeBeans);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                return homeBeans;
            }
        }, new TaskRunner.Callback<ArrayList<HomeBean>>() {
            @Override
            public void onComplete(ArrayList<HomeBean> result) {
                // A null or empty result and a missing target list both report false, and in those
                // cases the adapter is not refreshed.
                if (result != null && result.size() > 0 && homeRankList != null) {
                    homeRankList.clear();
                    homeRankList.addAll(result);
                    refreshAdapter();
                    callback.onSuccess(true);
                } else
                    callback.onSuccess(false);
            }
        });
    }

    public void refreshAdapter() {
        // Clearing the recycled view pool discards cached item views before the full rebind,
        // because the item types at each position may have changed.
        if (mRecyclerView != null && mAdapter != null) {
            if (mRecyclerView.getRecycledViewPool() != null)
                mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(Response.Status<Boolean> callback) {
        this.callback = callback;
    }
}
