/*
 * Styles calendar grid cells and keeps a few app-wide values. The constructor loads a font from
 * the assets, and setFest then uses that font for every event label it styles. setFest first
 * colours the day and event text by weekend, then picks a drawable from the festival code. That
 * drawable replaces the day number, and the whole cell gets a highlight background when the day is
 * current. The static helpers read and write strings in the default SharedPreferences, and the
 * static year, month and clickdate fields are shared by all callers in the process.
 */
package app.zaltanor.tamilcalendar.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;


/**
 * An instance keeps a Context and a loaded Typeface, so it belongs to one screen's lifetime. The
 * SharedPreferences helpers and fields below are static and need no instance.
 */
public class utility {
    /**
     * Used for assets, resources and dp conversion. The constructor dereferences it at once
     * through setFont, so it must not be null.
     */
    private Context context;
    /**
     * Overwritten on every setFest call with the view passed in. Between calls it still refers to
     * the last cell styled.
     */
    RelativeLayout gridCell;

    /**
     * This field is public and non-final, so other code can replace it. setFest reads it at the
     * end of every call.
     */
    public Typeface font_shruti_B;


    // Constructor
    public utility(Context context) {
        // The context must be assigned before setFont runs, because setFont reads this.context to
        // reach the assets.
        this.context = context;
        // Called here so the font is loaded before any setFest call. If the asset cannot be
        // loaded, createFromAsset throws and construction fails.
        setFont();
    }

    //font_init
    public void setFont() {
        // Each call builds a new Typeface from "kokila.ttf" and replaces the previous one. Calling
        // it again is allowed but reloads the asset.
        font_shruti_B = Typeface.createFromAsset(this.context.getAssets(), "kokila.ttf");
    }

    // Colours a calendar cell for weekends and shows the festival icon for the given festival type
    public void setFest(TextView day, DataBeans databeans, TextView event, int fest, boolean current, boolean sat, boolean sun, View view) {

        // Sunday and Saturday get the same R.color.sun colour, so the order of these two tests
        // does not change the result. These colours are only a starting point: current cells below
        // reset the event colour, and the default branch can turn the day text white.
        if (sun) {
            day.setTextColor(context.getResources().getColor(R.color.sun));
            event.setTextColor(context.getResources().getColor(R.color.sun));
        } else if (sat) {
            day.setTextColor(context.getResources().getColor(R.color.sun));
            event.setTextColor(context.getResources().getColor(R.color.sun));
        } else {
            day.setTextColor(context.getResources().getColor(R.color.black));
            event.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The cast runs on every call, even when current is false and gridCell is not used. A view
        // that is not a RelativeLayout throws ClassCastException here.
        gridCell = (RelativeLayout) view;

            // Each listed code clears the day's text and sets an icon drawable as the day view's
            // background. When current is true, it also sets the cell background to
            // R.drawable.current and usually makes the event text black. Any code without a label,
            // such as 0, 13, 14, 18 or 20, goes to default, which keeps the day number visible.
            // For example, fest 1 with current false leaves the cell background alone, blanks the
            // text and shows R.drawable.punam.
            switch (fest) {
                case 1:
                    // When current is true, the cell gets the highlight and the event text is
                    // forced black, overriding the weekend colour set above. The day text colour
                    // no longer matters, because the text is cleared.
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        // The icon stands in for the number. Clearing the text keeps the digits
                        // from being drawn over the drawable.
                        day.setBackgroundResource(R.drawable.punam);
                        event.setTextColor(context.getResources().getColor(R.color.black));
                        day.setText("");

                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.punam);
                    }
                    break;
                case 2:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.amas);
                        event.setTextColor(context.getResources().getColor(R.color.black));

                        day.setText("");

                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.amas);
                    }
                    break;
                // Cases 3 to 9 repeat the pattern of case 1 and differ only in the drawable.
                case 3:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.dhanteras);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.dhanteras);
                    }
                    break;
                case 4:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.kali_choudas);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.kali_choudas);
                    }
                    break;
                case 5:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.diwali);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.diwali);
                    }
                    break;
                case 6:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.padvo);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.padvo);
                    }
                    break;
                case 7:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.bhaibij);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.bhaibij);
                    }
                    break;
                case 8:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.labh_pancham);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.labh_pancham);
                    }
                    break;
                case 9:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.milad);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.milad);
                    }
                    break;
                // Christmas (code 10) is the only code that changes the day view's size. The
                // current and non-current branches both apply the same 20dp resize.
                case 10:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.christmas);
                        // LayoutParams sizes are raw pixels, so 20dp is converted for the screen
                        // density. This is the only case that resizes the day view. It changes
                        // that view's existing params object in place.
                        day.getLayoutParams().height = Tools.dpToPx(context, 20);
                        day.getLayoutParams().width = Tools.dpToPx(context, 20);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.christmas);
                        // The same size change as in the current branch, so the day view ends up
                        // 20dp square whether or not the cell is current.
                        day.getLayoutParams().height = Tools.dpToPx(context, 20);
                        day.getLayoutParams().width = Tools.dpToPx(context, 20);
                    }
                    break;
                case 11:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.makersankrati);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.makersankrati);
                    }
                    break;
                case 12:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.nation_day);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.nation_day);
                    }
                    break;
                // There are no labels for 13 or 14, so those codes go to default and show the
                // plain number.
                case 15:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.new_year);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.new_year);
                    }
                    break;
                case 16:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.lohdi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.lohdi);
                    }
                    break;
                case 17:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.vastnat_panchmi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.vastnat_panchmi);
                    }
                    break;
                case 19:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.holi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.holi);
                    }
                    break;
                case 21:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ramnavmi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ramnavmi);
                    }
                    break;
                case 22:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.jagnath_yatra);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.jagnath_yatra);
                    }
                    break;
                case 25:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.rakshabandhan);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.rakshabandhan);
                    }
                    break;
                case 26:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.janmasthmi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.janmasthmi);
                    }
                    break;
                case 27:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ganeshchaturti);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ganeshchaturti);
                    }
                    break;
                case 28:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.onam);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.onam);
                    }
                    break;
                case 31:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.vijyadasmi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.vijyadasmi);
                    }
                    break;
                // Code 32 is the only listed case that sets the event text white instead of black
                // when current.
                case 32:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.kadva_choth);
                        day.setText("");
                        // White instead of black, so the event label on a current code-32 cell
                        // differs from every other listed festival.
                        event.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.kadva_choth);
                    }
                    break;
                case 33:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.good_friday);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.good_friday);
                    }
                    break;
                // Default is in the middle of the switch, but in Java its position does not affect
                // matching, so codes 41, 44 and the later labels still reach their own cases. The
                // break stops control from falling into case 41.
                default:
                    // When current is false, nothing changes here, so the cell keeps the weekend
                    // or black colours set before the switch.
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        // The number stays visible in white over the current background. Only the
                        // event label is forced black.
                        day.setTextColor(context.getResources().getColor(R.color.white));
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    }

                    break;
                case 41:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.shivratri);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.shivratri);
                    }
                    break;
                case 44:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.mahavir);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.mahavir);
                    }


                    break;
                // Codes 47, 49, 50 and 72 all use the same ramjan_ead drawable, so they look the
                // same on the grid.
                case 47:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                    }
                    break;
                case 49:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                    }

                    break;
                case 50:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                    }
                    break;
                case 52:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.paryushn);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.paryushn);
                    }
                    break;
                case 55:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.gandhi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.gandhi);
                    }
                    break;
                case 56:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.buddha);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.buddha);
                    }
                    break;
                case 57:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.gudi_padvo);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.gudi_padvo);
                    }
                    break;
                // Codes 67 and 68 share the jaya_parvati drawable and behave the same way.
                case 67:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.jaya_parvati);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.jaya_parvati);
                    }
                    break;
                case 68:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.jaya_parvati);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.jaya_parvati);
                    }
                    break;
                case 71:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.parshi);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.parshi);
                    }
                    break;
                case 72:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.ramjan_ead);
                    }
                    break;
                case 74:
                    if (current) {
                         gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.shitla_satam);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.shitla_satam);
                    }
                    break;
                case 80:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.kabir);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.kabir);
                    }

                    break;
                case 81:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.gurunank);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.gurunank);
                    }
                    break;
                case 83:
                    if (current) {
                        gridCell.setBackgroundResource(R.drawable.current);
                        day.setBackgroundResource(R.drawable.laber);
                        day.setText("");
                        event.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        day.setText("");
                        day.setBackgroundResource(R.drawable.laber);
                    }
                    break;
            }
        // Runs after the switch for every fest value, including default. It applies the font
        // loaded in the constructor in bold, so font_shruti_B must not have been set to null.
        event.setTypeface(font_shruti_B, Typeface.BOLD);
    }


    /**
     * A single static field shared by all three helpers. Each call reassigns it to the default
     * preferences of the context passed in.
     */
    public static SharedPreferences sharedPref;

    /**
     * Stores data under the key name in the default SharedPreferences. Per the Editor contract,
     * passing null for data removes the key instead of storing a value.
     */
    public static void setLastSync(String name, String data, Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(name, data);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded. That result is ignored here.
        editor.commit();
    }

    /**
     * Returns "Not sync" when the key is absent, so callers can tell a missing value from a stored
     * one unless "Not sync" itself was stored. A non-string value under the same key makes
     * getString throw ClassCastException.
     */
    public static String getLastsync(String name, Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(name, "Not sync");
    }
    /**
     * Reads the same preferences store as getLastsync and differs only in its default. An absent
     * key yields "0", and a key written with setLastSync can be read back here.
     */
    public static String getVersion(String name, Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(name, "0");
    }



    /**
     * year and month are static ints that start at 0, and clickdate is a static string that starts
     * at null. Any code in the process can read or overwrite them.
     */
    public static int year;
    public static String clickdate;
    public static int month;
}
