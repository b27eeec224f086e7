/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves, in the
 * form of the fork this app was written for: besides year, month, day, hour, minute and second it
 * has a seventh column, the 时辰 (two-hour period, 0 = 子时 … 11 = 亥时), and reports it to the
 * listener with the date.
 *
 * The picker shows the caller's layout (setLayoutRes) at the bottom of the screen in a dialog. In
 * that layout it looks up WheelViews with the ids year, month, day, hour, min, second and shichen;
 * setType says which of them are shown. Absent wheels keep the value setDate gave them. The month
 * and day wheels only offer dates inside the range (setRangDate, default 1900–2100).
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, int shichen, View v);
    }

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second", "shichen"};
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5, SHICHEN = 6;
    private static final String[] SHICHEN_NAMES = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时",
            "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    private final Builder builder;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[7];
    private final Calendar start;
    private final Calendar end;
    /** The values the first items of the month and day wheels stand for. */
    private int firstMonth, firstDay;
    private Dialog dialog;
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        start = builder.startDate != null ? builder.startDate : yearStart(1900);
        end = builder.endDate != null ? builder.endDate : yearEnd(2100);
        // Inflates only the caller's layout: with no setLayoutRes the id is 0 and inflating
        // throws, while the library falls back to its own layout with cancel and submit buttons.
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        for (int i = 0; i < wheels.length; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            View found = id == 0 ? null : contentView.findViewById(id);
            WheelView wheel = found instanceof WheelView ? (WheelView) found : new WheelView(context);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setDividerType(builder.dividerType);
            wheel.setDividerColor(builder.dividerColor);
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setCyclic(builder.cyclic);
            wheel.setLabel(i < builder.labels.length ? builder.labels[i] : "");
            wheels[i] = wheel;
        }
        wheels[HOUR].setItems(numbers(0, 23, "%02d"));
        wheels[MINUTE].setItems(numbers(0, 59, "%02d"));
        wheels[SECOND].setItems(numbers(0, 59, "%02d"));
        wheels[SHICHEN].setItems(Arrays.asList(SHICHEN_NAMES));
        wheels[SHICHEN].setCurrentItem(Math.max(0, Math.min(11, builder.shichen)));
        wheels[YEAR].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonths(firstMonth + wheels[MONTH].getCurrentItem(), firstDay + wheels[DAY].getCurrentItem());
            }
        });
        wheels[MONTH].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(firstDay + wheels[DAY].getCurrentItem());
            }
        });
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private static Calendar yearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.DECEMBER, 31);
        return calendar;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> items = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            items.add(String.format(format, value));
        }
        return items;
    }

    /** Turns the wheels to the date (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar target = date.before(start) ? start : date.after(end) ? end : date;
        int startYear = start.get(Calendar.YEAR);
        wheels[YEAR].setItems(numbers(startYear, end.get(Calendar.YEAR), "%d"));
        wheels[YEAR].setCurrentItem(target.get(Calendar.YEAR) - startYear);
        fillMonths(target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        wheels[HOUR].setCurrentItem(target.get(Calendar.HOUR_OF_DAY));
        wheels[MINUTE].setCurrentItem(target.get(Calendar.MINUTE));
        wheels[SECOND].setCurrentItem(target.get(Calendar.SECOND));
    }

    private int selectedYear() {
        return start.get(Calendar.YEAR) + wheels[YEAR].getCurrentItem();
    }

    /** Offers the months of the chosen year that lie in the range, and turns to 'month' (0-based). */
    private void fillMonths(int month, int day) {
        int year = selectedYear();
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        firstMonth = from;
        wheels[MONTH].setItems(numbers(from + 1, to + 1, "%d"));
        wheels[MONTH].setCurrentItem(Math.max(from, Math.min(to, month)) - from);
        fillDays(day);
    }

    /** Offers the days of the chosen month that lie in the range, and turns to 'day'. */
    private void fillDays(int day) {
        int year = selectedYear();
        int month = firstMonth + wheels[MONTH].getCurrentItem();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int from = 1;
        int to = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH)) {
            from = start.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) {
            to = Math.min(to, end.get(Calendar.DAY_OF_MONTH));
        }
        firstDay = from;
        wheels[DAY].setItems(numbers(from, to, "%d"));
        wheels[DAY].setCurrentItem(Math.max(from, Math.min(to, day)) - from);
    }

    /** Hands the chosen date and 时辰 to the listener. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear(), firstMonth + wheels[MONTH].getCurrentItem(),
                firstDay + wheels[DAY].getCurrentItem(), wheels[HOUR].getCurrentItem(),
                wheels[MINUTE].getCurrentItem(), wheels[SECOND].getCurrentItem());
        // Calls the listener with no null check, so a Builder given a null listener throws here;
        // the library skips the call when no listener is set.
        builder.listener.onTimeSelect(calendar.getTime(), wheels[SHICHEN].getCurrentItem(), clickView);
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to the listener. */
    public void show(View v) {
        clickView = v;
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int shichen;
        private int layoutRes;
        private CustomListener customListener;
        private float lineSpacingMultiplier = 1.6f;
        private final boolean[] type = {true, true, true, false, false, false, false};
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private boolean cyclic;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The 时辰 the seventh column starts on (0 = 子时 … 11 = 亥时). */
        public Builder setShichen(int shichen) {
            this.shichen = shichen;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /** Which columns show: year, month, day, hour, minute, second and, seventh, 时辰. */
        public Builder setType(boolean[] type) {
            Arrays.fill(this.type, false);
            System.arraycopy(type, 0, this.type, 0, Math.min(type.length, this.type.length));
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
