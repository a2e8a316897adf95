/*
 * Draws a seek bar whose track is split into colored segments, one per ProgressItem, and then
 * draws the normal bar and thumb on top of them. initData must be called with the segment list
 * before the first draw, because onDraw reads the list directly. Each segment's color is looked up
 * as a color resource id.
 */
package my.dordario.yogaworkout.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

import my.dordario.yogaworkout.model.ProgressItem;

public class CustomSeekBar extends AppCompatSeekBar {

    private ArrayList<ProgressItem> mProgressItemsList;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList) {
        this.mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With an empty list nothing is drawn at all, including the standard bar and thumb.
        if (mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth, progressItemRight;
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                progressPaint.setColor(getResources().getColor(progressItem.color));
                // The width is truncated to whole pixels: on a 300px bar, 33.3% gives 99px.
                progressItemWidth = (int) (progressItem.progressItemPercentage * progressBarWidth / 100);
                progressItemRight = lastProgressX + progressItemWidth;
                // for last item give right to progress item to the width
                if (i == mProgressItemsList.size() - 1 && progressItemRight != progressBarWidth) {
                    // This absorbs truncation loss. For 33.3, 33.3 and 33.4 on 300px the right
                    // edges are 99, 198 and 298, and the last one is stretched to 300.
                    progressItemRight = progressBarWidth;
                }
                Rect progressRect = new Rect();
                // Each rect is inset top and bottom by half the thumb offset; with height 40 and
                // offset 8 it spans y 4 to 36.
                progressRect.set(lastProgressX, thumboffset / 2,
                        progressItemRight, progressBarHeight - thumboffset / 2);
                canvas.drawRect(progressRect, progressPaint);
                lastProgressX = progressItemRight;

            }
            // Called after the segments so that the standard progress and thumb are painted over
            // them.
            super.onDraw(canvas);
        }
    }


}
