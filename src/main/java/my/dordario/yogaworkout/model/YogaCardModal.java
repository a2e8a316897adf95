/*
 * Holds one yoga workout card's id, name, image URL, exercise count and two integer values, and
 * orders cards by their order value so a list can be sorted by natural ordering.
 */
package my.dordario.yogaworkout.model;

public class YogaCardModal implements Comparable<YogaCardModal> {
    String img_url, yoga_id, yoga_name, no_of_exercise;
    Integer active, order;

    public YogaCardModal(String yoga_id, String yoga_name, String img_url, String no_of_exercise, Integer active, Integer order) {
        this.yoga_id = yoga_id;
        this.img_url = img_url;
        this.yoga_name = yoga_name;
        this.no_of_exercise = no_of_exercise;
        this.active = active;
        this.order = order;
    }

    public String getNo_of_exercise() {
        return no_of_exercise;
    }

    public void setNo_of_exercise(String no_of_exercise) {
        this.no_of_exercise = no_of_exercise;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getYoga_name() {
        return yoga_name;
    }

    public void setYoga_name(String yoga_name) {
        this.yoga_name = yoga_name;
    }


    public String getYoga_id() {
        return yoga_id;
    }

    public void setYoga_id(String yoga_id) {
        this.yoga_id = yoga_id;
    }

    public Integer getActive() {
        return active;
    }

    /**
     * Takes a primitive, so the stored Integer cannot be set back to null here.
     */
    public void setActive(int active) {
        this.active = active;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Sorts ascending by order through Integer.compareTo, so orders 3, 1, 2 sort to 1, 2, 3. Both
     * cards need a non-null order because the values are unboxed for the comparison.
     */
    @Override
    public int compareTo(YogaCardModal other) {
        return getOrder().compareTo(other.getOrder());
    }


}
