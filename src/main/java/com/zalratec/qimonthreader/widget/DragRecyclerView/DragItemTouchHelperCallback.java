/*
 * Lets the user reorder a BoyBookshelfAdapter's items by dragging, and saves the new order. The
 * touch helper calls getMovementFlags to learn the allowed directions, calls onMove each time the
 * item passes a neighbour, and calls clearView when the drag ends. onMove rewrites the adapter's
 * list in place, and clearView writes that same list to shared preferences under key. Swiping is
 * off and long-press dragging is off, so a drag begins only when startDrag is called on the
 * helper.
 */
package com.zalratec.qimonthreader.widget.DragRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.ui.main.adapter.BoyBookshelfAdapter;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;

import java.util.Collections;

public class DragItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private BoyBookshelfAdapter mAdapter;
    private Context context;
    private String key;

    public DragItemTouchHelperCallback(Context context, BoyBookshelfAdapter adapter, String key) {
        this.mAdapter = adapter;
        this.context = context;
        this.key = key;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A grid may move items sideways as well as vertically; any other layout manager allows
        // only up and down.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags of 0 mean no swipe is ever reported, which is why onSwiped can stay empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Moving by neighbour swaps keeps the other items in order. Example: from 1 to 4 swaps
        // (1,2), (2,3), (3,4), so the dragged item lands at 4 and the items at 2, 3 and 4 each
        // shift back one place.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mAdapter.getDatas(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapter.getDatas(), i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the helper the move was applied, so the drag continues from the new
        // position.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //滑动或者拖动时改变背景颜色
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(context.getColor(R.color._F2F2F2));
        // Runs once per finished drag, so the stored list matches the order after each drop.
        SharePreferenceUtils.putListByDefaultSP(context, key, mAdapter.getDatas());
    }
}
