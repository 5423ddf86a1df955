/*
 * Draws letter-group titles into a RecyclerView and keeps the top one pinned. getItemOffsets
 * reserves itemHeight of empty space above every row that starts a group, and onDraw paints a
 * title band with the letter into that space. onDrawOver then paints one more band for the letter
 * of the top visible row, and because it runs after the children are drawn, that band covers them.
 * The letters and the next-group positions come from the two protected lookups, which the
 * subclasses override to read their own adapter types.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImGroupCreateAllUserAdapter;

/**
 * Draws a letter title above the first row of each letter group of the user list on the
 * create-group screen, and keeps the title of the top group pinned at the top of the list until
 * the next group's title pushes it away. The letters come from ImGroupCreateAllUserAdapter.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    /**
     * itemHeight and textPadding are read on every draw, but the colours and text size are copied
     * into the paints only in the constructor, so later changes to those fields do not reach the
     * paints.
     */
    private TitleAttributes attributes;
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        this.attributes = attributes;
        backgroundPaint.setColor(attributes.backgroundColor);
        textPaint.setColor(attributes.textColor);
        textPaint.setTextSize(attributes.textSize);
    }

    /**
     * The letter of the row at position, or null when the list is empty.
     */
    protected String getSortLetters(RecyclerView parent, int position) {
        // The list's adapter must be an ImGroupCreateAllUserAdapter, or this cast throws
        // ClassCastException.
        return ((ImGroupCreateAllUserAdapter) parent.getAdapter()).getSortLetters(position);
    }

    /**
     * The first later row with another letter, or -1.
     */
    protected int getNextSortLetterPosition(RecyclerView parent, int position) {
        return ((ImGroupCreateAllUserAdapter) parent.getAdapter()).getNextSortLetterPosition(position);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a run of rows with null letters counts as one
     * group.
     */
    private boolean isFirstOfGroup(RecyclerView parent, int position) {
        return position == 0
                || !TextUtils.equals(getSortLetters(parent, position), getSortLetters(parent, position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Rows with NO_POSITION (not bound, or being removed) get no gap; this test must match the
        // one in onDraw, or a band lands over a row or a gap stays empty.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(parent, position)) {
            outRect.set(0, attributes.itemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isFirstOfGroup(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band sits just above the child's top margin. For example, with child top
                // 300, margin 0 and itemHeight 84 px (28 dp at density 3), it spans y 216 to 300.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - attributes.itemHeight, getSortLetters(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String letter = getSortLetters(parent, position);
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The last row of a group pushes the pinned title up as it scrolls out.
        if (getNextSortLetterPosition(parent, position) == position + 1
                && first.getBottom() < top + attributes.itemHeight) {
            top = first.getBottom() - attributes.itemHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, letter);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String letter) {
        c.drawRect(left, top, right, top + attributes.itemHeight, backgroundPaint);
        // A null letter, which onDraw can pass, leaves only the background band.
        if (letter != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // This centres the text vertically, since metrics.top is negative. For example, with
            // itemHeight 84, top -40 and bottom 10, the baseline is top + (84 - 10 + 40) / 2 = top
            // + 57.
            float baseline = top + (attributes.itemHeight - metrics.bottom - metrics.top) / 2;
            c.drawText(letter, left + attributes.textPadding, baseline, textPaint);
        }
    }

    /**
     * Height, colours and text size of the titles.
     */
    public static class TitleAttributes {

        protected int itemHeight;
        protected int textPadding;
        protected float textSize;
        protected int textColor;
        protected int backgroundColor;

        public TitleAttributes(Context context) {
            // Dimensions are converted from dp to pixels, and the text size from sp, so the text
            // also scales with the user's font-size setting.
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
            textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            textColor = ContextCompat.getColor(context, R.color.az_title_text);
            backgroundColor = ContextCompat.getColor(context, R.color.az_title_background);
        }
    }
}
