package com.droidhelios.swipedrag;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the drag helper library (com.droidhelios.swipedrag): real drag-to-reorder over androidx
 * ItemTouchHelper (up/down only, drags started by the caller), a shake animation for draggable rows, and the
 * rank list stored as JSON in SharedPreferences. Written from this app's calls.
 */
public class SwipeDragHelper {
    private final ActionListener listener;
    private final ListUtil listUtil;
    private final ItemTouchHelper touchHelper;
    private List<Integer> disableDragPositionList = new ArrayList<>();

    public SwipeDragHelper(Context context, ActionListener listener) {
        this.listener = listener;
        this.listUtil = new ListUtil(context.getApplicationContext());
        this.touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (isDisabled(viewHolder)) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return !isDisabled(target);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                SwipeDragHelper.this.listener.onViewMoved(source, source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                SwipeDragHelper.this.listener.onViewSwiped(direction);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                SwipeDragHelper.this.listener.onStateChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        });
    }

    private boolean isDisabled(RecyclerView.ViewHolder viewHolder) {
        return disableDragPositionList.contains(viewHolder.getBindingAdapterPosition());
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public ItemTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public ListUtil getListUtil() {
        return listUtil;
    }

    /** Adapter positions in this list can neither be dragged nor dropped on. */
    public void setDisableDragPositionList(List<Integer> disableDragPositionList) {
        this.disableDragPositionList = disableDragPositionList;
    }

    /** Jiggles the view sideways by offset px, each swing lasting duration ms, until its animation is cleared. */
    public void makeMeShake(View view, int duration, int offset) {
        Animation shake = new TranslateAnimation(-offset, offset, 0, 0);
        shake.setDuration(duration);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }

    public interface ActionListener {
        void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void onViewMoved(RecyclerView.ViewHolder source, int from, int to);

        void onViewSwiped(int dir);
    }

    /** The saved order of the list, kept as JSON in the helper's own preferences. */
    public static class ListUtil {
        private static final String PREFS_NAME = "swipe_drag_helper";
        private static final String KEY_RANK_LIST = "rank_list";
        private final Context context;

        ListUtil(Context context) {
            this.context = context;
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /** Returns null when nothing has been saved yet. */
        public <T> T getRankList(TypeToken<T> typeToken) {
            String json = prefs(context).getString(KEY_RANK_LIST, null);
            return json == null ? null : new Gson().<T>fromJson(json, typeToken.getType());
        }

        public <T> void saveRankList(Context context, List<?> list, TypeToken<T> typeToken) {
            prefs(context).edit().putString(KEY_RANK_LIST, new Gson().toJson(list, typeToken.getType())).apply();
        }
    }
}
