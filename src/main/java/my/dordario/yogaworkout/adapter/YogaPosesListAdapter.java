/*
 * Binds each PosesList to a row showing both names and a thumbnail that Glide loads from its
 * Firebase Storage URL, and applies deletes and drag moves directly to the shared list. A drag
 * starts when the handle is pressed, through the StartDragListener the screen passes in.
 * ItemMoveCallback then reports moves and row selection back here through the contract methods.
 * The screen reads getIsChanged to learn whether the order or contents changed, and can reset the
 * flag with setIsChanged.
 */
package my.dordario.yogaworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.model.PosesList;
import my.dordario.yogaworkout.utility.ItemMoveCallback;
import my.dordario.yogaworkout.utility.StartDragListener;

/**
 * Adapter for the poses of a routine or plan. It works on the very list it is given, so the
 * activity can fill that list in place. While a pose's is_show_delete is set, its row shows a
 * delete control and a drag handle; a move or a delete sets the changed flag.
 */
public class YogaPosesListAdapter extends RecyclerView.Adapter<YogaPosesListAdapter.ViewHolder>
        implements ItemMoveCallback.ItemTouchHelperContract {
    private ArrayList<PosesList> listdata;
    private Context context;
    private StartDragListener mStartDragListener;
    /**
     * Set only by a delete or a move; it stays true until it is reset from outside.
     */
    private boolean isChanged = false;

    public YogaPosesListAdapter(Context context, ArrayList<PosesList> listdata, StartDragListener startDragListener) {
        this.context = context;
        this.listdata = listdata;
        this.mStartDragListener = startDragListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poses_list_row, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PosesList myListData = listdata.get(position);
        holder.tv_pose_eng.setText(myListData.getPose_name_eng());
        holder.tv_pose_sun.setText(myListData.getPose_name_san());

        Glide.with(context)
                .load(FirebaseStorage.getInstance().getReferenceFromUrl(myListData.getThumbnail_url()))
                .into(holder.iv_image);

        // The delete control and the handle share one visibility, so both show or hide together.
        int visibility = myListData.isIs_show_delete() ? View.VISIBLE : View.GONE;
        holder.iv_delete.setVisibility(visibility);
        holder.iv_drag.setVisibility(visibility);

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position at tap time, since earlier deletes move the rows up.
                int pos = holder.getAdapterPosition();
                // Removes from the shared list itself, so the screen's list loses the pose too.
                listdata.remove(pos);
                notifyItemRemoved(pos);
                isChanged = true;
            }
        });

        holder.iv_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the press starts a drag, handing this holder to the screen's
                    // ItemTouchHelper.
                    mStartDragListener.requestDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other handling of it still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Removing and then inserting keeps the other rows in order: moving 0 to 2 in [A,B,C,D]
        // gives [B,C,A,D].
        PosesList posesList = listdata.remove(fromPosition);
        listdata.add(toPosition, posesList);
        notifyItemMoved(fromPosition, toPosition);
        isChanged = true;
    }

    @Override
    public void onRowSelected(ViewHolder myViewHolder) {
        // The row is tinted grey while it is dragged and set back to white in onRowClear.
        myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.lt_grey));
    }

    @Override
    public void onRowClear(ViewHolder myViewHolder) {
        myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public boolean getIsChanged() {
        return isChanged;
    }

    public void setIsChanged(boolean isChanged) {
        // Lets the screen clear or set the flag; nothing in this adapter resets it.
        this.isChanged = isChanged;
    }

    /**
     * Returns the live list in its present order, the same object the constructor was given.
     */
    public List<PosesList> getUpdatedList() {
        return listdata;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, iv_delete, iv_drag;
        TextView tv_pose_eng, tv_pose_sun;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_image = itemView.findViewById(R.id.iv_image);
            this.tv_pose_eng = itemView.findViewById(R.id.tv_pose_eng);
            this.tv_pose_sun = itemView.findViewById(R.id.tv_pose_sun);
            this.iv_delete = itemView.findViewById(R.id.iv_delete);
            this.iv_drag = itemView.findViewById(R.id.iv_drag);
        }
    }
}
