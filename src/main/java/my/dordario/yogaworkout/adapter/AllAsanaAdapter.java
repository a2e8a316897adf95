/*
 * Shows yoga poses in a RecyclerView with a thumbnail, English and Sanskrit names and a check
 * mark, and supports name search and multi-selection. Two lists are kept: filteredList holds every
 * pose passed at construction, while listdata holds the rows currently shown, which the search
 * filter replaces. Selection lives in each pose's is_selected flag plus a parallel list of pose id
 * strings; toggleSelection keeps the two in step and clearSelections empties both. Row clicks and
 * long clicks go to the PoseAdapterListener together with the shown list, and each filter run also
 * broadcasts its result locally.
 */
package my.dordario.yogaworkout.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.activity.ExcersiseActivity;
import my.dordario.yogaworkout.model.PosesList;

public class AllAsanaAdapter extends RecyclerView.Adapter<AllAsanaAdapter.ViewHolder> {
    /**
     * Rows currently displayed. It starts as the constructor's list and is swapped for each filter
     * result, so positions handed to the listener refer to this list.
     */
    private ArrayList<PosesList> listdata;
    private Context context;
    private PoseAdapterListener listener;
    // ids of the selected poses
    private ArrayList<String> selectedItemsList;
    private static int currentSelectedIndex = -1;


    /**
     * Despite its name, this holds the full pose list from the constructor. Every search runs
     * against it, so narrowing one query never limits the next.
     */
    private ArrayList<PosesList> filteredList;
    private String source = "";

    /**
     * listdata must be an ArrayList because it is cast, or a ClassCastException is thrown. Both
     * lists start as the same object, so the poses and their selection flags are shared.
     */
    public AllAsanaAdapter(Context context, List<PosesList> listdata, PoseAdapterListener listener) {
        this.context = context;
        this.listdata = (ArrayList<PosesList>) listdata;
        selectedItemsList = new ArrayList<>();
        this.filteredList = (ArrayList<PosesList>) listdata;
        this.listener = listener;
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query must not be null, since toString() is called on it. Filter runs this
                // method on a worker thread.
                String charString = charSequence.toString();
                // The result stays local here; only publishResults, on the main thread, shows it.
                ArrayList<PosesList> result;
                if (charString.isEmpty()) {

                    // An empty query restores the full list.
                    result = filteredList;
                } else {
                    List<PosesList> filteredList1 = new ArrayList<>();
                    // Matching is a case-insensitive substring test on either name. For example,
                    // "TREE" matches a pose whose English name is "Tree Pose".
                    for (PosesList row : filteredList) {
                        // match on the English or Sanskrit pose name
                        if (row.getPose_name_eng().toLowerCase().contains(charString.toLowerCase()) || row.getPose_name_san().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList1.add(row);
                        }
                    }

                    result = (ArrayList<PosesList>) filteredList1;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                // The same result goes out as a local broadcast with action "custom-message" and
                // extra "poseList" so other screens can follow the search. It is sent from the
                // worker thread, before publishResults has updated the rows.
                Intent intent = new Intent("custom-message");
                intent.putExtra("poseList", result);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list. Filtered rows are the same pose objects as in the full
                // list, so selections made while searching stay on them.
                listdata = (ArrayList<PosesList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives row events. Each call passes the adapter position at click time and the list shown
     * then, so the position indexes that list.
     */
    public interface PoseAdapterListener {
        void onIconClicked(int position, ArrayList<PosesList> listdata);

        void onMessageRowClicked(int position, ArrayList<PosesList> listdata);

        void onRowLongClicked(int position, ArrayList<PosesList> listdata);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poses_card_list_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds from listdata, so positions refer to the filtered rows.
        final PosesList myListData = listdata.get(position);
        holder.tv_pose_eng.setText(myListData.getPose_name_eng());
        holder.tv_pose_sun.setText(myListData.getPose_name_san());

        // The thumbnail URL is resolved as a Firebase Storage location, and Glide loads that
        // reference.
        StorageReference gsReference = FirebaseStorage.getInstance().getReferenceFromUrl(myListData.getThumbnail_url());

        // The spinner shows until the load ends either way. Both callbacks return false so Glide
        // still puts the image or its error drawable into the view.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(gsReference)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.iv_image);


        holder.pose_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExcersiseActivity.class);
                intent.putExtra("name", listdata.get(position).getPose_name_eng());
                intent.putExtra("how_to_perform", listdata.get(position).getHow_to_perform());
                intent.putExtra("banner_image", listdata.get(position).getBanner_url());
                context.startActivity(intent);
            }
        });

        // Both icons are set on every bind because holders are recycled; setting only one would
        // leave the previous row's state on the other.
        if (myListData.isIs_selected()) {
            holder.iv_check.setVisibility(View.VISIBLE);
            holder.iv_uncheck.setVisibility(View.GONE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
            holder.iv_uncheck.setVisibility(View.VISIBLE);
        }

        applyClickEvents(holder, position);
    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Handlers read holder.getAdapterPosition() at click time instead of the bound position, so
     * they stay correct after items move. The value is -1 if the row has been removed.
     */
    private void applyClickEvents(final ViewHolder holder, final int position) {
        holder.pose_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClicked(holder.getAdapterPosition(), listdata);
            }
        });

        holder.pose_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageRowClicked(holder.getAdapterPosition(), listdata);
            }
        });

        holder.pose_main_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(holder.getAdapterPosition(), listdata);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Inner rather than static, so it can reach the adapter's listener and listdata.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        ImageView iv_image, iv_check, iv_uncheck;
        TextView tv_pose_eng;
        TextView tv_pose_sun;
        CardView pose_main_card;
        ProgressBar progressBar;


        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_image = itemView.findViewById(R.id.iv_image);
            this.tv_pose_eng = itemView.findViewById(R.id.tv_pose_eng);
            this.tv_pose_sun = itemView.findViewById(R.id.tv_pose_sun);
            this.pose_main_card = itemView.findViewById(R.id.pose_main_card);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.iv_check = itemView.findViewById(R.id.iv_check);
            this.iv_uncheck = itemView.findViewById(R.id.iv_uncheck);


        }

        @Override
        public boolean onLongClick(View v) {

            listener.onRowLongClicked(getAdapterPosition(), listdata);
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }

    /**
     * Clears the flag on every pose, shown by the search or not. Each stored id must parse as an
     * int, or this throws NumberFormatException. Ids are compared after a round trip through int,
     * so a stored "07" is matched as "7".
     */
    public void clearSelections() {
        for (int i = 0; i < selectedItemsList.size(); i++) {
            int poseId = Integer.parseInt(selectedItemsList.get(i));
            for (int j = 0; j < filteredList.size(); j++) {
                PosesList posesList = filteredList.get(j);
                if (posesList.getPose_id().equals("" + poseId)) {
                    posesList.setIs_selected(false);
                }
            }
        }
        // Rows rebind from the is_selected flags, not from the id list, so clearing the list after
        // this call does not change what is drawn.
        notifyDataSetChanged();
        selectedItemsList.clear();
    }

    /**
     * pos indexes the shown list. The pose's flag and its id string change together, so
     * getSelectedItemCount matches the number of flagged poses. The id is passed as a String, so
     * remove uses the remove(Object) overload and drops the first equal id rather than an index.
     */
    public void toggleSelection(final int pos) {
        AllAsanaAdapter.currentSelectedIndex = pos;
        if (listdata.get(pos).isIs_selected()) {
            listdata.get(pos).setIs_selected(false);
            selectedItemsList.remove(String.valueOf(listdata.get(pos).getPose_id()));
        } else {
            selectedItemsList.add(String.valueOf(listdata.get(pos).getPose_id()));
            listdata.get(pos).setIs_selected(true);
        }
        // Only this row is rebound to flip its check icons.
        notifyItemChanged(pos);
    }


    public int getSelectedItemCount() {
        return selectedItemsList.size();
    }

    public ArrayList<String> getSelectedItemsList() {
        // Returns the adapter's own list, not a copy, so changes made by the caller alter the
        // selection.
        return selectedItemsList;
    }
}
