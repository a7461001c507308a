/*
 * Serves fixed drawable ids and titles for the home grid and the rasi grid from static arrays. The
 * id arrays are boxed into new lists, and the rasi names are looked up from string resources by
 * name.
 */
package app.zaltanor.tamilcalendar.util;

import android.content.Context;

import app.zaltanor.tamilcalendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Images and titles of the home grid and of the 12 rasi grid, in the order their screens route taps.
 */
public class DataGenerator {

    /**
     * HOME_IMG and HOME_TITLE each hold 31 entries. A tile inserted into one array without the
     * other at the same index shifts the image-to-title pairing of every later tile.
     */
    private static final int[] HOME_IMG = {R.drawable.logo, R.drawable.current, R.drawable.current, R.drawable.current,
            R.drawable.subamuhurtham, R.drawable.logo, R.drawable.good_friday, R.drawable.logo, R.drawable.diwali,
            R.drawable.current, R.drawable.current, R.drawable.good_friday, R.drawable.subamuhurtham,
            R.drawable.subamuhurtham, R.drawable.valarpirai, R.drawable.ekadasi, R.drawable.ekadasi, R.drawable.ammavasai,
            R.drawable.fullmoon, R.drawable.kiruthikai, R.drawable.sathurthi, R.drawable.sasti, R.drawable.ekadasi,
            R.drawable.pradhosam, R.drawable.theipirai, R.drawable.vastnat_panchmi, R.drawable.subamuhurtham,
            R.drawable.logo, R.drawable.logo, R.drawable.logo, R.drawable.logo};

    private static final String[] HOME_TITLE = {"பிறந்த நாள் பலன்", "இன்றைய ராசி பலன்", "மாத ராசி பலன்",
            "வார ராசி பலன்", "திருமண பொருத்தம்", "பஞ்சாங்கம்", "கௌரி பஞ்சாங்கம்", "ஹோரை", "பண்டிகை நாட்கள்",
            "மாத காலண்டர்", "தினசரி காலண்டர்", "இன்றைய நல்ல நேரம்", "முகூர்த்த நாட்கள்", "ஞாயிறு முகூர்த்தம்",
            "வளர்பிறை முகூர்த்தம்", "விரத நாட்கள்", "அஷ்டமி", "அமாவாசை", "பௌர்ணமி", "கிருத்திகை", "சதுர்த்தி",
            "சஷ்டி", "ஏகாதசி", "பிரதோஷம்", "கரி நாள்", "வாஸ்து நாள்", "பிறந்த தேதி பொருத்தம்",
            "குழந்தை பெயர்கள்", "குழந்தை பெயர்கள்", "கண் திருஷ்டி", "மனையடி சாஸ்திரம்"};

    /**
     * Holds twelve drawables in zodiac order from rasi_mesham to rasi_meenam, the same count as
     * the names getStringsRasiName builds.
     */
    private static final int[] RASI_IMG = {R.drawable.rasi_mesham, R.drawable.rasi_rishabam, R.drawable.rasi_mithunam,
            R.drawable.rasi_kadagam, R.drawable.rasi_simmam, R.drawable.rasi_kanni, R.drawable.rasi_thulam,
            R.drawable.rasi_viruchigam, R.drawable.rasi_dhanusu, R.drawable.rasi_magaram, R.drawable.rasi_kumbam,
            R.drawable.rasi_meenam};

    public static List<Integer> gettHomeImg(Context ctx) {
        // Each call returns a new list, so a caller may change it without touching HOME_IMG.
        return toList(HOME_IMG);
    }

    public static String[] gettHomeTitle(Context ctx) {
        // Returns the array itself, not a copy, so writing into it changes the titles every later
        // caller sees.
        return HOME_TITLE;
    }

    public static List<Integer> gettwelveRasiImg(Context ctx) {
        return toList(RASI_IMG);
    }

    /**
     * The Tamil rasi names, rasi_tamil_0 to rasi_tamil_11.
     */
    public static String[] getStringsRasiName(Context ctx) {
        // The count 12 is fixed here and matches the length of RASI_IMG; the names are fetched in
        // index order 0 to 11.
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = Util.getStringResourceByName("rasi_tamil_" + i, ctx);
        }
        return names;
    }

    /**
     * Boxes each int into an ArrayList in array order; an empty array gives an empty list.
     */
    private static List<Integer> toList(int[] ids) {
        List<Integer> items = new ArrayList<>();
        for (int id : ids) {
            items.add(id);
        }
        return items;
    }
}
