/*
 * Holds shared string and number settings as public static fields; none is final, so any code can
 * reassign them while the app runs.
 */
package app.zaltanor.tamilcalendar.classes;

public class Constant {

    /**
     * These values match the n_-prefixed field names used in DataBeans.
     */
    public static String DATE="n_date";
    public static String DAY="n_day";
    public static String EVENT="n_event";
    public static String FEST="n_fest";
    public static String ID="n_id";
    public static String MONTH="n_month";
    public static String YEAR="n_year";
    public static String RUTU="n_rutu";
    public static String DESI_YEAR="n_desi_year";
    public static String Nalla="nalla";

    public static String T_NAME="month_name";

    public static String admobActualInterstitialAdAppOpen="YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";
    public static String testInterstitialAd="ca-app-pub-3940256099942544/1033173712";

    public static String uppu="YOUR_PAYMENT_SALT";
    /**
     * Kept as a string, not a number, so any caller doing arithmetic with it must parse it first.
     */
    public static String amount="10";
    public static String id="YOUR_MERCHANT_ID";
    public static String key="YOUR_MERCHANT_KEY";
    public static String zaltanorTamilAstrology="zaltanorTamilAstrology";
    /**
     * Each base URL ends with a slash, so a path appended to it should not begin with one.
     */
    public static String amzurl="https://calendar-assets.example/";
    public static String dataurl="https://calendar-data.example/";
    public static String serviceurl="https://calendar-service.example/";
    public static String backendurl="https://backend.example/";

public static int displayRatingCount=5;

}
