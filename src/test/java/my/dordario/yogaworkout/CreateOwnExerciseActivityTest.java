/*
 * Robolectric tests of the screen that builds a new pose plan or extends an existing one. Each
 * test opens the screen through open, then uses search, row taps, long presses and save. It then
 * checks the result intent, the toast, the name dialog or the JSON in the YOGA preferences, which
 * Robolectric empties for each test.
 */
package my.dordario.yogaworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import my.dordario.yogaworkout.activity.CreateOwnExerciseActivity;
import my.dordario.yogaworkout.activity.ExcersiseActivity;
import my.dordario.yogaworkout.activity.MainActivity;

/**
 * The tall screen lets all seven poses lay out at once. getChildAt sees only laid-out rows, and
 * the tests tap row 6.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CreateOwnExerciseActivityTest {
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("YOGA", Context.MODE_PRIVATE);

    @Test
    public void searchesByEnglishAndSanskritName() {
        Activity activity = open(new Intent().putExtra("source", "new"));
        RecyclerView poses = activity.findViewById(R.id.rvAllPoses);
        EditText search = activity.findViewById(R.id.et_search);

        // Upper-case TREE still gives one match, so the filter ignores case.
        search.setText("TREE");
        TestHost.waitFor(() -> poses.getAdapter().getItemCount() == 1);
        // bala must match only Child's Pose, so the test waits for the row count and that row's
        // English label together.
        search.setText("bala");
        TestHost.waitFor(() -> poses.getChildCount() == 1
                && MainActivityTest.text(poses, 0, R.id.tv_pose_eng).equals("Child's Pose"));
        search.setText("");
        TestHost.waitFor(() -> poses.getAdapter().getItemCount() == 7);
    }

    @Test
    public void customPlanGetsItsIdsThenTheSelectedOnes() {
        Activity activity = open(new Intent().putExtra("source", "custom").putExtra("plan_id", "a")
                .putExtra("plan_name", "Mine").putExtra("exercise_id", "1,3"));
        RecyclerView poses = activity.findViewById(R.id.rvAllPoses);
        // Rows 1 and 4 are poses 2 and 5, and the expected 1,3,2,5 keeps the plan's own ids first.
        poses.getChildAt(1).performClick();
        poses.getChildAt(4).performClick();
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1,3,2,5", shadowOf(activity).getResultIntent().getStringExtra("exercise_id"));
    }

    @Test
    public void newPlanIsStoredUnderItsNameAndNothingSelectedStoresNothing() {
        Activity activity = open(new Intent().putExtra("source", "new"));
        // With nothing tapped, save gives a toast and no name dialog, and writes no plans key.
        activity.findViewById(R.id.btn_save).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please select at least one pose", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.contains("own_exercise_plan"));

        RecyclerView poses = activity.findViewById(R.id.rvAllPoses);
        poses.getChildAt(0).performClick();
        // Rows 0 and 6 are poses 1 and 7.
        poses.getChildAt(6).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editTextDialogUserInput)).setText("Evening");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        String plans = preferences.getString("own_exercise_plan", "");
        // plan_id must be 36 hex digits and hyphens, the string form of a random UUID, so new
        // plans get generated ids.
        assertTrue(plans, plans.matches("\\[\\{\"plan_id\":\"[-0-9a-f]{36}\",\"plan_name\":\"Evening\",\"exercise_ids\":\"1,7\"}]"));
    }

    @Test
    public void longPressShowsThePose() {
        Activity activity = open(new Intent().putExtra("source", "new"));
        ((RecyclerView) activity.findViewById(R.id.rvAllPoses)).getChildAt(2).performLongClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExcersiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("gs://yoga-workout/poses/tree.png", intent.getStringExtra("banner_image"));

        // The recorded intent is replayed into a real ExcersiseActivity to check the title and
        // instructions it leads to.
        Activity pose = Robolectric.buildActivity(ExcersiseActivity.class, intent).setup().get();
        assertEquals("Tree Pose", ((TextView) pose.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Stand on one leg and place the other foot on the inner thigh. Join the palms.",
                ((TextView) pose.findViewById(R.id.tv_how_to_perform)).getText().toString());
    }

    /** The home screen reads the poses from the server first, so the cache holds them. */
    private static Activity open(Intent intent) {
        // Built and dropped at once, because only its loading of the poses matters here.
        Robolectric.buildActivity(MainActivity.class).setup();
        // setClass gives the caller's extras-only intent its target.
        intent.setClass(RuntimeEnvironment.getApplication(), CreateOwnExerciseActivity.class);
        Activity activity = Robolectric.buildActivity(CreateOwnExerciseActivity.class, intent).setup().get();
        RecyclerView poses = activity.findViewById(R.id.rvAllPoses);
        // Waiting for seven laid-out rows lets the tests tap rows by index.
        TestHost.waitFor(() -> poses.getChildCount() == 7);
        return activity;
    }
}
