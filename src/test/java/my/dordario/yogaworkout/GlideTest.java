/*
 * Checks on the home screen that Glide hands out the app's GlideRequests type, and that a routine
 * card's storage image either loads or fails with the spinner hidden either way. The test sets its
 * own YogaListAdapter with one existing and one missing image reference, then polls both rows
 * through TestHost.waitFor.
 */
package my.dordario.yogaworkout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import my.dordario.yogaworkout.activity.MainActivity;
import my.dordario.yogaworkout.adapter.YogaListAdapter;
import my.dordario.yogaworkout.model.YogaCardModal;
import my.dordario.yogaworkout.utility.GlideRequests;

@RunWith(RobolectricTestRunner.class)
public class GlideTest {
    @Test
    public void cardLoadsItsStorageImageOrFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Glide.with(activity) instanceof GlideRequests);

        final RecyclerView recyclerView = activity.findViewById(R.id.rvYogaList);
        recyclerView.setAdapter(new YogaListAdapter(activity, Arrays.asList(
                new YogaCardModal("1", "Morning Flow", "gs://yoga-workout/routines/morning.png", "3", 1, 1),
                new YogaCardModal("9", "Gone", "gs://yoga-workout/routines/missing.png", "1", 1, 2))));
        // Both rows count as finished once their progressBar is GONE, which must also hold for the
        // failed load.
        TestHost.waitFor(() -> loaded(recyclerView, 0) && loaded(recyclerView, 1));

        assertNotNull(image(recyclerView, 0).getDrawable());
        // The missing image leaves the ImageView without a drawable.
        assertNull(image(recyclerView, 1).getDrawable());
    }

    private static boolean loaded(RecyclerView recyclerView, int position) {
        // The holder is null until the row is bound, so loaded stays false until then.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    private static ImageView image(RecyclerView recyclerView, int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image);
    }
}
