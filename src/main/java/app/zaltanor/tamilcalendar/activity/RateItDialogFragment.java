/*
 * Counts app launches in private preferences and decides when to show a dialog asking the user to
 * rate the app in the store. The static show method updates the launch counter and the
 * first-prompt time. It then either shows the dialog, when the counter reaches the threshold or
 * the caller forces it, or just saves the counter. The rating button sets a disabled flag that
 * stops further counting. The remind-later button only closes the dialog, and since the counter
 * was already reset to zero, counting starts over.
 */
package app.zaltanor.tamilcalendar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.classes.Constant;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RateItDialogFragment extends DialogFragment
{
    /**
     * Name of the preferences file holding the keys below; every read and write goes through
     * getSharedPreferences, so they all share this file.
     */
    private static final String PREF_NAME = "APP_RATER";
    private static final String LAST_PROMPT = "LAST_PROMPT";
    private static final String LAUNCHES = "LAUNCHES";
    private static final String DISABLED = "DISABLED";

    private static final int DAYS_UNTIL_PROMPT = 3; 
    private static final int LAUNCHES_UNTIL_PROMPT = Constant.displayRatingCount;
    private static final int MILLIS_UNTIL_PROMPT = 3*24*60*60*1000;

    static FirebaseCrashlytics crashlytics =  FirebaseCrashlytics.getInstance();

    /**
     * Each call counts as one launch unless rating has been disabled. isRateAvailable set to true
     * shows the dialog regardless of the counter or the disabled flag; null and false both leave
     * the decision to the counter.
     */
    public static void show(Context context, FragmentManager fm,Boolean isRateAvailable)
    {
        SharedPreferences    prefs = getSharedPreferences(context);
        boolean launchLimitReached = false;
        SharedPreferences.Editor editor = prefs.edit();
        long                    curTime = System.currentTimeMillis();
        long lastPromptTime = prefs.getLong(LAST_PROMPT,0);
        // On the first call with no stored time, the current time is recorded; it is written by
        // whichever commit runs below.
        if(lastPromptTime == 0) editor.putLong(LAST_PROMPT,curTime);
        if (!prefs.getBoolean(DISABLED, false))
        {
            int launch_count = prefs.getInt(LAUNCHES, 0) + 1;

            // For example, if the stored count is one below the threshold, this call reaches it
            // and the dialog opens; counts already past the threshold also qualify.
            if (launch_count >= LAUNCHES_UNTIL_PROMPT )
            {
                launchLimitReached =  true;
            }

            editor.putInt(LAUNCHES, launch_count);
        }
        if (launchLimitReached || (isRateAvailable != null && isRateAvailable == true))
        {
            // The counter is reset to 0 before showing, so the next prompt needs a full threshold
            // of launches again; commit writes synchronously before the fragment is added.
            editor.putInt(LAUNCHES,0).putLong(LAST_PROMPT, System.currentTimeMillis()).commit();
            new RateItDialogFragment().show(fm,null);
        }
        else
        {
            editor.commit();
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss so a call after the activity has saved its
     * state does not throw. An IllegalStateException from the transaction is reported to
     * Crashlytics, and in that case the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e){
            crashlytics.recordException(e);
        }

    }

    private static SharedPreferences getSharedPreferences(Context ctxt)
    {
        return(ctxt.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return(new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_positive,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which)
                            {
                                try {
                                    // Tries the store app's market URI first; if no activity
                                    // handles it, the same listing opens as a web page.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getActivity().getPackageName())));
                                }catch(ActivityNotFoundException e){
                                    startActivity(new Intent(Intent.ACTION_VIEW ,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                                }
                                // Marks rating as done so show() stops incrementing the counter; a
                                // forced request through isRateAvailable can still open the
                                // dialog.
                                getSharedPreferences(getActivity())
                                        .edit()
                                        .putBoolean(DISABLED, true)
                                        .commit();

                                dismiss();
                            }
                        })
                .setNeutralButton(R.string.rate_remind_later,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which)
                            {
                                // Nothing is saved here; the counter was already reset to 0 when
                                // the dialog opened.
                                dismiss();
                            }
                        })
                .create());
    }
}
