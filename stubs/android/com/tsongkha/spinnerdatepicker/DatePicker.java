/*
 * Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no registry
 * reachable here serves. Only the members the app calls: the picker view of DatePickerDialog.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    final android.widget.DatePicker picker;

    public DatePicker(Context context) {
        super(context);
        picker = new android.widget.DatePicker(context);
        addView(picker);
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        picker.updateDate(year, monthOfYear, dayOfMonth);
    }
}
