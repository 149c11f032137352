/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served here): the date / time
 * picker the app uses. Type.YEAR_MONTH_DAY shows a platform DatePicker, Type.HOURS_MINS a 24-hour
 * platform TimePicker, inside a Dialog at the bottom of the screen with 取消/确定 buttons; 确定
 * hands the chosen Date to the caller's OnTimeSelectListener (a day at 00:00:00, or the set day at
 * the chosen hour and minute).
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private Date time;
    // The platform pickers have no wrap-around switch; the setting is only kept.
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        final Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        final View picker;
        if (type == Type.HOURS_MINS) {
            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            picker = timePicker;
        } else {
            DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            picker = datePicker;
        }
        dialog = OptionsPickerView.PickerDialog.create(context, null, picker, cancelable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (picker instanceof TimePicker) {
                    TimePicker timePicker = (TimePicker) picker;
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                } else {
                    DatePicker datePicker = (DatePicker) picker;
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0);
                }
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (listener != null) {
                    listener.onTimeSelect(calendar.getTime());
                }
            }
        });
        dialog.show();
    }
}
