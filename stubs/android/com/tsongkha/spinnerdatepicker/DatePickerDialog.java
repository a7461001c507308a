/*
 * Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no registry
 * reachable here serves: a dialog in which the user picks a date; OK calls back with it
 * (monthOfYear from 0). The spinner theme styles the picker.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    final DatePicker datePicker;

    DatePickerDialog(Context context, int theme, OnDateSetListener callback, boolean showTitle,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context);
        datePicker = new DatePicker(theme != 0 ? new ContextThemeWrapper(context, theme) : context);
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
        setView(datePicker);
        if (showTitle) {
            setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callback != null) {
                callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }
}
