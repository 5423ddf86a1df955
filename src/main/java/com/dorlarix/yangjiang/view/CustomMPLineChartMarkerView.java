/*
 * Shows a tooltip for a highlighted chart point: the value as a whole number with a "cm" suffix,
 * and a label picked from the given list by the entry's x position. It draws this inside a rounded
 * box in a fixed colour, with a small triangle pointing at the point. refreshContent fills the two
 * text views before the chart asks the marker to draw. draw then places the box above the point,
 * or below it when there is not enough room, and renders the inflated layout inside it.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.dorlarix.yangjiang.R;

import java.util.List;

public class CustomMPLineChartMarkerView extends MarkerView {

    private final int DEFAULT_INDICATOR_COLOR = getResources().getColor(R.color.color_72A8FF);
    private TextView tvLabel;
    private TextView tvContent;
    private int bitmapWidth;
    private int bitmapHeight;
    private List<String> labels;

    public CustomMPLineChartMarkerView(Context context, List<String> labels) {
        super(context, R.layout.layout_for_custom_marker_view);
        this.labels = labels;
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String content;
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high instead of y, with zero decimals and thousands
            // separators on.
            content = Utils.formatNumber(ce.getHigh(), 0, true) + "cm";
        } else {
            content = Utils.formatNumber(e.getY(), 0, true) + "cm";
        }
        tvContent.setText(content);
// x is treated as 1-based, so x=3 selects labels.get(2). An index at or past the list size leaves
// the label empty.
int index = (int) e.getX()-1;
        if (index < labels.size()) {
            tvLabel.setText(labels.get(index));
        } else {
            tvLabel.setText("");
        }
        // Runs after the text is set so the base MarkerView measures and lays out the view around
        // the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * Pixel sizes are converted once per instance. Field initializers run after super(), so
     * getResources is already usable.
     */
    private final int ARROW_HEIGHT = dp2px(5);
    private final int ARROW_WIDTH = dp2px(10);
    private final float ARROW_OFFSET = dp2px(2);
    private final float BG_CORNER = dp2px(2);

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (getChartView() == null) {
            // Without a chart view, the base class's default placement is used.
            super.draw(canvas, posX, posY);
            return;
        }
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(DEFAULT_INDICATOR_COLOR);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_INDICATOR_COLOR);

        float width = getWidth();
        float height = getHeight();
        int state = canvas.save();
        canvas.translate(posX, posY);
        Path path = new Path();
        // Not enough room above the point: draw the marker below it with the arrow pointing up
        if (posY < ARROW_HEIGHT + height + ARROW_OFFSET + bitmapHeight / 2.0F) {
            // Example at density 2 with height 40 and bitmapHeight 0: the shift is 10+40+4=54. The
            // box spans 14..54 below the point, and the arrow tip at -50 sits 4 px (ARROW_OFFSET)
            // below the point.
            canvas.translate(0, ARROW_HEIGHT + height + ARROW_OFFSET + bitmapHeight / 2.0F);
            path.moveTo(0, -(ARROW_HEIGHT + height));
            // The arrow base sits at height minus BG_CORNER, inside the rounded corner, so no gap
            // shows between the triangle and the box.
            path.lineTo(ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
            path.lineTo(-ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
            path.lineTo(0, -(ARROW_HEIGHT + height));
            RectF bgRectF = new RectF(-width / 2, -height, width / 2, 0);
            canvas.drawPath(path, paint);
            canvas.drawRoundRect(bgRectF, BG_CORNER, BG_CORNER, bgPaint);
            // Moves the origin to the box's top-left, because draw(canvas) renders the view from
            // its own origin.
            canvas.translate(-width / 2, -height);
        } else {
            canvas.translate(0, -height - ARROW_HEIGHT - ARROW_OFFSET - bitmapHeight / 2.0F);
            path.moveTo(0, ARROW_HEIGHT + height);
            path.lineTo(ARROW_WIDTH / 2.0F, height - BG_CORNER);
            path.lineTo(-ARROW_WIDTH / 2.0F, height - BG_CORNER);
            path.lineTo(0, ARROW_HEIGHT + height);
            RectF bgRectF = new RectF(-width / 2, 0, width / 2, height);
            canvas.drawPath(path, paint);
            canvas.drawRoundRect(bgRectF, BG_CORNER, BG_CORNER, bgPaint);
            canvas.translate(-width / 2, 0);
        }
        draw(canvas);
        // Undoes all the translations so later chart drawing is not offset.
        canvas.restoreToCount(state);
    }

    private int dp2px(int dp) {
        // For example, 5 dp at density 2 gives 10 px; fractional results are truncated toward
        // zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
