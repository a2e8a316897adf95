/*
 * Shows every pose from the cached "yoga_poses/poses" Firestore document in a filterable list,
 * where taps toggle selection, and turns the selection into a plan when Save is pressed. The
 * intent's "source" decides the outcome. With "custom", the existing ids from "exercise_id" plus
 * the picked ones go back as a RESULT_OK extra. With any other value, the user is asked for a name
 * and a new PlanModel is appended to the JSON list under "own_exercise_plan" in the "YOGA"
 * preferences. posesLists is shared with the adapter, so the Firestore callback fills it in place
 * and then notifies. A long press opens ExcersiseActivity for that pose instead of selecting it.
 */
package my.dordario.yogaworkout.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.adapter.AllAsanaAdapter;
import my.dordario.yogaworkout.model.PlanModel;
import my.dordario.yogaworkout.model.PosesList;

/**
 * Picks poses from all of them. With source "custom" the picked ids are added to the plan that
 * YogaPosesListActivity shows and handed back to it; with source "new" they make a new plan.
 */
public class CreateOwnExerciseActivity extends AppCompatActivity implements AllAsanaAdapter.PoseAdapterListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private EditText et_search;
    private RecyclerView recyclerView;
    private Button btn_save;
    private AllAsanaAdapter adapter;
    /**
     * Handed to the adapter by reference, so adding to it here changes what the list shows once
     * notifyDataSetChanged runs.
     */
    private ArrayList<PosesList> posesLists = new ArrayList<>();
    private Context context;
    /**
     * Read from the launching intent: came_from picks the save path, plan_name titles the screen
     * for "custom", and exercise_id is the plan's current comma list of ids.
     */
    private String came_from, plan_name, exercise_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_own_exercise);
        context = this;

        Intent intent = getIntent();
        came_from = intent.getStringExtra("source");
        plan_name = intent.getStringExtra("plan_name");
        exercise_id = intent.getStringExtra("exercise_id");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The "source" extra is required here; MainActivity passes "new".
        toolbar_title.setText(came_from.equals("custom") ? plan_name : "Create plan");
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.rvAllPoses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllAsanaAdapter(context, posesLists, this);
        recyclerView.setAdapter(adapter);

        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the whole current text; the adapter's filter
                // decides how names match.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlan();
            }
        });

        fetchPosesListFromCache();
    }

    private void fetchPosesListFromCache() {
        // Reads only the local cache, never the server; MainActivity's plain get of the same
        // document is what puts it there. If the document isn't cached, the task fails and the
        // list stays empty.
        FirebaseFirestore.getInstance().collection("yoga_poses").document("poses").get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    // Each element of "data" is treated as one pose object; wrapping the list in a
                    // JSONArray lets each element be read with getJSONObject.
                    List<String> group = (List<String>) task.getResult().get("data");
                    // A missing field or a bad element ends the loop; the poses added before it
                    // remain and are still shown.
                    try {
                        JSONArray jsonArray = new JSONArray(group);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            posesLists.add(new PosesList(obj.getString("pose_id"), obj.getString("pose_name_eng"), obj.getString("pose_name_san"), obj.getString("banner_url"), obj.getString("thumbnail_url"), obj.getString("how_to_perform")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the loop even when parsing stopped early, so a partial list is
                    // displayed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void savePlan() {
        // With no pose selected nothing is saved or returned, and the screen stays open.
        if (adapter.getSelectedItemCount() == 0) {
            Toast.makeText(context, "Please select at least one pose", Toast.LENGTH_SHORT).show();
            return;
        }
        if (came_from.equals("custom")) {
            // The plan's ids stay first; the picked ones follow.
            List<String> exerciseIdList = new ArrayList<>();
            if (!TextUtils.isEmpty(exercise_id)) {
                // For example, exercise_id "3,7" with "12" selected gives "3,7,12"; an id that is
                // picked again while already in the plan is kept twice.
                exerciseIdList.addAll(Arrays.asList(exercise_id.split(",")));
            }
            exerciseIdList.addAll(adapter.getSelectedItemsList());
            Intent data = new Intent();
            data.putExtra("exercise_id", TextUtils.join(",", exerciseIdList));
            // The caller gets the joined list through its activity result and owns saving it; this
            // screen stores nothing on this path.
            setResult(RESULT_OK, data);
            finish();
        } else {
            View promptsView = LayoutInflater.from(context).inflate(R.layout.prompts, null);
            final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptsView);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Gson gson = new Gson();
                    SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
                    // With no stored list the default is used and a fresh list is started;
                    // otherwise the stored list is decoded and extended, so earlier plans are
                    // kept.
                    String json = sharedPreferences.getString("own_exercise_plan", "");
                    List<PlanModel> ownExercisePlan = new ArrayList<>();
                    if (!json.equals("")) {
                        ownExercisePlan = gson.fromJson(json, new TypeToken<List<PlanModel>>() {
                        }.getType());
                    }
                    // A random UUID gives each plan its own id; the name is whatever was typed, an
                    // empty one included, and the ids come from the current selection.
                    ownExercisePlan.add(new PlanModel(UUID.randomUUID().toString(),
                            userInput.getText().toString(), TextUtils.join(",", adapter.getSelectedItemsList())));
                    // The whole list is written back under the same key; MainActivity's onResume
                    // rereads it after finish returns there.
                    sharedPreferences.edit().putString("own_exercise_plan", gson.toJson(ownExercisePlan)).apply();
                    finish();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only closes the dialog; the selection stays for another Save.
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onIconClicked(int position, ArrayList<PosesList> listdata) {
        // Icon and row taps both toggle the same selection, so either one adds or removes the
        // pose.
        adapter.toggleSelection(position);
    }

    @Override
    public void onMessageRowClicked(int position, ArrayList<PosesList> listdata) {
        adapter.toggleSelection(position);
    }

    @Override
    public void onRowLongClicked(int position, ArrayList<PosesList> listdata) {
        // A long press opens the pose's detail screen without changing the selection; these extra
        // keys are the ones ExcersiseActivity reads.
        Intent intent = new Intent(context, ExcersiseActivity.class);
        intent.putExtra("name", listdata.get(position).getPose_name_eng());
        intent.putExtra("how_to_perform", listdata.get(position).getHow_to_perform());
        intent.putExtra("banner_image", listdata.get(position).getBanner_url());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow leaves without saving or setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
