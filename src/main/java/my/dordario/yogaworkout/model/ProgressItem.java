/*
 * Holds one seek-bar segment: its width percentage and color resource.
 */
package my.dordario.yogaworkout.model;

public class ProgressItem {
    public float progressItemPercentage;
    public int color;
}
