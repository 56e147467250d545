/*
 * Drives the forum screens against a server started afresh for each test. The hot-post list pages
 * on when pulled up and takes in busier posts when pulled down. A post's detail pages through its
 * discussions, opens a member from a head picture, and checks a discussion before sending it. Some
 * tests cut the network with offline(), change the server's data through serverPost, or hold the
 * server's lock so that an answer comes only after the screen is gone.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.ForumDetailActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.MyForumActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;

public class ForumTest extends AppTestBase {

    @Test
    public void hotPostsLoadAndPullingUpAddsTheNextPageUntilTheEnd() {
        ForumActivity forum = start(ForumActivity.class, null);
        PullToRefreshListView hot = (PullToRefreshListView) forum.findViewById(R.id.hot_forum);
        ListView list = hot.getRefreshableView();
        // The first page holds five posts; the pull below adds a second page of two, making seven.
        settle(() -> rowCount(list) == 5);
        assertEquals("创业第一年最重要的是什么？", text(row(list, 0), R.id.item_title));
        assertEquals("6", text(row(list, 0), R.id.item_count));

        pull(hot, true);
        settle(() -> rowCount(list) == 7);
        assertEquals("文创产品包装设计分享", text(row(list, 6), R.id.item_title));

        // Watched before the pull, since the end-of-list snackbar can appear and vanish while pull
        // idles through animations.
        List<String> snackbars = watchSnackbars(forum);
        pull(hot, true);
        settle(() -> snackbars.contains("没有热帖内容可以加载了."));
        assertEquals(7, rowCount(list));
    }

    @Test
    public void pullingDownPutsPostsNowDiscussedMoreThanTheTopOneFirst() throws IOException {
        ForumActivity forum = start(ForumActivity.class, null);
        PullToRefreshListView hot = (PullToRefreshListView) forum.findViewById(R.id.hot_forum);
        ListView list = hot.getRefreshableView();
        settle(() -> rowCount(list) == 5);
        // Post 2 has 3 discussions; others add 4 and pass post 1 (6).
        for (int i = 0; i < 4; i++) {
            // Each call adds one discussion on post 2, as another member's app would, taking it
            // from 3 to 7.
            serverPost("forum/addDiscuss.do", "vipId=6&postId=2&content=%E9%A1%B6");
        }

        // Pulling down asks for posts now discussed more than the top row's 6; one row joins at
        // the top, so the count goes from 5 to 6.
        pull(hot, false);
        settle(() -> rowCount(list) == 6);
        assertEquals("电商新人如何选品", text(row(list, 0), R.id.item_title));
        assertEquals("7", text(row(list, 0), R.id.item_count));

        List<String> snackbars = watchSnackbars(forum);
        // Nothing has changed since the last pull, so this one brings the no-newer-posts snackbar
        // and no rows.
        pull(hot, false);
        settle(() -> snackbars.contains("没有最新的热帖"));
        assertEquals(6, rowCount(list));
    }

    @Test
    public void aPostShowsItsDiscussionsPageByPageAndAHeadPictureOpensThatMember() {
        ForumActivity forum = start(ForumActivity.class, null);
        ListView hot = ((PullToRefreshListView) forum.findViewById(R.id.hot_forum)).getRefreshableView();
        settle(() -> rowCount(hot) == 5);
        // click counts headers, so this taps the first post.
        click(hot, hot.getHeaderViewsCount());
        Intent intent = nextStarted(forum);
        assertEquals(ForumDetailActivity.class.getName(), intent.getComponent().getClassName());

        ForumDetailActivity detail = start(ForumDetailActivity.class, intent);
        PullToRefreshListView discusses = (PullToRefreshListView) detail.findViewById(R.id.listview_discuss);
        ListView list = discusses.getRefreshableView();
        settle(() -> rowCount(list) == 5);
        assertEquals("创业第一年最重要的是什么？", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("张明", text(detail.getWindow().getDecorView(), R.id.my_name));
        assertEquals("和大家聊聊我创业第一年踩过的坑，欢迎补充。", text(detail.getWindow().getDecorView(), R.id.text_content));
        assertEquals("陈杰", text(row(list, 0), R.id.discussor_name));
        assertEquals("感谢分享，收藏了。", text(row(list, 0), R.id.discuss_content));

        // The first discussion's head picture; the member's details come from vip/detailInfo.do,
        // which the server's request log records.
        row(list, 0).findViewById(R.id.image_discussor).performClick();
        Intent member = nextStarted(detail);
        assertEquals(ShowVipInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("陈杰", ((NewVip) member.getSerializableExtra("vip")).getUserName());
        assertTrue(server.requests().contains("vip/detailInfo.do"));

        // A pull that fails ends, and the next one asks for the same page.
        offline();
        // The offline pull fails, and waiting until refreshing stops shows that the widget ends
        // the failed refresh.
        pull(discusses, true);
        settle(() -> !discusses.isRefreshing());
        online();
        pull(discusses, true);
        // Back online, the next page arrives as the sixth row, so the failed pull did not move the
        // page on.
        settle(() -> rowCount(list) == 6);
        assertEquals("现金流最重要，别盲目扩张。", text(row(list, 5), R.id.discuss_content));
        List<String> snackbars = watchSnackbars(detail);
        pull(discusses, true);
        settle(() -> snackbars.contains("没有更多评论."));
    }

    @Test
    public void pullsAfterAFailedFirstLoadEndWithoutAskingForMore() {
        logIn(1, "13800000001");
        List<String> ended = watchEndedRequests();
        // With the proxy port closed, each of the three screens' first loads fails; settle waits
        // for those three ended requests before going online.
        offline();
        ForumActivity forum = start(ForumActivity.class, null);
        ForumDetailActivity detail = start(ForumDetailActivity.class, new Intent().putExtra("postId", 1));
        MyForumActivity mine = start(MyForumActivity.class, null);
        settle(() -> ended.size() == 3);
        online();
        PullToRefreshListView hot = (PullToRefreshListView) forum.findViewById(R.id.hot_forum);
        PullToRefreshListView discusses = (PullToRefreshListView) detail.findViewById(R.id.listview_discuss);
        PullToRefreshListView own = (PullToRefreshListView) mine.findViewById(R.id.my_forums_listview);

        // The pulls must end by themselves. The server's log never saw the offline requests, so
        // afterwards it must hold nothing but picture downloads.
        pull(hot, false);
        settle(() -> !hot.isRefreshing());
        for (PullToRefreshListView list : List.of(hot, discusses, own)) {
            pull(list, true);
            settle(() -> !list.isRefreshing());
        }
        assertEquals(List.of(), server.requests().stream().filter(path -> !path.startsWith("pictures/")).toList());
    }

    @Test
    public void leavingTheForumDuringAPullDropsItsAnswer() {
        ActivityController<ForumActivity> controller = Robolectric.buildActivity(ForumActivity.class).setup();
        PullToRefreshListView hot = (PullToRefreshListView) controller.get().findViewById(R.id.hot_forum);
        settle(() -> rowCount(hot.getRefreshableView()) == 5);
        List<String> ended = watchEndedRequests();
        // While the test holds the server's lock no request is answered, so the newer-posts answer
        // waits until the activity is destroyed.
        synchronized (server) {
            pull(hot, false);
            // The pull asks for newer posts once the list has scrolled its header in.
            idleFor(1000);
            controller.pause().stop().destroy();
        }
        // Leaving the lock lets the answer go out; settle idles the main looper until that request
        // has ended, answered or cancelled, so its handling runs with the forum gone.
        settle(() -> ended.contains(HPApplicationContext.DOMAIN_NAME + "forum/maxCount.do"));
    }

    @Test
    public void aDiscussionIsRefusedEmptyAndBeforeLoginThenAddedAndShownFirst() {
        ForumDetailActivity detail = start(ForumDetailActivity.class, new Intent().putExtra("postId", 4));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listview_discuss)).getRefreshableView();
        settle(() -> rowCount(list) == 1);
        // Position count minus footers is the first footer, which holds the input field and the
        // submit button.
        View foot = list.getAdapter().getView(list.getCount() - list.getFooterViewsCount(), null, list);
        EditText field = (EditText) foot.findViewById(R.id.edit_discuss);
        View submit = foot.findViewById(R.id.btn_submit);

        submit.performClick();
        assertEquals("回帖内容不能为空或者是默认值", ShadowToast.getTextOfLatestToast());

        field.setText("视觉检测用的什么相机？");
        submit.performClick();
        // With text but no stored member, the screen asks for a login and opens LoginActivity.
        assertEquals("想要评论该帖子得先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        // Storing member 2 as logged in lets the same button send; the new discussion comes first
        // and the field is emptied.
        logIn(2, "13800000002");
        submit.performClick();
        settle(() -> rowCount(list) == 2);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertEquals("李娜", text(row(list, 0), R.id.discussor_name));
        assertEquals("视觉检测用的什么相机？", text(row(list, 0), R.id.discuss_content));
    }
}
