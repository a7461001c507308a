package app.zaltanor.tamilcalendar.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date-of-birth picker that reports the chosen date through OnDateOfBirthSelection.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DatePickerFragment() {

    }

    /**
     * Set with setCallbackListener. When the system recreates the picker (e.g. on rotation) it is
     * gone, and onDateSet then has no one to pass the date to.
     */
    DatePickerFragment.OnDateOfBirthSelection dateOfBirthListener;

    public interface OnDateOfBirthSelection {
        public void onDateOfBirthSelected(String DOBDate);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Latest selectable date is about 18 years before now
        double now = System.currentTimeMillis();
        // 5.68025136E11 ms = 18 × 365.2425 days × 86,400,000 ms, which is exactly 18 average
        // Gregorian years.
        dialog.getDatePicker().setMaxDate((long) (now - 5.68025136E11));
        // Click the picker's first touchable view
        dialog.getDatePicker().getTouchables().get(0).performClick();
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // Format is "D - M - YYYY" with the month made one-based. For example, the 7th of March
        // 2000 gives "7 - 3 - 2000".
        String passingDate = view.getDayOfMonth() + " - " + (view.getMonth() + 1) + " - "
                + view.getYear();

        if (dateOfBirthListener != null) {
            dateOfBirthListener.onDateOfBirthSelected(passingDate);
        }

    }

    public void setCallbackListener(DatePickerFragment.OnDateOfBirthSelection listener) {
        this.dateOfBirthListener = listener;
    }
}
