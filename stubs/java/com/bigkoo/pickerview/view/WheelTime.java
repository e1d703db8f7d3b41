// Stand-in for Android-PickerView 3.x (com.bigkoo:pickerview / com.contrarywind:Android-PickerView): WheelTime,
// the year / month / day (/ hour / minute / second) wheels of a date picker inside a caller's view. The wheels are
// the WheelViews named "year", "month", "day", "hour", "min", "second" in that view (made and added when absent);
// type[] says which show. Months and days follow the chosen year and month and the range set; getTime() gives
// "year-month-day hour:min:second" (month from 1, no leading zeros).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelTime {
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};

    private final View view;
    private final boolean[] type;
    private final WheelView[] wheels = new WheelView[6];
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    private int startYear = 1900;
    private int endYear = 2100;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        Context context = view.getContext();
        for (int i = 0; i < wheels.length; i++) {
            int id = context.getResources().getIdentifier(NAMES[i], "id", context.getPackageName());
            View found = id == 0 ? null : view.findViewById(id);
            if (found instanceof WheelView) {
                wheels[i] = (WheelView) found;
            } else {
                wheels[i] = new WheelView(context);
                if (id != 0) {
                    wheels[i].setId(id);
                }
                if (view instanceof ViewGroup) {
                    ViewGroup.LayoutParams lp = view instanceof LinearLayout
                            ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                            : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup) view).addView(wheels[i], lp);
                }
            }
            wheels[i].setTextSize((float) textSize);
            wheels[i].setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[0].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateMonths(currentMonth());
                updateDays(currentDay());
            }
        });
        wheels[1].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(currentDay());
            }
        });
    }

    /** The first and last dates that can be picked. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /** Shows this date (month from 0), kept within the range. */
    public void setPicker(int year, int month, int day) {
        List<Integer> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y);
        }
        wheels[0].setItems(years);
        wheels[0].setCurrentItem(Math.min(Math.max(year, startYear), endYear) - startYear);
        updateMonths(month + 1);
        updateDays(day);
        for (int i = 3; i < wheels.length; i++) {
            List<Integer> values = new ArrayList<>();
            for (int v = 0; v < (i == 3 ? 24 : 60); v++) {
                values.add(v);
            }
            wheels[i].setItems(values);
            wheels[i].setCurrentItem(0);
        }
    }

    private int currentYear() {
        return startYear + wheels[0].getCurrentItem();
    }

    private int currentMonth() {
        int index = wheels[1].getCurrentItem();
        return index < months.size() ? months.get(index) : 1;
    }

    private int currentDay() {
        int index = wheels[2].getCurrentItem();
        return index < days.size() ? days.get(index) : 1;
    }

    private void updateMonths(int wanted) {
        int year = currentYear();
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        months.clear();
        for (int m = from; m <= to; m++) {
            months.add(m);
        }
        wheels[1].setItems(months);
        wheels[1].setCurrentItem(Math.min(Math.max(wanted, from), to) - from);
    }

    private void updateDays(int wanted) {
        int year = currentYear();
        int month = currentMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int from = year == startYear && month == startMonth ? startDay : 1;
        int to = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            to = Math.min(to, endDay);
        }
        days.clear();
        for (int d = from; d <= to; d++) {
            days.add(d);
        }
        wheels[2].setItems(days);
        wheels[2].setCurrentItem(Math.min(Math.max(wanted, from), Math.max(to, from)) - from);
    }

    public void setLabels(String label_year, String label_month, String label_day,
                          String label_hours, String label_mins, String label_seconds) {
        String[] labels = {label_year, label_month, label_day, label_hours, label_mins, label_seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setLabel(labels[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : wheels) {
            w.setCyclic(cyclic);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView w : wheels) {
            w.setDividerType(dividerType);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView w : wheels) {
            w.setDividerColor(dividerColor);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView w : wheels) {
            w.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView w : wheels) {
            w.setTextColorCenter(textColorCenter);
        }
    }

    public String getTime() {
        return currentYear() + "-" + currentMonth() + "-" + currentDay() + " "
                + wheels[3].getCurrentItem() + ":" + wheels[4].getCurrentItem() + ":" + wheels[5].getCurrentItem();
    }
}
