/*
 * Carries one yoga pose's text fields (id, English and Sanskrit names, banner and thumbnail URLs,
 * instructions) plus two UI flags, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six strings in the same order, and
 * CREATOR is what the framework calls to rebuild instances. The two boolean flags are not
 * parceled, so a copy rebuilt from a Parcel starts with both false.
 */
package my.dordario.yogaworkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PosesList implements Parcelable {
    /**
     * Per-row UI state; the field initialisers also give this default to instances rebuilt from a
     * Parcel.
     */
    boolean is_selected = false;
    boolean is_show_delete = false;

    public boolean isIs_show_delete() {
        return is_show_delete;
    }

    public void setIs_show_delete(boolean is_show_delete) {
        this.is_show_delete = is_show_delete;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    String banner_url, how_to_perform, pose_id, pose_name_eng, pose_name_san, thumbnail_url;


    /**
     * Reads fields in exactly the order writeToParcel writes them; since every field is a String,
     * swapping two reads would mix values up without any error.
     */
    protected PosesList(Parcel in) {
        banner_url = in.readString();
        how_to_perform = in.readString();
        pose_id = in.readString();
        pose_name_eng = in.readString();
        pose_name_san = in.readString();
        thumbnail_url = in.readString();
    }

    /**
     * The argument order differs from the parcel order, so call sites must follow this signature,
     * not the field list.
     */
    public PosesList(String pose_id, String pose_name_eng, String pose_name_san, String banner_url, String thumbnail_url, String how_to_perform) {
        this.pose_id = pose_id;
        this.pose_name_eng = pose_name_eng;
        this.pose_name_san = pose_name_san;
        this.banner_url = banner_url;
        this.thumbnail_url = thumbnail_url;
        this.how_to_perform = how_to_perform;

    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getHow_to_perform() {
        return how_to_perform;
    }

    public void setHow_to_perform(String how_to_perform) {
        this.how_to_perform = how_to_perform;
    }

    public String getPose_id() {
        return pose_id;
    }

    public void setPose_id(String pose_id) {
        this.pose_id = pose_id;
    }

    public String getPose_name_eng() {
        return pose_name_eng;
    }

    public void setPose_name_eng(String pose_name_eng) {
        this.pose_name_eng = pose_name_eng;
    }

    public String getPose_name_san() {
        return pose_name_san;
    }

    public void setPose_name_san(String pose_name_san) {
        this.pose_name_san = pose_name_san;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    /**
     * This write order is the contract the Parcel constructor reads back; a new field has to be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banner_url);
        dest.writeString(how_to_perform);
        dest.writeString(pose_id);
        dest.writeString(pose_name_eng);
        dest.writeString(pose_name_san);
        dest.writeString(thumbnail_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework uses this to recreate PosesList objects and arrays from a Parcel.
     */
    public static final Creator<PosesList> CREATOR = new Creator<PosesList>() {
        @Override
        public PosesList createFromParcel(Parcel in) {
            return new PosesList(in);
        }

        @Override
        public PosesList[] newArray(int size) {
            return new PosesList[size];
        }
    };
}
