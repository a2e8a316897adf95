package my.dordario.yogaworkout.utility;

import my.dordario.yogaworkout.adapter.YogaPosesListAdapter;

/**
 * Called when a row's drag handle is touched, so the screen's ItemTouchHelper starts the drag.
 */
public interface StartDragListener {
    void requestDrag(YogaPosesListAdapter.ViewHolder viewHolder);
}
