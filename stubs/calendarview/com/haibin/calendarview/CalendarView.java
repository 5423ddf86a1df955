// Stand-in for CalendarView 3.x by haibin (not served by any registry): a month grid drawn in code.
// Tapping a day selects it and calls OnCalendarSelectListener; setSchemeDate marks days;
// scrollToPre/scrollToNext change the month. Written from the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month view: a row of weekday names (week starts on Sunday) and six rows of days.
 */
public class CalendarView extends View {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = 0xFF2F86F6;

    private final float density;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int todayYear;
    private final int todayMonth;
    private final int todayDay;

    /** Shown month, month 1-based. */
    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private Map<String, Calendar> schemeDate = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;

    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The layout attributes reach only the View superclass. None of the library's own
        // CalendarView attributes (colours, heights, week start, custom month views) are read, so
        // the grid always looks as the constants in this class set it.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        todayYear = now.get(java.util.Calendar.YEAR);
        todayMonth = now.get(java.util.Calendar.MONTH) + 1;
        todayDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = todayYear;
        month = todayMonth;
        selectedYear = todayYear;
        selectedMonth = todayMonth;
        selectedDay = todayDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    /** Marks the days of the map; keys are Calendar.toString() of each day. */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        this.schemeDate = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        invalidate();
    }

    public void scrollToPre() {
        if (month == 1) {
            moveToMonth(year - 1, 12);
        } else {
            moveToMonth(year, month - 1);
        }
    }

    public void scrollToNext() {
        if (month == 12) {
            moveToMonth(year + 1, 1);
        } else {
            moveToMonth(year, month + 1);
        }
    }

    /**
     * Shows the month and selects today in it, or else its first day, reporting the selection as
     * not made by a tap.
     */
    private void moveToMonth(int newYear, int newMonth) {
        if (newYear < MIN_YEAR || newYear > MAX_YEAR) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(dayOf(newYear, newMonth, 1));
            }
            return;
        }
        year = newYear;
        month = newMonth;
        int day = (newYear == todayYear && newMonth == todayMonth) ? todayDay : 1;
        select(day, false);
    }

    private void select(int day, boolean isClick) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(dayOf(year, month, day), isClick);
        }
    }

    /** The marked Calendar of that day if there is one, else a plain one. */
    private Calendar dayOf(int y, int m, int d) {
        Calendar calendar = new Calendar();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        Calendar marked = schemeDate.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return (getHeight() - headerHeight()) / 6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) (headerHeight() + 6 * 46 * density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float header = headerHeight();
        float rowHeight = rowHeight();

        textPaint.setTextSize(13 * density);
        textPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * i + cellWidth / 2,
                    header / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        int first = firstColumn();
        int days = daysInMonth();
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = cellWidth * (index % 7) + cellWidth / 2;
            float cy = header + rowHeight * (index / 7) + rowHeight / 2;
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            boolean today = year == todayYear && month == todayMonth && day == todayDay;

            if (selected) {
                fillPaint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            textPaint.setTextSize(15 * density);
            textPaint.setColor(selected ? 0xFFFFFFFF : today ? ACCENT : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);

            Calendar marked = schemeDate.get(dayOf(year, month, day).toString());
            if (marked != null) {
                drawScheme(canvas, marked, cx, cy, radius);
            }
        }
    }

    /** The scheme text in a small badge at the top right, extra schemes as dots below. */
    private void drawScheme(Canvas canvas, Calendar marked, float cx, float cy, float radius) {
        if (marked.getScheme() != null && marked.getScheme().length() > 0) {
            float badge = 7 * density;
            float bx = cx + radius * 0.8f;
            float by = cy - radius * 0.8f;
            fillPaint.setColor(marked.getSchemeColor());
            canvas.drawCircle(bx, by, badge, fillPaint);
            textPaint.setTextSize(9 * density);
            textPaint.setColor(0xFFFFFFFF);
            canvas.drawText(marked.getScheme(), bx, by - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        List<Calendar.Scheme> schemes = marked.getSchemes();
        int shown = 0;
        for (Calendar.Scheme scheme : schemes) {
            if ((scheme.getColor() >>> 24) != 0) {
                shown++;
            }
        }
        float dot = 2 * density;
        float x = cx - (shown - 1) * dot * 1.5f;
        for (Calendar.Scheme scheme : schemes) {
            if ((scheme.getColor() >>> 24) != 0) {
                fillPaint.setColor(scheme.getColor());
                canvas.drawCircle(x, cy + radius * 0.75f, dot, fillPaint);
                x += dot * 3;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap that moves less than the touch slop selects a day, and swipes are ignored, so
        // months change only through scrollToPre and scrollToNext. The library's CalendarView also
        // pages months by swiping.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        select(day, true);
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Day of the shown month under the point, or 0. */
    private int dayAt(float x, float y) {
        if (y < headerHeight() || getWidth() == 0) {
            return 0;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = (int) ((y - headerHeight()) / rowHeight());
        int day = row * 7 + column - firstColumn() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    /** Day selection callbacks. */
    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
