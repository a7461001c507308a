package app.zaltanor.tamilcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zaltanor.tamilcalendar.classes.Constant;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * Runs the app as a user does: the stand-in server on 127.0.0.1, the launcher screen, then whatever the
 * screens start. Tests drive it through taps and read the views.
 */
public final class AppDriver {

    public static StubServer server;

    /** Starts the stand-in server once and points every server address of the app at it. */
    public static StubServer startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0, "stubs/data");
        }
        String base = "http://127.0.0.1:" + server.port() + "/";
        Constant.amzurl = base;
        Constant.dataurl = base;
        Constant.serviceurl = base;
        Constant.backendurl = base;
        return server;
    }

    /** Runs the main looper until the condition holds (background work included), at most 20 s. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The next screen the activity started, as an Intent. */
    public static Intent nextStarted(Activity activity) throws Exception {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Forgets the screens started so far, so that the next one read is the one a tap starts. */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Starts the activity of the intent, shown and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Launcher start: the splash screen loads the calendar and hands over to MainActivity. */
    public static MainActivity launch() throws Exception {
        startServer();
        forgetStarted();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return start(nextStarted(splash));
    }

    /** Taps a view and returns the screen it started. */
    public static Intent tap(Activity activity, View view) throws Exception {
        forgetStarted();
        view.performClick();
        return nextStarted(activity);
    }

    /** All text shown under the view, one line per TextView. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private AppDriver() {
    }
}
