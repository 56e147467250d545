package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import water.ruhr.cn.happycreate.app.HPApplicationContext;

/**
 * Runs each test with the app's server stand-in, and drives the main looper until the app has the
 * server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // Lets a click's last posted work run: ButterKnife takes no click until it has.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void settle(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Settles until the activity has started another one, and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Settles until a view of the activity shows the text. */
    protected static void settleUntilShown(Activity activity, String text) {
        settle(() -> shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stores what a logged-in member has, as LoginActivity and VipCenterActivity store it. */
    protected static void logIn(int vipId, String telephone) {
        RuntimeEnvironment.getApplication().getSharedPreferences(HPApplicationContext.SHARED_NAME, Context.MODE_PRIVATE)
                .edit().putInt("vipId", vipId).putString("telephone", telephone).commit();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
