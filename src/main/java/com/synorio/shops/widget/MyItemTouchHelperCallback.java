package com.synorio.shops.widget;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal for the goods rows: swiping a row left scrolls its item view sideways by at
 * most the width of the row's last child (the delete button placed past the right edge), and on
 * release the row stays open if it was pulled past half of that width, else it closes. Swiping
 * right closes it. A swipe never removes the row; deleting is the adapter's button. Opening a
 * row closes the one opened before. Dragging is off.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;
    private RecyclerView.ViewHolder openHolder;
    private int startScrollX;

    public MyItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Not reached: the swipe threshold below can never be passed.
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (openHolder != null && openHolder != viewHolder) {
                openHolder.itemView.scrollTo(0, 0);
            }
            startScrollX = viewHolder.itemView.getScrollX();
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelect();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // After release ItemTouchHelper animates dX back to 0; the row is left where it was and
        // settled in clearView.
        if (!isCurrentlyActive) {
            return;
        }
        int limit = getRevealWidth(viewHolder);
        int x = (int) (startScrollX - dX);
        x = Math.max(0, Math.min(limit, x));
        viewHolder.itemView.scrollTo(x, 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int limit = getRevealWidth(viewHolder);
        if (limit > 0 && viewHolder.itemView.getScrollX() > limit / 2) {
            viewHolder.itemView.scrollTo(limit, 0);
            openHolder = viewHolder;
        } else {
            viewHolder.itemView.scrollTo(0, 0);
            if (openHolder == viewHolder) {
                openHolder = null;
            }
        }
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }

    /** Width of the row's last child, the part a swipe uncovers (0 when there is none). */
    private int getRevealWidth(RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) itemView;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    /** Implemented by the adapter whose rows are swiped. */
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDelete(int position);

        void onItemChange(int lastSelectPos);

        int getLastSelectItem();
    }

    /** Implemented by the row holders: told when a swipe starts and ends on them. */
    public interface ItemTouchHelperViewHolder {
        void onItemSelect();

        void onItemClear();
    }
}
