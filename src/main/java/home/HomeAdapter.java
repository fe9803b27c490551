/*
 * Renders the home screen as a vertical list of section cards and slider cards, each section
 * showing its sub-category tiles in a nested six-span grid. A section card switches between a
 * collapsed and an expanded tile set through its more button, animating the card height and timing
 * the sub-adapter's insert or remove to the animation start or end. Its change-position button
 * puts the card into a shaking drag mode where touching the card layout starts a drag through the
 * SwipeDragHelper; a completed move swaps ranks, saves the ordered list and leaves drag mode.
 * setSwipeHelper must be called before any drag mode, move or touch, because those paths call the
 * helper directly.
 */
package home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseAnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.tasks.ItemClickListener;
import letest.ncertbooks.utils.CardSlider;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.ViewAnimationUtils;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeDragHelper.ActionListener {

    /**
     * The caller's list itself; moves reorder it in place, so the caller sees the new order.
     */
    private final ArrayList<HomeBean> items;
    private final ItemClickListener<HomeBeanData> listener;
    private final Activity activity;
    /**
     * Set after construction via setSwipeHelper; supplies the shake animation, the touch helper
     * that starts drags and the list utility that saves the order.
     */
    private SwipeDragHelper swipeHelper;

    public HomeAdapter(ArrayList<HomeBean> items, ItemClickListener<HomeBeanData> listener, Activity activity) {
        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    private void shakeView(View view) {
        swipeHelper.makeMeShake(view, 80, 5);
    }

    /**
     * Flips the arrow about the X axis: 180 degrees when expanded, 0 when collapsed. A zero
     * duration snaps it, which binding uses so a recycled card shows the right state without
     * animating.
     */
    private void rotateArrow(View v, boolean isExpend, boolean animate) {
        v.animate().rotationX(isExpend ? 180f : 0f).setDuration(animate ? 400L : 0L).start();
    }

    /**
     * Used by each card's span lookup. Returns 0 for a negative or out-of-range position (such as
     * -1 before the holder is attached), for a section with no sub-category list, or if any
     * exception is thrown.
     */
    public int getSubCategoryCount(int adapterPos) {
        try {
            if (items != null && adapterPos >= 0 && items.size() > adapterPos) {
                return items.get(adapterPos).getSubCategory() != null ? items.get(adapterPos).getSubCategory().size() : 0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 2 selects the slider card in onCreateViewHolder; every other value gets a
        // section card.
        return items.get(position).getItemType();
    }

    public void setSwipeHelper(SwipeDragHelper swipeHelper) {
        this.swipeHelper = swipeHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size check keeps a stale position from reading past the list; slider holders only
        // refresh their content from the activity.
        if (holder instanceof HomeViewHolder && items != null && items.size() > position) {
            HomeViewHolder viewHolder = (HomeViewHolder) holder;
            HomeBean homeBean = items.get(position);
            viewHolder.rank = homeBean.getRank();
            viewHolder.titleView.setText(homeBean.getTitle());
            if (homeBean.getSubCategory() != null) {
                // A new sub-adapter is built on every bind and starts with all tiles;
                // updateExpansion then trims it to six when the section is collapsed.
                viewHolder.subAdapter = new SubCategoryAdapter(homeBean.getSubCategory(), listener);
                viewHolder.subRecycler.setItemAnimator(new DefaultItemAnimator());
                viewHolder.subRecycler.setAdapter(viewHolder.subAdapter);
                viewHolder.subRecycler.setVisibility(View.VISIBLE);
                // Sections without a more button keep every tile, because updateExpansion is only
                // called when the button exists.
                if (homeBean.isHaveMoreButton()) {
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                    viewHolder.subAdapter.updateExpansion(homeBean.isExpend(), homeBean.isHaveMoreButton());
                    rotateArrow(viewHolder.moreImage, homeBean.isExpend(), false);
                } else {
                    viewHolder.moreButton.setVisibility(View.GONE);
                }
            } else {
                // A recycled card drops the previous section's tiles and more button.
                viewHolder.subAdapter = null;
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.subRecycler.setVisibility(View.GONE);
            }
            // Re-applies shake and touch handling from the bean, so a recycled card does not keep
            // the previous section's drag mode.
            viewHolder.updateDragState(viewHolder, homeBean);
            // A section flagged as blocked can't enter change-position mode because its button is
            // hidden.
            if (homeBean.isBlockedChangePos()) {
                viewHolder.changePosButton.setVisibility(View.GONE);
            } else {
                viewHolder.changePosButton.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof CardSlider) {
            ((CardSlider) holder).updateSlider(activity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is the slider card
        if (viewType == 2) {
            return new CardSlider(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.slot_home_ncert_slider, parent, false));
        }
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_home_ncert, parent, false));
    }

    @Override
    public void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void onViewMoved(RecyclerView.ViewHolder source, int from, int to) {
        HomeBean swapHomeBean = items.get(from);
        HomeBean targetHomeBean = items.get(to);
        // Example: moving from 3 to 4 with ranks 5 and 7 gives the moved item 7 and the target 5;
        // after the swap, index 3 holds rank 5 and index 4 holds rank 7, so ranks follow list
        // order. A rank of -1 on either side leaves both ranks unchanged.
        if (targetHomeBean.getRank() > -1 && swapHomeBean.getRank() > -1) {
            int tempRank = targetHomeBean.getRank();
            targetHomeBean.setRank(swapHomeBean.getRank());
            swapHomeBean.setRank(tempRank);
        }
        // Each completed move ends drag mode for the moved section, so another move needs another
        // tap on its change-position button.
        swapHomeBean.setChangePosition(false);
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        // Saves the whole reordered list with its generic type, then sets the shared-preference
        // flag through setNewVersionUpdate.
        swipeHelper.getListUtil().saveRankList(activity, items, new TypeToken<List<HomeBean>>() {
        });
        SharedPrefUtil.setNewVersionUpdate();
        if (source instanceof HomeViewHolder) {
            HomeViewHolder viewHolder = (HomeViewHolder) source;
            // Stops the shake and re-applies state from the now non-dragging bean, which removes
            // the touch listener that would start another drag.
            viewHolder.card.clearAnimation();
            // A card bound without sub-categories has no sub-adapter.
            if (viewHolder.subAdapter != null) viewHolder.subAdapter.setDragging(false);
            viewHolder.updateDragState(viewHolder, swapHomeBean);
        }
    }

    @Override
    public void onViewSwiped(int dir) {

    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        private final View moreButton;
        public SubCategoryAdapter subAdapter;
        private final View moreImage;
        private final LinearLayout changePosLayout;
        private final CardView card;
        private RecyclerView subRecycler;
        private TextView titleView, changePosButton;
        private int rank;

        /**
         * The grid has six spans: one tile takes all six, two tiles take three each, and three or
         * more take two each, so a row holds one, two or three tiles. The result depends only on
         * the section's tile count, not on the tile position.
         */
        private int getSpanCount(int adapterPos, int position) {
            return getSubCategoryCount(adapterPos) == 1 ? 6 : getSubCategoryCount(adapterPos) == 2 ? 3 : 2;
        }

        @SuppressLint("ClickableViewAccessibility")
        void updateDragState(HomeViewHolder viewHolder, HomeBean item) {
            viewHolder.changePosButton.setText(item.isChangePosition() ? "Stop" : "Change Position");
            if (item.isChangePosition()) {
                // Touch-to-drag is wired only in change-position mode, so normal scrolling over
                // the card never starts a drag.
                viewHolder.changePosLayout.setOnTouchListener(this);
                shakeView(viewHolder.card);
            } else {
                viewHolder.changePosLayout.setOnTouchListener(null);
                viewHolder.card.clearAnimation();
            }
        }

        @Override
        public void onClick(View v) {
            // The position is captured once, so the animation callbacks below act on the section
            // that was clicked.
            final int position = getAdapterPosition();
            if (v.getId() == R.id.iv_action_more) {
                listener.onScrollToPosition(v, position);
                items.get(position).setExpend(!items.get(position).isExpend());
                // initialHeight is static and shared by all cards; it is measured from the card of
                // the first click made while it is still 0.
                if (ViewAnimationUtils.initialHeight == 0) {
                    ViewAnimationUtils.initialHeight = BaseAnimationUtil.getViewHeight(card);
                }
                int subCategoryCount = items.get(position).getSubCategory() != null ? items.get(position).getSubCategory().size() : 0;
                // The height animation takes the tile count and the new expanded state. The
                // callbacks order the tile changes: expanding inserts tiles at the start so the
                // growing card has content, and collapsing removes them at the end so tiles stay
                // visible while it shrinks. The arrow rotates once the animation ends.
                ViewAnimationUtils.expandView(card, subCategoryCount, items.get(position).isExpend(),
                        new ViewAnimationUtils.AnimationEndCallback() {
                            @Override
                            public void onAnimationEnded() {
                                if (!items.get(position).isExpend()) {
                                    subAdapter.updateExpansion(items.get(position).isExpend(), items.get(position).isHaveMoreButton());
                                }
                                rotateArrow(moreImage, items.get(position).isExpend(), true);
                            }

                            @Override
                            public void onAnimationStart() {
                                if (items.get(position).isExpend()) {
                                    subAdapter.updateExpansion(items.get(position).isExpend(), items.get(position).isHaveMoreButton());
                                }
                            }
                        });
            } else {
                // Any click other than the more button comes from the change-position button and
                // toggles drag mode for this section.
                items.get(position).setChangePosition(!items.get(position).isChangePosition());
                // Keeps tile clicks disabled while dragging; a section bound without tiles has no
                // sub-adapter.
                if (subAdapter != null) subAdapter.setDragging(items.get(position).isChangePosition());
                updateDragState(this, items.get(position));
                if (items.get(position).isChangePosition()) {
                    SupportUtil.showToastCentre(activity,"Drag and drop where you want.");
                }
                // Every toggle, on or off, is reported with the section title.
                NcertApplication.getInstance().getEventTracker().onChangePositionClicked(items.get(position).getTitle());
            }

        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial touch starts the drag; returning false lets the layout keep
            // receiving the rest of the gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                swipeHelper.getTouchHelper().startDrag(this);
            return false;
        }

        private HomeViewHolder(View v) {
            super(v);
            subRecycler = v.findViewById(R.id.recycler_view);
            // Six spans, so the lookup below can divide a row into one, two or three tiles.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Uses this card's adapter position to find its section, so each tile's span
                    // is computed when the nested grid lays out.
                    return getSpanCount(getAdapterPosition(), position);
                }
            });
            subRecycler.setLayoutManager(layoutManager);
            moreButton = v.findViewById(R.id.iv_action_more);
            moreImage = v.findViewById(R.id.iv_action_more_image);
            titleView = v.findViewById(R.id.tv_category_title);

            card = v.findViewById(R.id.cardview1);
            changePosLayout = v.findViewById(R.id.linear_layout);
            changePosButton = v.findViewById(R.id.tv_change_position);
            changePosButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }
    }
}
