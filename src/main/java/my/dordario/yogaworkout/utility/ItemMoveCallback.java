/*
 * Connects RecyclerView's ItemTouchHelper to an adapter so rows can be reordered by long-press
 * dragging up or down, with swiping turned off. Each move, drag start and drag end is forwarded to
 * the ItemTouchHelperContract given at construction.
 */
package my.dordario.yogaworkout.utility;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import my.dordario.yogaworkout.adapter.YogaPosesListAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is vertical only, and zero swipe flags together with isItemViewSwipeEnabled
        // returning false mean onSwiped is never reached.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * This runs each time the dragged row passes another row. Returning true tells ItemTouchHelper
     * that the adapter moved it, so onRowMoved must reorder the data and notify the adapter.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, which under these flags is a drag, marks the start; rows of other
        // holder types are ignored.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof YogaPosesListAdapter.ViewHolder) {
                YogaPosesListAdapter.ViewHolder myViewHolder = (YogaPosesListAdapter.ViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called once the drag ends and the row settles; the parent resets the view before the
        // adapter is told.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof YogaPosesListAdapter.ViewHolder) {
            YogaPosesListAdapter.ViewHolder myViewHolder = (YogaPosesListAdapter.ViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(YogaPosesListAdapter.ViewHolder myViewHolder);

        void onRowClear(YogaPosesListAdapter.ViewHolder myViewHolder);
    }
}
