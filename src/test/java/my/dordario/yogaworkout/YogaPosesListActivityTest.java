/*
 * Robolectric tests of the pose list opened from a home-screen card, for a fixed routine and for
 * own plans kept in the YOGA preferences. openFromHome, shared with PlayActivityTest, taps a card
 * and replays the recorded intent into a new YogaPosesListActivity. The toolbar's first menu item
 * toggles editing, the iv_delete icon removes a row, and a direct call to ItemMoveCallback.onMove
 * stands in for a drag. The tests then compare the stored JSON and what a reopened list shows.
 */
package my.dordario.yogaworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import my.dordario.yogaworkout.activity.MainActivity;
import my.dordario.yogaworkout.activity.YogaPosesListActivity;
import my.dordario.yogaworkout.utility.ItemMoveCallback;
import my.dordario.yogaworkout.adapter.YogaPosesListAdapter;

@RunWith(RobolectricTestRunner.class)
public class YogaPosesListActivityTest {
    /**
     * Two plans let the tests see that editing plan a writes plan b back unchanged and in place.
     */
    private static final String PLANS = "[{\"plan_id\":\"a\",\"plan_name\":\"Mine\",\"exercise_ids\":\"1,3,5\"},"
            + "{\"plan_id\":\"b\",\"plan_name\":\"Other\",\"exercise_ids\":\"2\"}]";
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("YOGA", Context.MODE_PRIVATE);

    @Test
    public void fixedRoutineListsItsOwnPosesAndHidesEdit() {
        YogaPosesListActivity activity = openFromHome(R.id.rvYogaList, 2);
        RecyclerView poses = activity.findViewById(R.id.rvPosesList);
        TestHost.waitFor(() -> poses.getChildCount() == 3);

        // Routine 7 holds "3,7" and "1,7" and "2,7", not routine 37's pose.
        assertEquals("Child's Pose", MainActivityTest.text(poses, 0, R.id.tv_pose_eng));
        assertEquals("Cobra Pose", MainActivityTest.text(poses, 1, R.id.tv_pose_eng));
        assertEquals("Warrior II", MainActivityTest.text(poses, 2, R.id.tv_pose_eng));
        assertFalse(editItem(activity).isVisible());
    }

    @Test
    public void editedPlanIsSavedUnderItsOwnId() {
        preferences.edit().putString("own_exercise_plan", PLANS).commit();
        YogaPosesListActivity activity = openFromHome(R.id.rvOwnPlan, 0);
        RecyclerView poses = activity.findViewById(R.id.rvPosesList);
        TestHost.waitFor(() -> poses.getChildCount() == 3);
        // Plan a holds 1,3,5, so row 1 is pose 3.
        assertEquals("Tree Pose", MainActivityTest.text(poses, 1, R.id.tv_pose_eng));

        // The first call turns edit mode on, which shows the delete icons.
        activity.onOptionsItemSelected(editItem(activity));
        TestHost.waitFor(() -> poses.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        // Deleting row 0 removes pose 1 and leaves 3,5.
        poses.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestHost.waitFor(() -> poses.getAdapter().getItemCount() == 2);
        // Moving row 1 onto row 0 swaps them to 5,3, as a drag would.
        new ItemMoveCallback((YogaPosesListAdapter) poses.getAdapter())
                .onMove(poses, poses.findViewHolderForAdapterPosition(1), poses.findViewHolderForAdapterPosition(0));
        // The second call leaves edit mode and saves.
        activity.onOptionsItemSelected(editItem(activity));

        // Only plan a's exercise_ids change, and the rest of the array is written back as it was.
        assertEquals("[{\"plan_id\":\"a\",\"plan_name\":\"Mine\",\"exercise_ids\":\"5,3\"},"
                + "{\"plan_id\":\"b\",\"plan_name\":\"Other\",\"exercise_ids\":\"2\"}]",
                preferences.getString("own_exercise_plan", ""));

        // Reopening lists the poses in stored order, 5 then 3.
        RecyclerView reopened = openFromHome(R.id.rvOwnPlan, 0).findViewById(R.id.rvPosesList);
        TestHost.waitFor(() -> reopened.getChildCount() == 2);
        assertEquals("Cobra Pose", MainActivityTest.text(reopened, 0, R.id.tv_pose_eng));
        assertEquals("Tree Pose", MainActivityTest.text(reopened, 1, R.id.tv_pose_eng));
    }

    @Test
    public void upWithUnsavedChangesAsksAndCancelKeepsThePlan() {
        preferences.edit().putString("own_exercise_plan", PLANS).commit();
        YogaPosesListActivity activity = openFromHome(R.id.rvOwnPlan, 0);
        RecyclerView poses = activity.findViewById(R.id.rvPosesList);
        TestHost.waitFor(() -> poses.getChildCount() == 3);
        activity.onOptionsItemSelected(editItem(activity));
        TestHost.waitFor(() -> poses.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        poses.getChildAt(0).findViewById(R.id.iv_delete).performClick();

        // Pressing Up with an unsaved delete asks before leaving.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Changes ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves without saving.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the dialog's button posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(PLANS, preferences.getString("own_exercise_plan", ""));
    }

    /** Starts the home screen and taps a card of one of its lists, as a user would. */
    static YogaPosesListActivity openFromHome(int listId, int position) {
        // Each call builds a fresh home screen, which reads whatever plans the test stored
        // beforehand.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(listId);
        // Waits until the card at position has been laid out.
        TestHost.waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
        // Robolectric records the intent the tap would start instead of launching it, so the test
        // replays it by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(YogaPosesListActivity.class, intent).setup().get();
    }

    private static MenuItem editItem(Activity activity) {
        // Used both to read the item's visibility and to pass it to onOptionsItemSelected as a
        // tap.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
    }
}
