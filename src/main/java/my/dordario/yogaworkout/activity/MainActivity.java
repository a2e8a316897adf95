/*
 * Builds the home screen from three sources: active routines read from the Firestore
 * "yoga_list/yoga" document, the user's plans and settings in the "YOGA" preferences, and the
 * daily calorie history also stored there. onCreate seeds default timings, wires up the lists,
 * chart and settings form, and starts the Firestore reads. onResume reloads plans and history each
 * time the screen returns, so changes made on other screens appear. Timings are kept in
 * milliseconds and shown in seconds. The BMI readout and bar are drawn from the stored weight and
 * height whenever the settings are shown or saved.
 */
package my.dordario.yogaworkout.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.adapter.OwnPlanAdapter;
import my.dordario.yogaworkout.adapter.YogaListAdapter;
import my.dordario.yogaworkout.model.PlanModel;
import my.dordario.yogaworkout.model.PosesList;
import my.dordario.yogaworkout.model.ProgressItem;
import my.dordario.yogaworkout.model.YogaCardModal;
import my.dordario.yogaworkout.utility.CustomSeekBar;
import my.dordario.yogaworkout.utility.DayAxisValueFormatter;

/**
 * The home screen: the active yoga routines, the user's own plans, the history of calories by
 * day, the settings and the BMI.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Context context;
    private FirebaseFirestore db;
    private RecyclerView rvYogaList, rvOwnPlan;
    private YogaListAdapter yogaListAdapter;
    private OwnPlanAdapter ownPlanAdapter;
    /**
     * Filled in place by fetchYogaList; the adapter shows this same list.
     */
    private ArrayList<YogaCardModal> yogaCardList = new ArrayList<>();
    private ArrayList<PlanModel> ownPlanList = new ArrayList<>();
    private Button btn_create_plan, btn_save;
    private BarChart chart;
    private EditText et_rest_time, et_exercise_time, et_weight, et_height;
    private TextView tv_bmi;
    private CustomSeekBar seekbar_bmi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.app_name));

        SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
        // On the first start there are no timings yet: PlayActivity counts down from these.
        if (!sharedPreferences.contains("rest_time")) {
            // Checking only rest_time is enough because both keys are written together; the
            // defaults of 10000 ms and 30000 ms show as 10 and 30 in the form.
            sharedPreferences.edit().putInt("rest_time", 10000).putInt("exercise_time", 30000).apply();
        }

        rvYogaList = findViewById(R.id.rvYogaList);
        rvYogaList.setLayoutManager(new LinearLayoutManager(this));
        yogaListAdapter = new YogaListAdapter(context, yogaCardList);
        rvYogaList.setAdapter(yogaListAdapter);

        rvOwnPlan = findViewById(R.id.rvOwnPlan);
        rvOwnPlan.setLayoutManager(new LinearLayoutManager(this));
        ownPlanAdapter = new OwnPlanAdapter(context, ownPlanList, new ArrayList<PosesList>());
        rvOwnPlan.setAdapter(ownPlanAdapter);

        btn_create_plan = findViewById(R.id.btn_create_plan);
        btn_create_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateOwnExerciseActivity.class);
                // "new" makes CreateOwnExerciseActivity ask for a name and store a new plan
                // instead of returning a result.
                intent.putExtra("source", "new");
                startActivity(intent);
            }
        });

        chart = findViewById(R.id.chart);

        et_rest_time = findViewById(R.id.et_rest_time);
        et_exercise_time = findViewById(R.id.et_exercise_time);
        et_weight = findViewById(R.id.et_weight);
        et_height = findViewById(R.id.et_height);
        tv_bmi = findViewById(R.id.tv_bmi);
        seekbar_bmi = findViewById(R.id.seekbar_bmi);
        // The bar's segments are set first; showSettings then fills the form and draws the BMI
        // from saved values.
        initBmiBar();
        showSettings();

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        db = FirebaseFirestore.getInstance();
        fetchYogaList();
        // Read once from the server, so the poses screens find it in the cache.
        db.collection("yoga_poses").document("poses").get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored plans each time, so a plan saved in CreateOwnExerciseActivity shows
        // on return.
        ownPlanAdapter.updatePlanList(getOwnPlans());
        // Rebuilt here as well, so new history entries appear without restarting.
        showHistory();
    }

    private void fetchYogaList() {
        db.collection("yoga_list").document("yoga").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // On failure nothing changes and the list keeps what it had.
                if (task.isSuccessful()) {
                    // Firestore returns the array as a list of maps; integer fields come back as
                    // Long, hence the casts below.
                    List<Map<String, Object>> group = (List<Map<String, Object>>) task.getResult().get("data");
                    // Cleared first so a repeated load replaces the cards instead of adding
                    // duplicates.
                    yogaCardList.clear();
                    for (Map<String, Object> obj : group) {
                        YogaCardModal yogaCardModal = new YogaCardModal((String) obj.get("yoga_id"),
                                (String) obj.get("yoga_name"), (String) obj.get("img_url"),
                                (String) obj.get("no_of_exercise"), ((Long) obj.get("active")).intValue(),
                                ((Long) obj.get("order")).intValue());
                        // Only cards with active equal to 1 are shown; any other value is dropped.
                        if (yogaCardModal.getActive() == 1) {
                            yogaCardList.add(yogaCardModal);
                        }
                    }
                    // Sorted by YogaCardModal's own ordering before display.
                    Collections.sort(yogaCardList);
                    yogaListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private List<PlanModel> getOwnPlans() {
        String json = getSharedPreferences("YOGA", MODE_PRIVATE).getString("own_exercise_plan", "");
        // No stored plans gives an empty list rather than null.
        if (json.equals("")) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<PlanModel>>() {
        }.getType());
    }

    /**
     * One bar a day from the parallel "exercise_date" and "cal" arrays that PlayActivity writes,
     * labelled with the dates.
     */
    private void showHistory() {
        SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
        Gson gson = new Gson();
        List<String> dateList = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        String json = sharedPreferences.getString("exercise_date", "");
        if (!json.equals("")) {
            // Dates and calories are parallel arrays: bar i takes calArray[i], and the formatter
            // labels x = i with entry i of dateList. For example, two dates and cals
            // ["120.5","80"] give bars at x 0 and 1 with heights 120.5 and 80.
            dateList = Arrays.asList(gson.fromJson(json, String[].class));
            // The "cal" strings are parsed as floats, and the loop follows the length of calArray.
            String[] calArray = gson.fromJson(sharedPreferences.getString("cal", ""), String[].class);
            for (int i = 0; i < calArray.length; i++) {
                entries.add(new BarEntry(i, Float.parseFloat(calArray[i])));
            }
        }
        // With no history the chart still gets an empty data set and an empty date list.
        chart.getXAxis().setValueFormatter(new DayAxisValueFormatter(dateList));
        chart.setData(new BarData(new BarDataSet(entries, "Calories")));
        // invalidate makes the chart redraw with the new data.
        chart.invalidate();
    }

    private void showSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
        // Stored milliseconds are shown as whole seconds, e.g. 10000 as 10; integer division drops
        // any remainder.
        et_rest_time.setText(String.valueOf(sharedPreferences.getInt("rest_time", 0) / 1000));
        et_exercise_time.setText(String.valueOf(sharedPreferences.getInt("exercise_time", 0) / 1000));
        // Weight and height are saved together, so checking weight alone decides whether both
        // fields are filled.
        if (sharedPreferences.contains("weight")) {
            et_weight.setText(String.valueOf(sharedPreferences.getInt("weight", 0)));
            et_height.setText(String.valueOf(sharedPreferences.getInt("height", 0)));
        }
        showBmi();
    }

    private void saveSettings() {
        // All four fields are needed; a single blank one stops the save with nothing written.
        if (TextUtils.isEmpty(et_rest_time.getText()) || TextUtils.isEmpty(et_exercise_time.getText())
                || TextUtils.isEmpty(et_weight.getText()) || TextUtils.isEmpty(et_height.getText())) {
            Toast.makeText(context, "Please fill in all the fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The times are entered in seconds and stored in milliseconds for CountDownTimer.
        SharedPreferences.Editor editor = getSharedPreferences("YOGA", MODE_PRIVATE).edit();
        // For example, 15 seconds typed here is stored as 15000.
        editor.putInt("rest_time", Integer.parseInt(et_rest_time.getText().toString()) * 1000);
        editor.putInt("exercise_time", Integer.parseInt(et_exercise_time.getText().toString()) * 1000);
        editor.putInt("weight", Integer.parseInt(et_weight.getText().toString()));
        editor.putInt("height", Integer.parseInt(et_height.getText().toString()));
        editor.apply();
        Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        // The BMI is redrawn from the values just saved.
        showBmi();
    }

    /**
     * The BMI scale runs from 15 to 40: under 18.5, 18.5 to 25, 25 to 30 and 30 up, each segment
     * the share of that scale.
     */
    private void initBmiBar() {
        float[] bounds = {15f, 18.5f, 25f, 30f, 40f};
        // Four colours for the four gaps between the five bounds, from low to high.
        int[] colors = {R.color.dk_blue, R.color.dk_green, R.color.lt_orange, R.color.dk_red};
        ArrayList<ProgressItem> progressItemList = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            ProgressItem progressItem = new ProgressItem();
            // Each share is the segment's width over the 25-point span: widths 3.5, 6.5, 5 and 10
            // give 14, 26, 20 and 40 percent, which add up to 100.
            progressItem.progressItemPercentage = (bounds[i + 1] - bounds[i]) * 100 / (bounds[4] - bounds[0]);
            progressItem.color = colors[i];
            progressItemList.add(progressItem);
        }
        seekbar_bmi.initData(progressItemList);
    }

    private void showBmi() {
        SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
        int weight = sharedPreferences.getInt("weight", 0);
        int height = sharedPreferences.getInt("height", 0);
        // Without both values, for example before the first save, the text and bar stay as they
        // are.
        if (weight == 0 || height == 0) {
            return;
        }
        // Height is in centimetres: 70 and 175 give 70 / (1.75 × 1.75) ≈ 22.9.
        float bmi = weight / ((height / 100f) * (height / 100f));
        tv_bmi.setText(String.format(Locale.getDefault(), "BMI %.1f", bmi));
        // Maps BMI from the 15-to-40 scale onto 0 to 100: 22.9 gives (7.9 × 100 / 25) ≈ 31, which
        // falls inside the green segment.
        seekbar_bmi.setProgress((int) ((bmi - 15) * 100 / 25));
    }
}
