/*
 * Shows the poses of one yoga workout in a list that can be reordered, trimmed and extended, and
 * starts playback of that list. The "source" extra picks how the list is built, and both ways read
 * one cached Firestore document. For "fixed" workouts it keeps poses whose yoga_id field names the
 * given id. Otherwise "id" is an ordered, comma-separated list of pose ids for a custom plan. The
 * adapter holds the editable order. Saving from the SAVE menu item or the back dialog copies that
 * order into posesLists and writes the joined pose ids into the matching plan in the
 * "own_exercise_plan" preference.
 */
package my.dordario.yogaworkout.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.adapter.YogaPosesListAdapter;
import my.dordario.yogaworkout.model.PlanModel;
import my.dordario.yogaworkout.model.PosesList;
import my.dordario.yogaworkout.utility.ItemMoveCallback;
import my.dordario.yogaworkout.utility.StartDragListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class YogaPosesListActivity extends AppCompatActivity implements StartDragListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * For a "fixed" source yoga_id is a single workout id. For a custom plan it is the
     * comma-joined pose id list, which onActivityResult replaces after exercises are added.
     * plan_id is read only for the custom source and stays null otherwise.
     */
    private String yoga_name, came_from, yoga_id, plan_id;
    private Intent intent;
    private RecyclerView recyclerView;
    private YogaPosesListAdapter adapter;
    private FirebaseFirestore db;
    /**
     * The same list object is handed to the adapter in setUpRecyclerview, so the fetch methods
     * fill it in place and then only need notifyDataSetChanged. btn_start passes it on to
     * PlayActivity.
     */
    private ArrayList<PosesList> posesLists = new ArrayList<>();
    private Button btn_start;
    private Context context;
    private FloatingActionButton fab_add_exercise;
    private ItemTouchHelper touchHelper;
    private InterstitialAd interstitialAd;
    int max = 10;
    int min = 0;
    /**
     * Set after exercises come back from the add screen. Together with adapter.getIsChanged() it
     * decides whether the Up button asks to save.
     */
    private boolean isChanged = false;
    /**
     * Rebuilt from the adapter's current order each time ids are passed on or saved, so it never
     * carries ids from an earlier edit.
     */
    private List<String> exerciseIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoga_poses_list);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        intent = getIntent();
        yoga_name = intent.getStringExtra("name");
        yoga_id = intent.getStringExtra("id");
        came_from = intent.getStringExtra("source");
        // "source" must be present in the intent, since equals is called on it here, in
        // onCreateOptionsMenu and below.
        if (came_from.equals("custom")) {
            plan_id = intent.getStringExtra("plan_id");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(yoga_name);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        fab_add_exercise = findViewById(R.id.fab_add_exercise);
        fab_add_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the adapter's current order and clears the delete markers, then passes the
                // existing pose ids comma-joined, so the add screen knows what the plan already
                // contains.
                posesLists = (ArrayList<PosesList>) adapter.getUpdatedList();
                exerciseIdList = new ArrayList<>();
                for (int i = 0; i < posesLists.size(); i++) {
                    PosesList obj = posesLists.get(i);
                    obj.setIs_show_delete(false);
                    exerciseIdList.add(obj.getPose_id());
                }

                Intent intent = new Intent(context, CreateOwnExerciseActivity.class);
                intent.putExtra("source", "custom");
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("plan_name", yoga_name);
                intent.putExtra("exercise_id", TextUtils.join(",", exerciseIdList));
                // Request code 1 is the one onActivityResult checks before reloading the plan.
                startActivityForResult(intent, 1);
            }
        });

        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(context, PlayActivity.class);
                Bundle b = new Bundle();
                b.putString("yoga_name", yoga_name);
                // The list travels as a parcelable array list, so PlayActivity gets the poses in
                // their current order.
                b.putParcelableArrayList("poses_list", posesLists);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        db = FirebaseFirestore.getInstance();

        // Must run before either fetch starts, because their callbacks call
        // adapter.notifyDataSetChanged().
        setUpRecyclerview();
        loadInterstitialAd();

        // Fixed workouts match poses by workout id; every other source is treated as a custom plan
        // whose id extra lists pose ids.
        if (came_from.equals("fixed")) {
            fetchPosesListFromCache();
        } else {
            fetchPosesListForPlan();
        }
    }

    /**
     * The adapter receives this activity as its StartDragListener, so a drag handle in a row calls
     * requestDrag. ItemMoveCallback wraps the adapter so drag moves reach it. The touch helper
     * must be attached before any drag starts.
     */
    public void setUpRecyclerview() {
        recyclerView = findViewById(R.id.rvPosesList);
        adapter = new YogaPosesListAdapter(context, posesLists, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Source.CACHE reads only the local Firestore cache. If the document is not cached the task
     * fails, nothing is added and the adapter is not refreshed.
     */
    private void fetchPosesListFromCache() {
        db.collection("yoga_poses").document("poses").get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    // Each element of "data" is read as a JSON object carrying the pose fields and
                    // a yoga_id field.
                    List<String> group = (List<String>) task.getResult().get("data");
                    try {
                        JSONArray jsonArray = new JSONArray(group);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // A pose's yoga_id lists every workout it belongs to. For example,
                            // "3,7" split gives ["3","7"], and with yoga_id "7" the pose is added
                            // once.
                            List<String> yoga_ids = Arrays.asList(obj.getString("yoga_id").split(","));
                            for (int j = 0; j < yoga_ids.size(); j++) {
                                if (yoga_ids.get(j).equals(yoga_id)) {
                                    posesLists.add(new PosesList(yoga_ids.get(j), obj.getString("pose_name_eng"), obj.getString("pose_name_san"), obj.getString("banner_url"), obj.getString("thumbnail_url"), obj.getString("how_to_perform")));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs only when the cache read succeeded, including after a partial parse.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void fetchPosesListForPlan() {
        db.collection("yoga_poses").document("poses").get(Source.CACHE).addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    List<String> group = (List<String>) task.getResult().get("data");
                    // Clearing first lets the reload after adding exercises replace the list
                    // instead of appending to it.
                    posesLists.clear();
                    try {
                        JSONArray jsonArray = new JSONArray(group);
                        // Output order follows yoga_id, the plan's saved order. An id repeated in
                        // yoga_id adds that pose once per repeat.
                        List<String> yoga_ids = Arrays.asList(yoga_id.split(","));
                        // Outer loop over plan ids, inner loop over all poses. Cost grows with
                        // plan length times pose count.
                        for (int j = 0; j < yoga_ids.size(); j++) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // For example, yoga_id "p2,p1" yields p2 then p1. An id that
                                // matches no pose is skipped without error.
                                if (yoga_ids.get(j).equals(obj.getString("pose_id"))) {
                                    posesLists.add(new PosesList(obj.getString("pose_id"), obj.getString("pose_name_eng"), obj.getString("pose_name_san"), obj.getString("banner_url"), obj.getString("thumbnail_url"), obj.getString("how_to_perform")));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called by the adapter when a row's drag handle is touched; hands that row to the
     * ItemTouchHelper attached in setUpRecyclerview.
     */
    @Override
    public void requestDrag(YogaPosesListAdapter.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * The interstitial is shown as soon as it finishes loading, with no user action. Its ad unit
     * id comes from a string resource.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.yoga_poses_list_activity));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_exercise, menu);
        // For fixed workouts the first menu item is hidden, so only custom plans get the EDIT/SAVE
        // toggle.
        if (came_from.equals("fixed")) {
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Branches on Up first, then on the item's title: "EDIT" enters edit mode and any other
        // title saves.
        if (item.getItemId() == android.R.id.home) {
            // Prompts only if exercises were added or the adapter reports a change from dragging
            // or deleting. Otherwise Up just goes back.
            if (isChanged || adapter.getIsChanged()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(YogaPosesListActivity.this);
                alertDialog.setMessage("Save Changes ?");
                alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // CANCEL leaves without writing, so unsaved edits are lost.
                        finish();
                    }
                });
                alertDialog.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // SAVE repeats the toolbar save steps below and then closes the screen.
                        btn_start.setVisibility(View.VISIBLE);
                        fab_add_exercise.setVisibility(View.GONE);
                        posesLists = (ArrayList<PosesList>) adapter.getUpdatedList();
                        exerciseIdList = new ArrayList<>();
                        for (int i = 0; i < posesLists.size(); i++) {
                            PosesList obj = posesLists.get(i);
                            obj.setIs_show_delete(false);
                            exerciseIdList.add(obj.getPose_id());
                        }
                        // IF PLAN IS OWN THEN EDIT IN EXERCISE PLANS
                        Gson gson = new Gson();
                        SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
                        String json = sharedPreferences.getString("own_exercise_plan", "");
                        // The preference holds a JSON array of PlanModel. Only the plan whose
                        // plan_id matches gets its exercise_ids replaced, and the whole array is
                        // written back.
                        List<PlanModel> ownExercisePlan = gson.fromJson(json, new TypeToken<List<PlanModel>>() {
                        }.getType());
                        for (int i = 0; i < ownExercisePlan.size(); i++) {
                            PlanModel planModel = ownExercisePlan.get(i);
                            if (planModel.getPlan_id().equals(plan_id)) {
                                planModel.setExercise_ids(TextUtils.join(",", exerciseIdList));
                            }
                        }

                        SharedPreferences.Editor editor = context.getSharedPreferences("YOGA", MODE_PRIVATE).edit();
                        String own_exercise = gson.toJson(ownExercisePlan);
                        editor.putString("own_exercise_plan", own_exercise);
                        // apply() stores the value asynchronously, so finish() below does not wait
                        // for the write.
                        editor.apply();

                        adapter.notifyDataSetChanged();
                        finish();
                    }
                });
                alertDialog.show();
            } else {
                onBackPressed();
            }
            return true;
        } else if (item.getTitle().equals("EDIT")) {
            // Flipping the title sends the next tap to the save branch.
            item.setTitle("SAVE");
            btn_start.setVisibility(View.GONE);
            fab_add_exercise.setVisibility(View.VISIBLE);
            for (int i = 0; i < posesLists.size(); i++) {
                PosesList obj = posesLists.get(i);
                // Marks every row so the adapter can show its delete control.
                obj.setIs_show_delete(true);
            }
            adapter.notifyDataSetChanged();
            return super.onOptionsItemSelected(item);
        } else { //  ITS SAVE

            // Restores the title so the next tap enters edit mode again.
            item.setTitle("EDIT");
            btn_start.setVisibility(View.VISIBLE);
            fab_add_exercise.setVisibility(View.GONE);
            posesLists = (ArrayList<PosesList>) adapter.getUpdatedList();
            exerciseIdList = new ArrayList<>();
            for (int i = 0; i < posesLists.size(); i++) {
                PosesList obj = posesLists.get(i);
                obj.setIs_show_delete(false);
                exerciseIdList.add(obj.getPose_id());
            }
            // IF PLAN IS OWN THEN EDIT IN EXERCISE PLANS
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = getSharedPreferences("YOGA", MODE_PRIVATE);
            String json = sharedPreferences.getString("own_exercise_plan", "");
            List<PlanModel> ownExercisePlan = gson.fromJson(json, new TypeToken<List<PlanModel>>() {
            }.getType());
            for (int i = 0; i < ownExercisePlan.size(); i++) {
                PlanModel planModel = ownExercisePlan.get(i);
                if (planModel.getPlan_id().equals(plan_id)) {
                    planModel.setExercise_ids(TextUtils.join(",", exerciseIdList));
                }
            }

            SharedPreferences.Editor editor = context.getSharedPreferences("YOGA", MODE_PRIVATE).edit();
            String own_exercise = gson.toJson(ownExercisePlan);
            editor.putString("own_exercise_plan", own_exercise);
            editor.apply();
            // Both change flags are reset, so a later Up press does not ask to save again.
            isChanged = false;
            adapter.setIsChanged(false);
            adapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The add screen returns the full, new comma-joined pose id list. It replaces
                // yoga_id and the plan is reloaded from cache.
                yoga_id = data.getStringExtra("exercise_id");
                fetchPosesListForPlan();
                // This refresh runs before the asynchronous fetch completes; the fetch callback
                // refreshes the list again once it has rebuilt it.
                adapter.notifyDataSetChanged();
                // Marks the plan as changed so the Up button offers to save the added poses.
                isChanged = true;
            }
        }
    }
}
