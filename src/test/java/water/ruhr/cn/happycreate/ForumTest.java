package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.ForumDetailActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;

public class ForumTest extends AppTestBase {

    @Test
    public void hotPostsLoadAndPullingUpAddsTheNextPageUntilTheEnd() {
        ForumActivity forum = start(ForumActivity.class, null);
        PullToRefreshListView hot = (PullToRefreshListView) forum.findViewById(R.id.hot_forum);
        ListView list = hot.getRefreshableView();
        settle(() -> rows(list) == 5);
        assertEquals("创业第一年最重要的是什么？", text(row(list, 0), R.id.item_title));
        assertEquals("6", text(row(list, 0), R.id.item_count));

        pull(hot, true);
        settle(() -> rows(list) == 7);
        assertEquals("文创产品包装设计分享", text(row(list, 6), R.id.item_title));

        List<String> snackbars = snackbars(forum);
        pull(hot, true);
        settle(() -> snackbars.contains("没有热帖内容可以加载了."));
        assertEquals(7, rows(list));
    }

    @Test
    public void pullingDownPutsPostsNowDiscussedMoreThanTheTopOneFirst() throws IOException {
        ForumActivity forum = start(ForumActivity.class, null);
        PullToRefreshListView hot = (PullToRefreshListView) forum.findViewById(R.id.hot_forum);
        ListView list = hot.getRefreshableView();
        settle(() -> rows(list) == 5);
        // Post 2 has 3 discussions; others add 4 and pass post 1 (6).
        for (int i = 0; i < 4; i++) {
            serverPost("forum/addDiscuss.do", "vipId=6&postId=2&content=%E9%A1%B6");
        }

        pull(hot, false);
        settle(() -> rows(list) == 6);
        assertEquals("电商新人如何选品", text(row(list, 0), R.id.item_title));
        assertEquals("7", text(row(list, 0), R.id.item_count));

        List<String> snackbars = snackbars(forum);
        pull(hot, false);
        settle(() -> snackbars.contains("没有最新的热帖"));
        assertEquals(6, rows(list));
    }

    @Test
    public void aPostShowsItsDiscussionsPageByPageAndAHeadPictureOpensThatMember() {
        ForumActivity forum = start(ForumActivity.class, null);
        ListView hot = ((PullToRefreshListView) forum.findViewById(R.id.hot_forum)).getRefreshableView();
        settle(() -> rows(hot) == 5);
        hot.performItemClick(row(hot, 0), hot.getHeaderViewsCount(), 0);
        Intent intent = nextStarted(forum);
        assertEquals(ForumDetailActivity.class.getName(), intent.getComponent().getClassName());

        ForumDetailActivity detail = start(ForumDetailActivity.class, intent);
        PullToRefreshListView discusses = (PullToRefreshListView) detail.findViewById(R.id.listview_discuss);
        ListView list = discusses.getRefreshableView();
        settle(() -> rows(list) == 5);
        assertEquals("创业第一年最重要的是什么？", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("张明", text(detail.getWindow().getDecorView(), R.id.my_name));
        assertEquals("和大家聊聊我创业第一年踩过的坑，欢迎补充。", text(detail.getWindow().getDecorView(), R.id.text_content));
        assertEquals("陈杰", text(row(list, 0), R.id.discussor_name));
        assertEquals("感谢分享，收藏了。", text(row(list, 0), R.id.discuss_content));

        row(list, 0).findViewById(R.id.image_discussor).performClick();
        Intent member = nextStarted(detail);
        assertEquals(ShowVipInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("陈杰", ((NewVip) member.getSerializableExtra("vip")).getUserName());
        assertTrue(server.requests().contains("vip/detailInfo.do"));

        pull(discusses, true);
        settle(() -> rows(list) == 6);
        assertEquals("现金流最重要，别盲目扩张。", text(row(list, 5), R.id.discuss_content));
        List<String> snackbars = snackbars(detail);
        pull(discusses, true);
        settle(() -> snackbars.contains("没有更多评论."));
    }

    @Test
    public void aDiscussionIsRefusedEmptyAndBeforeLoginThenAddedAndShownFirst() {
        ForumDetailActivity detail = start(ForumDetailActivity.class, new Intent().putExtra("postId", 4));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listview_discuss)).getRefreshableView();
        settle(() -> rows(list) == 1);
        View foot = list.getAdapter().getView(list.getCount() - list.getFooterViewsCount(), null, list);
        EditText field = (EditText) foot.findViewById(R.id.edit_discuss);
        View submit = foot.findViewById(R.id.btn_submit);

        submit.performClick();
        assertEquals("回帖内容不能为空或者是默认值", ShadowToast.getTextOfLatestToast());

        field.setText("视觉检测用的什么相机？");
        submit.performClick();
        assertEquals("想要评论该帖子得先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        logIn(2, "13800000002");
        submit.performClick();
        settle(() -> rows(list) == 2);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertEquals("李娜", text(row(list, 0), R.id.discussor_name));
        assertEquals("视觉检测用的什么相机？", text(row(list, 0), R.id.discuss_content));
    }

    /** The rows of the list's own adapter, without the header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The view the list shows for a row of its own adapter. */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Drags a finger over the laid-out widget, down from its top or up from its bottom, as often as a
     * user does until it refreshes: a drag first scrolls the list to its start or end, then pulls.
     */
    private static void pull(PullToRefreshListView widget, boolean up) {
        float x = widget.getWidth() / 2f;
        float from = widget.getHeight() * (up ? 0.9f : 0.1f);
        float to = widget.getHeight() * (up ? 0.1f : 0.9f);
        for (int drag = 0; drag < 5 && !widget.isRefreshing(); drag++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long time = SystemClock.uptimeMillis();
            widget.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                widget.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x,
                        from + (to - from) * i / 10, 0));
            }
            widget.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, to, 0));
        }
        assertTrue("no refresh", widget.isRefreshing());
    }

    /**
     * Records the text of each snackbar shown over the activity from now on. Each frame of an
     * animation moves Robolectric's clock on, so a snackbar can come and go within one idle.
     */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        TextView text = (TextView) child.findViewById(R.id.snackbar_text);
                        if (text != null) {
                            texts.add(text.getText().toString());
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return texts;
    }

    /** What another member's app sends to the server meanwhile. */
    private static void serverPost(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://203.0.113.10/LCH/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
