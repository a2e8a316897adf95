/*
 * Robolectric tests of the home screen: the routine list, and the own-plan list and history chart
 * read from the YOGA preferences. They also cover the settings form that stores times, weight and
 * height and shows the BMI. Seeded values are committed before MainActivity is built, since the
 * activity reads them during setup. Rows are read through text once the lists have filled, and the
 * other test classes share that helper.
 */
package my.dordario.yogaworkout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.dordario.yogaworkout.activity.MainActivity;
import my.dordario.yogaworkout.utility.CustomSeekBar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("YOGA", Context.MODE_PRIVATE);

    @Test
    public void listsActiveRoutinesInOrderWithDefaultTimesAndNoHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView routines = activity.findViewById(R.id.rvYogaList);
        TestHost.waitFor(() -> routines.getChildCount() == 3);

        assertEquals("Morning Flow", text(routines, 0, R.id.yoga_heading));
        assertEquals("Balance", text(routines, 1, R.id.yoga_heading));
        assertEquals("Evening Stretch", text(routines, 2, R.id.yoga_heading));
        // A first launch writes defaults in milliseconds: 10 s of rest and 30 s of exercise.
        assertEquals(10000, preferences.getInt("rest_time", 0));
        assertEquals(30000, preferences.getInt("exercise_time", 0));
        // With no history the chart still holds a BarData with one empty series, because bars
        // would throw on null data.
        assertEquals(0, bars(activity).getEntryCount());
    }

    @Test
    public void listsStoredPlansAndChartsHistoryByDate() {
        // The second plan has an empty id list, and each exercise_date entry pairs with the cal
        // string at the same index.
        preferences.edit()
                .putString("own_exercise_plan", "[{\"plan_id\":\"a\",\"plan_name\":\"Mine\",\"exercise_ids\":\"1,3,5\"},"
                        + "{\"plan_id\":\"b\",\"plan_name\":\"Empty\",\"exercise_ids\":\"\"}]")
                .putString("exercise_date", "[\"01-12-2026\",\"02-12-2026\"]")
                .putString("cal", "[\"1.05\",\"2.10\"]").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.rvOwnPlan);
        TestHost.waitFor(() -> plans.getChildCount() == 2);

        assertEquals("Mine", text(plans, 0, R.id.tv_plan_name));
        assertEquals("3 Exercises", text(plans, 0, R.id.tv_no_of_exercise));
        // An empty exercise_ids string counts as zero exercises, not as one empty id.
        assertEquals("0 Exercises", text(plans, 1, R.id.tv_no_of_exercise));
        BarChart chart = activity.findViewById(R.id.chart);
        assertEquals(2, bars(activity).getEntryCount());
        assertEquals(2.10f, bars(activity).getEntryForIndex(1).getY(), 0.001f);
        // Bar x values are list positions, and the formatter maps position 1 back to the second
        // stored date.
        assertEquals("02-12-2026", chart.getXAxis().getValueFormatter().getFormattedValue(1));
    }

    @Test
    public void savesSettingsAndBmiAndRefusesAnEmptyField() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Times are typed in seconds and stored times 1000, so 15 becomes 15000.
        type(activity, R.id.et_rest_time, "15");
        type(activity, R.id.et_exercise_time, "45");
        type(activity, R.id.et_weight, "70");
        type(activity, R.id.et_height, "175");
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(15000, preferences.getInt("rest_time", 0));
        assertEquals(45000, preferences.getInt("exercise_time", 0));
        assertEquals(70, preferences.getInt("weight", 0));
        assertEquals(175, preferences.getInt("height", 0));
        // 70 kg divided by 1.75 m squared is 22.857, shown to one decimal.
        assertEquals("BMI 22.9", ((TextView) activity.findViewById(R.id.tv_bmi)).getText().toString());
        // 22.9 lies at 31% of the scale from 15 to 40.
        assertEquals(31, ((CustomSeekBar) activity.findViewById(R.id.seekbar_bmi)).getProgress());

        type(activity, R.id.et_rest_time, "20");
        // One blank field refuses the whole save, so the new rest time of 20 is not stored either.
        type(activity, R.id.et_weight, "");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(15000, preferences.getInt("rest_time", 0));
        assertEquals(70, preferences.getInt("weight", 0));
    }

    private static BarDataSet bars(MainActivity activity) {
        return ((BarChart) activity.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a laid-out child, so the row at position must be on screen.
     */
    static String text(RecyclerView recyclerView, int position, int id) {
        return ((TextView) recyclerView.getChildAt(position).findViewById(id)).getText().toString();
    }
}
