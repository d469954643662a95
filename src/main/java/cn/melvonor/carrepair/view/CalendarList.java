/*
 * Builds every month's grid once in the constructor, keeps each day cell with its date string as a
 * tag, then scrolls to the newest month. A tap runs pick, which updates the start and end strings,
 * repaints all day cells from them and notifies the callback.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling month calendar (the last twelve months) for picking a day or a range of days. The
 * first tap picks the start day (end empty), a later day tapped next closes the range; each tap is
 * reported as ("yyyy-MM-dd", "yyyy-MM-dd" or "").
 */
public class CalendarList extends ScrollView {

    private static final int MONTHS = 12;
    private static final int SELECTED = Color.parseColor("#4979FF");
    private static final int IN_RANGE = Color.parseColor("#DCE5FF");

    /**
     * The zero-padded year-month-day pattern makes string compareTo follow date order, which pick
     * relies on.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final List<TextView> dayViews = new ArrayList<>();
    /**
     * An empty string means no day is chosen.
     */
    private String startDate = "";
    private String endDate = "";
    private OnDateSelected onDateSelected;

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back from the first of this month by MONTHS - 1, so the twelve months end with the
        // current one.
        month.add(Calendar.MONTH, 1 - MONTHS);
        for (int i = 0; i < MONTHS; i++) {
            addMonth(months, month);
            month.add(Calendar.MONTH, 1);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the scroll runs after the first layout, when the full height is
                // known.
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    private void addMonth(LinearLayout parent, Calendar firstDay) {
        TextView title = new TextView(getContext());
        title.setText(firstDay.get(Calendar.YEAR) + "年" + (firstDay.get(Calendar.MONTH) + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 12);
        parent.addView(title);
        Calendar day = (Calendar) firstDay.clone();
        // Weeks begin on Sunday, because DAY_OF_WEEK for Sunday equals Calendar.SUNDAY, so a month
        // that starts on a Wednesday gets 3 blank leading cells.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                parent.addView(week);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 16, 0, 16);
            week.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Blank cells get no text, tag or click handler and are left out of dayViews, so pick
            // never reads a null tag.
            if (cell >= blanks) {
                final String date = format.format(day.getTime());
                view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                view.setTag(date);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(date);
                    }
                });
                dayViews.add(view);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Pads the last row with spacers up to seven equal weights, e.g. 3 blanks + 31 days = 34
        // cells leaves 6 in the last row and adds one spacer; a full row adds none.
        for (int cell = (blanks + days) % 7; cell > 0 && cell < 7; cell++) {
            week.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        }
    }

    private void pick(String date) {
        // A tap starts a new range when none is started, when the last range is already closed, or
        // when the day is before the start. Otherwise it closes the range, so tapping the start
        // day again gives a one-day range.
        if (startDate.isEmpty() || !endDate.isEmpty() || date.compareTo(startDate) < 0) {
            startDate = date;
            endDate = "";
        } else {
            endDate = date;
        }
        for (TextView view : dayViews) {
            String d = (String) view.getTag();
            boolean edge = d.equals(startDate) || d.equals(endDate);
            // Only days strictly between the two ends get the range colour; the ends themselves
            // are drawn as selected.
            boolean inside = !endDate.isEmpty() && d.compareTo(startDate) > 0 && d.compareTo(endDate) < 0;
            view.setBackgroundColor(edge ? SELECTED : inside ? IN_RANGE : Color.TRANSPARENT);
            view.setTextColor(edge ? Color.WHITE : Color.BLACK);
        }
        if (onDateSelected != null) {
            onDateSelected.selected(startDate, endDate);
        }
    }
}
