/*
 * Robolectric tests of the workout player. Each test reaches PlayActivity through the intent that
 * the pose list's START button builds for the plan seeded in setUp. It then moves the main
 * looper's simulated clock to run the rest and exercise timers. TestHost supplies one-second media
 * and fires the speech engine's ready callback.
 */
package my.dordario.yogaworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import my.dordario.yogaworkout.activity.PlayActivity;
import my.dordario.yogaworkout.activity.YogaPosesListActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("YOGA", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Plan a, with poses 1 and 2, is the only own plan, so it is the first card of the home
        // screen's plan list.
        preferences.edit().putString("own_exercise_plan", "[{\"plan_id\":\"a\",\"plan_name\":\"Two\",\"exercise_ids\":\"1,2\"}]")
                .putInt("weight", 60).commit();
        // This must be set before the activity creates its players, which read it when they are
        // given a data source.
        TestHost.giveMedia();
    }

    @Test
    public void sessionRunsToTheSummaryAndWritesTheDayOnce() {
        // Granting the permission keeps away the storage dialog shown in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two seconds of rest and three of exercise keep both poses well inside runToSummary's 60
        // simulated seconds.
        preferences.edit().putInt("rest_time", 2000).putInt("exercise_time", 3000).commit();
        Intent intent = playIntent();

        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        // Called after setup because it takes the last TextToSpeech created, which is this
        // activity's.
        TestHost.initSpeech();
        View container = activity.findViewById(R.id.container);
        // The first touch pauses the session.
        container.performClick();
        assertEquals("Touch to start", text(activity, R.id.tv_status));
        // Paused, the two seconds of rest don't run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Get Ready", text(activity, R.id.txtgetready));
        container.performClick();
        assertEquals("Touch to pause", text(activity, R.id.tv_status));
        runToSummary(activity);

        assertEquals("2", text(activity, R.id.tv_exercise_count));
        // The duration runs on the wall clock: a second or two here, no whole minute, so no calories.
        assertTrue(text(activity, R.id.tv_exercise_duration).matches("0:0\\d"));
        assertEquals("0.00", text(activity, R.id.tv_cal_total));
        // The history arrays are JSON strings, so splitting on commas counts their entries.
        assertEquals(1, preferences.getString("exercise_date", "").split(",").length);
        assertEquals("[\"0.00\"]", preferences.getString("cal", ""));
        controller.destroy();

        // A second full session on the same day must not add another date.
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        TestHost.initSpeech();
        runToSummary(controller.get());
        assertEquals(1, preferences.getString("exercise_date", "").split(",").length);
        controller.destroy();
    }

    @Test
    public void nextAndPrevMoveBetweenPosesAndTheCountShowsAllSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 75 s of rest is over a minute, and the count must still show it as plain seconds.
        preferences.edit().putInt("rest_time", 75000).putInt("exercise_time", 3000).commit();
        Intent intent = playIntent();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        // idle runs only what is due now, so the count reads 75, or 74 if a tick has already run.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar poses = activity.findViewById(R.id.seek_progress_count);
        assertTrue(text(activity, R.id.txt_progress_number).matches("7[45]"));
        // At the first of two poses the bar is at 50 of 100.
        assertEquals(50, poses.getProgress());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Downward Dog", text(activity, R.id.yoga_heading));
        assertEquals(100, poses.getProgress());
        // Another session, the first one still alive, starts at the first pose.
        ActivityController<PlayActivity> other = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        assertEquals("Mountain Pose", text(other.get(), R.id.yoga_heading));
        other.destroy();
        activity.findViewById(R.id.btn_next).performClick();
        // At the last pose, next only shows this toast.
        assertEquals("Sorry, Next Yoga is not available", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals("Mountain Pose", text(activity, R.id.yoga_heading));
        assertEquals(50, poses.getProgress());

        // Each tap flips is_volume_on. The getBoolean defaults are the opposite of the expected
        // values, so the key must really be written.
        activity.findViewById(R.id.btn_sound).performClick();
        assertFalse(preferences.getBoolean("is_volume_on", true));
        activity.findViewById(R.id.btn_sound).performClick();
        assertTrue(preferences.getBoolean("is_volume_on", false));
        controller.destroy();
    }

    @Test
    public void leavingAsARestEndsStartsNoExercise() {
        // No storage permission is granted in this test.
        preferences.edit().putInt("rest_time", 2000).putInt("exercise_time", 3000).commit();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, playIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The session is left 2.5 s after setup, as its 2 s rest runs out, and then the clock
        // moves on. The status must still read Touch to start, so no exercise began after leaving.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // controller.get still returns the destroyed activity, whose views stay readable.
        assertEquals("Touch to start", text(controller.get(), R.id.tv_status));
    }

    @Test
    public void withoutTheStoragePermissionTheDialogAsksForIt() {
        preferences.edit().putInt("rest_time", 2000).commit();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, playIntent()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("storage"));
        controller.destroy();
    }

    /** The plan's START button hands its poses to the player, as the program does. */
    private static Intent playIntent() {
        Activity poses = YogaPosesListActivityTest.openFromHome(R.id.rvOwnPlan, 0);
        TestHost.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) poses.findViewById(R.id.rvPosesList)).getChildCount() == 2);
        poses.findViewById(R.id.btn_start).performClick();
        // The intent PlayActivity is built with, which Robolectric records instead of launching.
        return shadowOf(poses).getNextStartedActivity();
    }

    private static void runToSummary(Activity activity) {
        // Advances one simulated second at a time, at most 60, and stops as soon as final_view
        // shows. The assert after the loop turns a session that never ends into a failure.
        for (int second = 0; second < 60 && activity.findViewById(R.id.final_view).getVisibility() != View.VISIBLE; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.final_view).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
