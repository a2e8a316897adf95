package my.dordario.yogaworkout.model;

/**
 * One of the user's own plans, stored by Gson in the list under "own_exercise_plan" in the "YOGA"
 * preferences. exercise_ids is a comma list of pose ids, e.g. "3,7,12".
 */
public class PlanModel {
    String plan_id, plan_name, exercise_ids;

    public PlanModel(String plan_id, String plan_name, String exercise_ids) {
        this.plan_id = plan_id;
        this.plan_name = plan_name;
        this.exercise_ids = exercise_ids;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getExercise_ids() {
        return exercise_ids;
    }

    public void setExercise_ids(String exercise_ids) {
        this.exercise_ids = exercise_ids;
    }
}
