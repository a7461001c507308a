package app.zaltanor.tamilcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Small view and intent helpers shared by the screens.
 */
public class Tools {

    public static int dpToPx(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    public static void displayImageOriginal(Context ctx, ImageView img, int drawable) {
        img.setImageResource(drawable);
    }

    /**
     * Opens the address in whatever app handles it, usually the browser.
     */
    public static void directLinkToBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
