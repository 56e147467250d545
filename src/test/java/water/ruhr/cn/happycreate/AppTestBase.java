package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.VipActivity;

/**
 * Runs each test with the app's server stand-in, and drives the main looper until the app has the
 * server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The stand-in answers under its own lock: while a test holds it, no request is answered. */
    protected AppServer server;

    @Before
    public void startServer() {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // Lets a click's last posted work run: ButterKnife takes no click until it has.
        shadowOf(Looper.getMainLooper()).idle();
        // The next test's application makes its own request queue, as a new process would: a
        // request still unanswered here would hold back later ones to its address.
        HPApplicationContext.QUEUE.stop();
        HPApplicationContext.QUEUE = null;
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
        settle(() -> withText(activity.getWindow().getDecorView(), text) != null);
    }

    /** Idles the main looper while its clock moves on by the time. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view below the root (or the root) that matches, or null. */
    protected static View find(View root, Predicate<View> matches) {
        if (matches.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing the text, searched below the root. */
    protected static View withText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(text(view)));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Clicks the view and idles the main looper: a ButterKnife click listener ignores every click
     * until its posted reset has run, also in later tests.
     */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the list's own adapter, without header and footer views. */
    protected static int rowCount(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list shows for a row of its own adapter (headers not counted). */
    protected static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** Settles until the list has rows, and returns the text each row shows in the view textId. */
    protected static List<String> rowTexts(ListView list, int textId) {
        settle(() -> rowCount(list) > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rowCount(list); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    /** Taps the row at the list position (headers counted). */
    protected static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Sends a finger's touch at the view's horizontal middle. */
    protected static void touch(View view, int action, long downTime, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Pulls the list up from its end or down from its start until it refreshes. Once an earlier
     * refresh has ended, it scrolls there, again while rows grow as their pictures arrive; as a drag
     * may still only scroll the list to its end, it drags up to five times. A refresh that the
     * screen ends at once counts too.
     */
    protected static void pull(PullToRefreshListView widget, boolean up) {
        ListView list = widget.getRefreshableView();
        settle(() -> {
            list.scrollListBy(up ? list.getHeight() : -list.getHeight());
            idleFor(50);
            return !widget.isRefreshing() && !list.canScrollList(up ? 1 : -1);
        });
        boolean[] refreshed = {false};
        widget.setOnPullEventListener((view, state, direction) -> refreshed[0] |= state == PullToRefreshBase.State.REFRESHING);
        float from = up ? widget.getHeight() - 10 : 10;
        float step = up ? -20 : 20;
        for (int drag = 0; drag < 5 && !refreshed[0]; drag++) {
            idleFor(1000);
            long down = SystemClock.uptimeMillis();
            touch(widget, MotionEvent.ACTION_DOWN, down, from);
            for (int i = 1; i <= 30; i++) {
                idleFor(10);
                touch(widget, MotionEvent.ACTION_MOVE, down, from + i * step);
            }
            touch(widget, MotionEvent.ACTION_UP, down, from + 30 * step);
        }
        assertTrue("no refresh", refreshed[0]);
    }

    /**
     * Records the text of each snackbar put over the activity's content from now on. Idling through
     * an animation moves the clock on, so a snackbar can come and go before settleUntilShown looks.
     */
    protected static List<String> watchSnackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        View text = child.findViewById(R.id.snackbar_text);
                        if (text != null) {
                            texts.add(text(text));
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return texts;
    }

    /** What another member's app sends to the server meanwhile. */
    protected static void serverPost(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HPApplicationContext.DOMAIN_NAME + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Points the app's requests at a closed port, as with no network, until online(). */
    protected static void offline() {
        System.setProperty("http.proxyPort", "9");
    }

    protected void online() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** The addresses of the app's requests that end from now on: answered, failed or cancelled. */
    protected static List<String> watchEndedRequests() {
        List<String> ended = new CopyOnWriteArrayList<>();
        HPApplicationContext.QUEUE.addRequestFinishedListener(request -> ended.add(request.getUrl()));
        return ended;
    }

    /** The server's data, as its editors would change it. */
    protected JsonObject serverStore() throws ReflectiveOperationException {
        Field db = AppServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }

    /** Types the login and taps "sign in". */
    protected static void signIn(LoginActivity activity, String telephone, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(telephone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        tap(activity.findViewById(R.id.sign_in));
    }

    /** The list of VipActivity's tab showing districts (1) or industries (2). */
    protected static ListView classifyList(VipActivity activity, int searchType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("searchType") == searchType) {
                return (ListView) fragment.getView().findViewById(R.id.district_listview);
            }
        }
        throw new AssertionError("no tab " + searchType);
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
