/*
 * Draws the letter labels in equal slices of the padded height and maps a touch's Y to a slice
 * index. Down and move events pick a letter, notify the listener only when the index changes, and
 * redraw with that letter highlighted; up or cancel clears the highlight. onDraw and onTouchEvent
 * share selectedIndex and compute the same slice height, so the drawn letter and the reported one
 * stay aligned.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;

/**
 * A vertical A–Z index bar (with "#" last). Touching or sliding over it tells the listener which
 * letter is under the finger; the touched letter is highlighted while the finger is down.
 */
public class AZSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * -1 means no letter is highlighted. It holds a real index only while a finger is down.
     */
    private int selectedIndex = -1;

    private OnLetterChangeListener onLetterChangeListener;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp is converted to px here, so the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.onLetterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 540 px height with no padding gives 20 px per slice for the 27 labels.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically in its slice. top is negative and bottom positive, so the
        // baseline lands half a slice down, shifted by the midpoint of the glyph box.
        float baselineOffset = (itemHeight - metrics.bottom - metrics.top) / 2;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == selectedIndex ? R.color.az_side_bar_selected : R.color.az_side_bar_text));
            canvas.drawText(LETTERS[i], x, getPaddingTop() + itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        // With 20 px slices, a touch 250 px below the top padding gives index 12, which is "M".
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        // Clamping keeps drags above or below the bar on "A" or "#" instead of indexing out of
        // range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down claims the gesture, so move and up events keep arriving.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
