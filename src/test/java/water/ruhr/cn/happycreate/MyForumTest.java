package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.ForumDetailActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.MyForumActivity;

public class MyForumTest extends AppTestBase {

    private static PullToRefreshListView ptr(MyForumActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.my_forums_listview);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The shown row of the post with the title (position counts the header). */
    private static int positionOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.item_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, long downTime, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Scrolls to the last row and drags the list up from its bottom, as a finger pulls up. */
    private static void pullUp(PullToRefreshListView ptr) {
        ptr.getRefreshableView().scrollListBy(10000);
        idle(100);
        long down = SystemClock.uptimeMillis();
        float y = ptr.getHeight() - 10;
        touch(ptr, MotionEvent.ACTION_DOWN, down, y);
        for (int i = 1; i <= 10; i++) {
            idle(10);
            touch(ptr, MotionEvent.ACTION_MOVE, down, y - i * 30);
        }
        touch(ptr, MotionEvent.ACTION_UP, down, y - 300);
        idle(1000);
    }

    /** Has the member write a post through the server's forum/addForum.do. */
    private static void addPost(int vipId, String title) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HPApplicationContext.DOMAIN_NAME + "forum/addForum.do").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("vipId=" + vipId + "&title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&content=x&image=")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void ownPostsArePagedUntilTheLastPageAndATapOpensThePost() throws IOException {
        for (int i = 1; i <= 4; i++) {
            addPost(1, "新帖" + i);
        }
        logIn(1, "13800000001");
        MyForumActivity activity = start(MyForumActivity.class, null);
        PullToRefreshListView ptr = ptr(activity);
        ListView list = ptr.getRefreshableView();
        settle(() -> rows(list) == 5);

        pullUp(ptr);
        settle(() -> rows(list) == 6);
        // The last page: the pull ends with nothing added.
        pullUp(ptr);
        settle(() -> server.requests().stream().filter("forum/forum_list.do"::equals).count() == 3 && !ptr.isRefreshing());
        assertEquals(6, rows(list));

        int position = positionOf(list, "创业第一年最重要的是什么？");
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Intent post = nextStarted(activity);
        assertEquals(ForumDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("postId", -1));
    }

    @Test
    public void longPressDeletesThePostAfterConfirming() {
        logIn(1, "13800000001");
        MyForumActivity activity = start(MyForumActivity.class, null);
        ListView list = ptr(activity).getRefreshableView();
        settle(() -> rows(list) == 2);
        idle(100);

        View row = list.getChildAt(positionOf(list, "招聘安卓开发工程师") - list.getFirstVisiblePosition());
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, down, y);
        idle(1000);
        touch(list, MotionEvent.ACTION_UP, down, y);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent fresh = nextStarted(activity);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        MyForumActivity again = start(MyForumActivity.class, fresh);
        ListView freshList = ptr(again).getRefreshableView();
        settle(() -> positionOf(freshList, "创业第一年最重要的是什么？") > 0);
        assertEquals(1, rows(freshList));
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        MyForumActivity activity = start(MyForumActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
