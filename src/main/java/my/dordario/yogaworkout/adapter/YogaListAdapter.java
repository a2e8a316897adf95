/*
 * Shows the fixed yoga programs as cards with a rounded image, a heading and an exercise count,
 * each opening the program's pose list. Each bind cancels any image load left on a recycled row,
 * shows a spinner, and loads the program image from Firebase Storage through Glide with 16 dp
 * rounded corners. Tapping a card starts YogaPosesListActivity with the program id, name and the
 * source "fixed".
 */
package my.dordario.yogaworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.activity.YogaPosesListActivity;
import my.dordario.yogaworkout.model.YogaCardModal;

public class YogaListAdapter extends RecyclerView.Adapter<YogaListAdapter.ViewHolder> {
    private List<YogaCardModal> listdata;
    private Context context;

    public YogaListAdapter(Context context, List<YogaCardModal> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yoga_card_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final YogaCardModal myListData = listdata.get(position);
        holder.iv_image.layout(0,0,0,0);
        holder.yoga_heading.setText(myListData.getYoga_name());

        // Clearing the old request first stops a slow image from the holder's previous row from
        // landing in it after rebinding.
        Glide.with(holder.iv_image.getContext()).clear(holder.iv_image);
        holder.progressBar.setVisibility(View.VISIBLE);

        StorageReference gsReference = FirebaseStorage.getInstance().getReferenceFromUrl(myListData.getImg_url());
        // Both callbacks hide the spinner and return false, so Glide still sets the image or its
        // error drawable.
        Glide.with(holder.iv_image.getContext())
                .load(gsReference)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(convertDpToPixel(16))))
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

        holder.yoga_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YogaPosesListActivity.class);
                intent.putExtra("id", myListData.getYoga_id());
                intent.putExtra("name", myListData.getYoga_name());
                intent.putExtra("source", "fixed");
                // NEW_TASK lets the start succeed even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The count is taken from the model as given, not derived from any id list.
        holder.no_of_exercise.setText(myListData.getNo_of_exercise() + " Exercises");
    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * applyDimension multiplies dp by the screen density and the cast truncates. For example, 16
     * dp at density 2.625 gives 42.0 and so 42 px, and at density 1.33 gives 21.28 and so 21 px.
     */
    public int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Looks up the card's views once per inflated row so each bind reuses them instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView yoga_heading;
        CardView yoga_main_card;
        TextView no_of_exercise;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_image = itemView.findViewById(R.id.iv_image);
            this.yoga_heading = itemView.findViewById(R.id.yoga_heading);
            this.yoga_main_card = itemView.findViewById(R.id.yoga_main_card);
            this.no_of_exercise = itemView.findViewById(R.id.no_of_exercise);
            this.progressBar = itemView.findViewById(R.id.progressBar);

        }
    }
}
