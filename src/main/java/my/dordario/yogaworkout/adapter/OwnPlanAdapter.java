/*
 * Lists the user's own workout plans as cards showing each plan's name and exercise count, with
 * actions to open, rename or delete a plan. typeList is the backing list. Rename and delete change
 * it in place, then write the whole list as JSON to the "YOGA" preferences under
 * "own_exercise_plan" and rebind every row. Opening a card starts YogaPosesListActivity with the
 * plan's comma-separated exercise ids and the source "custom".
 */
package my.dordario.yogaworkout.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.dordario.yogaworkout.R;
import my.dordario.yogaworkout.activity.YogaPosesListActivity;
import my.dordario.yogaworkout.model.PlanModel;
import my.dordario.yogaworkout.model.PosesList;

public class OwnPlanAdapter extends RecyclerView.Adapter<OwnPlanAdapter.ViewHolder> {


    private List<PosesList> listdata;
    /**
     * Plans shown, one row each. This list object is edited and serialized directly, so it is the
     * one persisted.
     */
    private List<PlanModel> typeList;
    private Context context;

    /**
     * The typeList passed in is kept, not copied, so renames, deletes and updatePlanList alter the
     * caller's list too.
     */
    public OwnPlanAdapter(Context context, List<PlanModel> typeList, List<PosesList> listdata) {
        this.context = context;
        this.typeList = typeList;
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_plan_card_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PlanModel planModel = typeList.get(position);
        // The exercise count comes from the comma-separated ids. For example, "3,7,12" gives 3, and
        // an empty string gives 0.
        List<String> item = planModel.getExercise_ids().isEmpty() ? new ArrayList<String>()
                : Arrays.asList(planModel.getExercise_ids().split(","));


        // The extras carry the raw id string, the name, the plan id and "custom", which marks a
        // user plan as distinct from the "fixed" ones sent by YogaListAdapter.
        holder.main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YogaPosesListActivity.class);
                intent.putExtra("id", planModel.getExercise_ids());
                intent.putExtra("name", planModel.getPlan_name());
                intent.putExtra("plan_id", planModel.getPlan_id());
                intent.putExtra("source", "custom");
                context.startActivity(intent);
            }
        });
        holder.tv_plan_name.setText(planModel.getPlan_name());
        // split drops trailing empty strings, so "3,7," also counts 2.
        holder.tv_no_of_exercise.setText(item.size() + " Exercises");
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.prompts, null);
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                        context);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = promptsView
                        .findViewById(R.id.editTextDialogUserInput);
                userInput.setText(planModel.getPlan_name());
                // The dialog is not cancelable, so it closes only through OK or Cancel. Any text,
                // empty included, becomes the new name.
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The name is set on the model object inside typeList, so
                                        // serializing typeList picks it up without replacing the
                                        // element.
                                        planModel.setPlan_name(userInput.getText().toString());
                                        SharedPreferences myPrefs = context.getSharedPreferences("YOGA", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = myPrefs.edit();
                                        editor.putString("own_exercise_plan", new Gson().toJson(typeList));
                                        // apply() writes to disk in the background, while the
                                        // in-memory preferences reflect the change at once.
                                        editor.apply();
                                        notifyDataSetChanged();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Are you sure you want to delete it?");
                builder1.setNegativeButton(
                        "CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder1.setPositiveButton(
                        "DELETE",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Removes by the position bound with this row.
                                // notifyDataSetChanged rebinds every row, which refreshes the
                                // positions the handlers capture.
                                typeList.remove(position);
                                SharedPreferences myPrefs = context.getSharedPreferences("YOGA", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = myPrefs.edit();
                                editor.putString("own_exercise_plan", new Gson().toJson(typeList));
                                editor.apply();
                                notifyDataSetChanged();

                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    /**
     * Fills the existing list in place so persistence keeps working on the same object. newlist
     * must be a different object from typeList, because clearing first would leave nothing to add.
     */
    public void updatePlanList(List<PlanModel> newlist) {
        typeList.clear();
        typeList.addAll(newlist);
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_plan_name;

        private TextView tv_no_of_exercise;
        private ImageView iv_edit, iv_delete;

        private CardView main_card;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.main_card = itemView.findViewById(R.id.pose_main_card);
            this.tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            this.tv_no_of_exercise = itemView.findViewById(R.id.tv_no_of_exercise);
            this.iv_delete = itemView.findViewById(R.id.iv_delete);
            this.iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }
}
