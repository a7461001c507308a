/*
 * Static helpers for the calendar screens: reading fields from JSON strings, looking up resources
 * by name, computing sunrise and sunset, checking connectivity, choosing festival images and
 * sizing a banner. In the JSON helpers, null or empty input and parse errors leave results null,
 * and exceptions are reported to Crashlytics instead of thrown. calculateSunRaiseSet relies on
 * getLatituteLongitude, which may start a permission request and return null, in which case fixed
 * coordinates are used.
 */
package app.zaltanor.tamilcalendar.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zaltanor.tamilcalendar.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.shredzone.commons.suncalc.SunTimes;

public class Util {
    static FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();

    /**
     * Returns the "mukkiyavishasam" value, or null if the input is null, empty, not JSON or lacks
     * that key.
     */
    public static String getMainFestivalJson(String festivals) {
        String mukkiyavishasam = null;
        try {
            if (festivals != null && !festivals.isEmpty()) {
                mukkiyavishasam = new JSONObject(festivals).getString("mukkiyavishasam");
            }
        } catch (JSONException e) {
            crashlytics.recordException(e);
        }
        return mukkiyavishasam;
    }

    public static String getStringResourceByName(String resName, Context context) {
        String packName = context.getPackageName();
        int resId = context.getResources().getIdentifier(resName, "string", packName);
        // getIdentifier returns 0 when no string resource has this name; the caller then gets
        // placeholder text and the name is logged.
        if (resId == 0) {
            String errorText = ("E/TODOINFO: String Property missing ")+ resName;
            crashlytics.log(errorText);
            return "Not Available";
        } else {
            return context.getString(resId);
        }
    }

    /**
     * Calendar.MONTH is zero-based, so this returns 0 for January and 2 for March.
     */
    public static int getCurrentMonthInNumber(){
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH);
    }

    /**
     * Unlike the string lookup there is no fallback here: an unknown name gives id 0, and
     * getStringArray then throws Resources.NotFoundException.
     */
    public static String[] getArrayResourceByName(String resName, Context context) {
        String packName = context.getPackageName();
        int resId = context.getResources().getIdentifier(resName, "array", packName);
        return context.getResources().getStringArray(resId);

    }

    /**
     * Works like getMainFestivalJson but reads the "vishasam" key.
     */
    public static String getSubFestivalJson(String festivals) {
        String vishasams = null;
        try {
            if (festivals != null && !festivals.isEmpty()) {
                vishasams = new JSONObject(festivals).getString("vishasam");
            }
        } catch (JSONException e) {
            crashlytics.recordException(e);
        }
        return vishasams;
    }

    /**
     * Values come back in the order of jsonKeys, and the first missing key or parse error stops
     * the loop, leaving that slot and all later ones null. For example, keys {a, b, c} on
     * {"a":"1","c":"3"} give {"1", null, null}.
     */
    public static String[] getJsonSplit(String jsonString, String[] jsonKeys){
        String[] splitData=new String[jsonKeys.length];
        try{
            for(int i=0;i<jsonKeys.length;i++){
                String value =new JSONObject(jsonString).getString(jsonKeys[i] );
                splitData[i]=value;
            }
        }catch (Exception e){
            crashlytics.recordException(e);
        }
        return splitData;
    }

    /**
     * Slot 0 holds "moon" and slot 1 holds "arrow"; if only "moon" is present, slot 0 is filled
     * before the failure and slot 1 stays null.
     */
    public static String[] getTithiimagesJson(String tithiImages) {
        String[] tithiImageArray=new String[2];
        try {
            if (tithiImages!= null && !tithiImages.isEmpty()) {
                tithiImageArray[0] = new JSONObject(tithiImages).getString("moon");
                tithiImageArray[1] = new JSONObject(tithiImages).getString("arrow");
            }
        } catch (JSONException e) {
            crashlytics.recordException(e);
        }
        return tithiImageArray;
    }

    public static SunTimes calculateSunRaiseSet(Date date, Context context, Activity activity){
        Location location=getLatituteLongitude(context, activity );
        // Default coordinates used when no location is available
        double latitud=13.0827;
        double longituide=80.237617;

        // A device location overrides the defaults only when getLatituteLongitude returns one; a
        // null date means the current time.
        if(location!=null){
            latitud=location.getLatitude();
            longituide=location.getLongitude() ;
        }
        if(date==null){
            date=new Date();
        }
        SunTimes sun = SunTimes.compute()
                .on(date)
                .at(latitud,longituide )
                .execute();
        System.out.println("Sunrise: " + sun.getRise());
        System.out.println("Sunset: " + sun.getSet());
        return sun;
    }

    //Check Internet Connection
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns true only when an active network exists and reports itself connected; any
            // exception yields false.
            return connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            crashlytics.recordException(e);
            return false;
        }
    }

    private static Location getLatituteLongitude(Context context, Activity activity) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        Location location=null;

        // Location is read only when fine or coarse permission is already granted. Otherwise fine
        // permission is requested with request code 1 and null is returned at once, because the
        // user's answer arrives later through the activity.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1 );
            return null;
        }
        // Uses the network provider's cached fix, which is null when none exists; the caller then
        // falls back to its defaults.
        location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }

    /**
     * Builds "காலை: <kaalai> மாலை: <maalai>" from the JSON. On null or empty input both parts stay
     * null and the result is the text "null null". If only "maalai" is missing, the result is the
     * morning part followed by "null".
     */
    public static String splitNeral(String dinamData){
        String kaalai  =null;
        String maalai  =null;
        try {
            if(dinamData != null && !dinamData.isEmpty()){
                kaalai  ="காலை: "+ new JSONObject(dinamData).getString("kaalai" );
                maalai ="மாலை: "+ new JSONObject(dinamData).getString("maalai" );
            }
        } catch (JSONException e) {
            crashlytics.recordException(e);
        }
        return kaalai+" "+ maalai;
    }

    /**
     * Checks run in order and the first match sets the background, so a text containing several
     * names gets the earliest one's image. Plain சதுர்த்தி must equal the whole text, and no match
     * leaves the background unchanged.
     */
    public static void setAuspiciousDay(ImageView imageView,String todaysFestival){
        if(todaysFestival.contains("பிரதோஷம்")) {
            imageView.setBackgroundResource(R.drawable.pradhosam);
        } else if (todaysFestival.contains("கிருத்திகை")) {
            imageView.setBackgroundResource(R.drawable.kiruthikai);
        } else if (todaysFestival.contains("ஏகாதசி")) {
            imageView.setBackgroundResource(R.drawable.ekadasi);
        }else if (todaysFestival.contains("நவமி")) {
            imageView.setBackgroundResource(R.drawable.ekadasi);
        }else if (todaysFestival.contains("அஷ்டமி")) {
            imageView.setBackgroundResource(R.drawable.ekadasi);
        } else if (todaysFestival.contains("சஷ்டி")) {
            imageView.setBackgroundResource(R.drawable.sasti);
        } else if (todaysFestival.contains("பௌர்ணமி")) {
            imageView.setBackgroundResource(R.drawable.fullmoon);
        }else if(todaysFestival.contains("அமாவாசை")){
            imageView.setBackgroundResource(R.drawable.ammavasai);
        }else if(todaysFestival.contains("சிவராத்திரி")){
            imageView.setBackgroundResource(R.drawable.shiva_rathiri);
        }else if(todaysFestival.contains("சங்கடஹர சதுர்த்தி")){
            imageView.setBackgroundResource(R.drawable.sankataharachaturti);
        }else if(todaysFestival.equals("சதுர்த்தி")){
            imageView.setBackgroundResource(R.drawable.sathurthi);
        }
    }

    /**
     * Converts the screen height to dp and picks one of three banner heights. For example, 1920 px
     * at density 3 is 640 dp, which is above 400 but not above 720, giving 50.
     */
    public static int getSmartBannerHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float adHeight = metrics.heightPixels / metrics.density;
        if (adHeight > 720) {
            return 90;
        } else if (adHeight > 400) {
            return 50;
        } else {
            return 32;
        }
    }

}
