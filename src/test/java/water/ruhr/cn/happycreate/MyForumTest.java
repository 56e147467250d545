/*
 * Tests the signed-in member's own post list: paging by pull-up, retrying after a failed pull,
 * opening a post by tap, deleting by long press after a confirm, and sending a visitor to login.
 * Posts are added through the server's add endpoint before the screen starts. The rows then come
 * from the server's existing posts plus those.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.ui.ForumDetailActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.MyForumActivity;

public class MyForumTest extends AppTestBase {

    private static PullToRefreshListView ptr(MyForumActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.my_forums_listview);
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

    /** Has the member write a post through the server's forum/addForum.do. */
    private static void addPost(int vipId, String title) throws IOException {
        // The title is URL-encoded as UTF-8 because it is non-ASCII text in a form body. The empty
        // image field makes a post without a picture.
        serverPost("forum/addForum.do", "vipId=" + vipId + "&title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&content=x&image=");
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
        // The second test finds two posts, and four more are added here, so there are six in all.
        // The first page shows five, the next pull adds the sixth, and the pull after that adds
        // nothing.
        settle(() -> rowCount(list) == 5);

        // A pull that fails ends, and the next one asks for the same page.
        offline();
        pull(ptr, true);
        // The failed pull must stop refreshing so the list can be pulled again. Row 6 arriving on
        // the next pull shows that the failure did not skip a page.
        settle(() -> !ptr.isRefreshing());
        online();
        pull(ptr, true);
        settle(() -> rowCount(list) == 6);
        // The last page: the pull ends with nothing added.
        pull(ptr, true);
        // Rows cannot show the end of the last-page pull because none change. The wait therefore
        // uses the request count and the end of refreshing.
        settle(() -> server.requests().stream().filter("forum/forum_list.do"::equals).count() == 3 && !ptr.isRefreshing());
        assertEquals(6, rowCount(list));

        int position = positionOf(list, "创业第一年最重要的是什么？");
        // performItemClick takes the child view, the adapter position and an id, and the position
        // serves as the id. The row opened here must carry postId 1.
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
        settle(() -> rowCount(list) == 2);
        idleFor(100);

        View row = list.getChildAt(positionOf(list, "招聘安卓开发工程师") - list.getFirstVisiblePosition());
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time, so they form a single gesture. Holding for 1000 ms
        // passes the platform's long-press timeout, so the list reports a long click, and that
        // opens the confirm dialog.
        touch(list, MotionEvent.ACTION_DOWN, down, y);
        idleFor(1000);
        touch(list, MotionEvent.ACTION_UP, down, y);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the delete, the screen starts itself anew with this intent and finishes. The fresh
        // copy must then list one post.
        Intent fresh = nextStarted(activity);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        MyForumActivity again = start(MyForumActivity.class, fresh);
        ListView freshList = ptr(again).getRefreshableView();
        // Position 0 is the header, so a position above 0 means the remaining post has been loaded
        // into a real row.
        settle(() -> positionOf(freshList, "创业第一年最重要的是什么？") > 0);
        assertEquals(1, rowCount(freshList));
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        // Without logIn, the screen must start login and finish itself.
        MyForumActivity activity = start(MyForumActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
