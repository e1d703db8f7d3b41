/*
 * A bottom sheet, filling the screen width, that picks a birthday as year, month and day on
 * wheels. The selectable range runs from 80 years ago to 18 years ago, counted from today. The
 * initial selection comes from the birthday string passed in, or otherwise from a default year
 * chosen by gender. Confirming reads the wheels' time string and passes its date part to a
 * KXQIUserBirthdayCall, then dismisses. Each wheel's line spacing is then forced by reflection
 * after WheelTime has set it up.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * description ：生日选择弹窗
 */
public class KXQUserInfoBirthdayDialog extends BaseDialog {

    private final ConstraintLayout dialogRoot;
    /**
     * Expected as three dash-separated numbers, year-month-day, with a 1-based month; any other
     * form falls back to the gender default.
     */
    private final String birthday;
    private final String gender;
    private WheelTime wheelTime;
    private KXQIUserBirthdayCall userBirthdayCall;

    public KXQUserInfoBirthdayDialog(Context context, String birthday, String gender) {
        super(context, R.style.commonMyDialog2);

        if (null != m_window) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            // Slides in with the animation style and sits at the bottom, unlike the centered
            // dialogs.
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }
        dialogRoot = (ConstraintLayout) View.inflate(context, R.layout.kxq_dialog_user_info_birthday, null);

        this.birthday = birthday;
        this.gender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is the full screen width and height wraps content; views are looked up only after
        // this call attaches the layout.
        super.setContentView(dialogRoot, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout userInfoTimePickerView = findViewById(R.id.userInfoTimePickerView);
        findViewById(R.id.ivUserInfoBirthdayDialogClose).setOnClickListener(view -> dismiss());
        // The callback receives the part before the first space of WheelTime.getTime(); a string
        // that does not split into exactly two parts returns early, leaving the dialog open with
        // no callback.
        findViewById(R.id.tvUserInfoBirthdayDialogConfirm).setOnClickListener(view -> {
            if (userBirthdayCall != null) {
                String[] date = wheelTime.getTime().split(" ");
                if(date.length != 2){
                    return;
                }
                userBirthdayCall.selectedItem(date[0]);
            }
            // Reached when there is no callback, or after a successful callback.
            dismiss();
        });
        // Must run before setWheelViewStyle so that the reflected spacing replaces the 2f set in
        // initWheelTime.
        initWheelTime(userInfoTimePickerView);
        setWheelViewStyle(findViewById(R.id.year));
        setWheelViewStyle(findViewById(R.id.month));
        setWheelViewStyle(findViewById(R.id.day));
    }

    /**
     * 初始化时间轮
     *
     * @param timePickerView 生日的日期轮容器View
     */
    private void initWheelTime(LinearLayout timePickerView) {
        // 初始化生日列表的日期轮
        wheelTime = new WheelTime(timePickerView, new boolean[]{true, true, true, false, false, false}, Gravity.CENTER, 16);
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so this holds the month index despite its name.
        int nowYearDay = now.get(Calendar.MONTH);
        int nowMonthDay = now.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Built from today's month and day: in year Y, the range is Y-80 through Y-18 on today's
        // date, so a selected user is always 18 to 80 years old.
        startDate.set(nowYear - 80, nowYearDay, nowMonthDay);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear - 18, nowYearDay, nowMonthDay);
        wheelTime.setRangDate(startDate, endDate);
        int[] birthdayArray = getBirthdayArray();
        wheelTime.setPicker(birthdayArray[0], birthdayArray[1], birthdayArray[2]);
        // Empty labels show bare numbers without unit suffixes.
        wheelTime.setLabels("", "", "", "", "", "");
        wheelTime.setCyclic(false);
        wheelTime.setDividerType(WheelView.DividerType.WRAP);
        wheelTime.setDividerColor(ContextCompat.getColor(getContext(), R.color.common_c_f2f2f2));
        wheelTime.setLineSpacingMultiplier(2f);
        wheelTime.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.common_c_333333));
    }

    /**
     * Returns {year, 0-based month, day}. The default is 1990 for MAN and 1995 for WOMAN, both on
     * today's month and day; any other gender gets 1995 with month index 0 and day 1. A valid
     * birthday "Y-7-15" overrides this to {Y, 6, 15}.
     */
    private int[] getBirthdayArray() {
        Calendar now = Calendar.getInstance();
        int nowYear = 1995;
        int nowYearDay = now.get(Calendar.MONTH);
        int nowMonthDay = now.get(Calendar.DAY_OF_MONTH);
        int[] birthdayInts;
        if (UserInfo.MAN.equals(gender)) {
            birthdayInts = new int[]{1990, nowYearDay, nowMonthDay};
        } else if (UserInfo.WOMAN.equals(gender)) {
            birthdayInts = new int[]{nowYear, nowYearDay, nowMonthDay};
        } else {
            birthdayInts = new int[]{nowYear, 0, 1};
        }
        // A null or empty birthday keeps the gender default.
        if (!TextUtils.isEmpty(birthday)) {
            String[] birthdayStings = birthday.split("-");
            if (birthdayStings.length == 3) {
                try {
                    birthdayInts[0] = Integer.parseInt(birthdayStings[0]);
                    // Subtracting one converts the 1-based month in the string to the 0-based
                    // index the picker uses.
                    birthdayInts[1] = (Integer.parseInt(birthdayStings[1])) - 1;
                    birthdayInts[2] = Integer.parseInt(birthdayStings[2]);
                } catch (NumberFormatException e) {
                    RensaVioLog.d("User birthday format is incorrect");
                }
            }
        }
        return birthdayInts;
    }

    /**
     * 设置日期轮的Item高度
     *
     * @param wheelView View
     */
    private void setWheelViewStyle(WheelView wheelView) {
        // Writes the private lineSpacingMultiplier field directly as 2.8f; any reflection failure
        // is printed and the wheel keeps its spacing.
        try {
            Field field = wheelView.getClass().getDeclaredField("lineSpacingMultiplier");
            field.setAccessible(true);
            field.set(wheelView, 2.8f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be set at any time before confirm is tapped; if it is not set, confirm just dismisses.
     */
    public void setUserBirthdayCall(KXQIUserBirthdayCall userBirthdayCall) {
        this.userBirthdayCall = userBirthdayCall;
    }

    /**
     * Receives only the date portion of the picked time.
     */
    public interface KXQIUserBirthdayCall {
        void selectedItem(String birthday);
    }
}
