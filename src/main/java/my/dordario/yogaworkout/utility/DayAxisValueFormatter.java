/*
 * Maps a chart axis value to a date label by using the value as a list index.
 */
package my.dordario.yogaworkout.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class DayAxisValueFormatter extends ValueFormatter {

    private List<String> dateList;

    public DayAxisValueFormatter(List<String> dateList) {
        this.dateList = dateList;
    }

    @Override
    public String getFormattedValue(float value) {

        // The cast truncates, so 2.7 reads index 2; values must fall within the list.
        return dateList.get((int) value);
    }
}
