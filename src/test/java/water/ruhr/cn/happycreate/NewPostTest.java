/*
 * Tests the new-post dialog opened from the forum screen: picking a picture through a gallery
 * result, sending the post and seeing the list reload with it, and the checks that refuse empty or
 * placeholder fields or require login before anything is sent. The gallery answer is built from a
 * file in a temporary folder, a content URI and a cursor that maps that URI to the file's path.
 * The dialog can then read the picture as it would from a real gallery.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import water.ruhr.cn.happycreate.dialog.TakeForumDialog;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;

public class NewPostTest extends AppTestBase {
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void aPostWithAPictureFromTheGalleryIsKeptAndTheListReloadsWithIt() throws IOException {
        logIn(1, "13800000001");
        ForumActivity forum = start(ForumActivity.class, null);
        ListView list = ((PullToRefreshListView) forum.findViewById(R.id.hot_forum)).getRefreshableView();
        settle(() -> list.getAdapter() != null);
        // The unwrapped adapter is kept so the later wait can spot a reload by identity. The test
        // expects the list to get a new adapter, not a refilled one.
        ListAdapter before = posts(list);
        TakeForumDialog dialog = openDialog(forum);

        dialog.image_pictrue.performClick();
        // Tapping the picture must start a pick for a result. The same IntentForResult is used
        // later, so the answer goes back to that request.
        ShadowActivity.IntentForResult pick = shadowOf(forum).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery app answers with a PNG file its own provider describes (Robolectric keeps a
        // provider of its own for content://media).
        File png = gallery.newFile("IMG_0001.png");
        try (InputStream in = AppServer.class.getResourceAsStream("pictures/green.png")) {
            Files.write(png.toPath(), in.readAllBytes());
        }
        Uri uri = Uri.parse("content://gallery.pictures/images/1");
        RoboCursor cursor = new RoboCursor();
        // The cursor has one DATA column holding the file path, so a query on the URI yields the
        // file path.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{png.getPath()}});
        shadowOf(forum.getContentResolver()).setCursor(uri, cursor);
        // RESULT_OK with the URI as data runs the activity's result handling, after which the
        // dialog's image view must hold a drawable.
        shadowOf(forum).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(dialog.image_pictrue.getDrawable());

        dialog.txt_title.setText("周末路演报名");
        dialog.txt_content.setText("本周六下午在西湖青创园举办项目路演，欢迎报名参加。");
        dialog.btn_sibmit.performClick();
        // The wait compares by reference, so it ends only when a new posts adapter replaces the
        // old one.
        settle(() -> posts(list) != before);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // No discussions yet: last of the first page, after the four discussed posts.
        assertEquals(5, posts(list).getCount());
        // Index 4 is the fifth row of the unwrapped adapter, right after the four discussed posts.
        TextView title = (TextView) posts(list).getView(4, null, list).findViewById(R.id.item_title);
        assertEquals("周末路演报名", title.getText().toString());
        // Its row shows the picture the server kept.
        settle(() -> server.requests().contains("pictures/upload1.png"));
    }

    @Test
    public void aPostIsRefusedWithEmptyOrDefaultFieldsAndSentOnlyAfterLogin() {
        ForumActivity forum = start(ForumActivity.class, null);
        TakeForumDialog dialog = openDialog(forum);
        // With this baseline, each refused submit must add exactly one toast.
        int toasts = ShadowToast.shownToastCount();

        dialog.btn_sibmit.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("标题或论坛内容不能为空或者是默认值", ShadowToast.getTextOfLatestToast());

        // Only the title changes here. The placeholder title is refused with the same message as
        // an empty one, even though the content is valid.
        dialog.txt_title.setText("请输入标题");
        dialog.txt_content.setText("本周六下午在西湖青创园举办项目路演，欢迎报名参加。");
        dialog.btn_sibmit.performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("标题或论坛内容不能为空或者是默认值", ShadowToast.getTextOfLatestToast());

        dialog.txt_title.setText("周末路演报名");
        dialog.btn_sibmit.performClick();
        // Once the fields are valid, a visitor is sent to login. The dialog stays open, and no add
        // request reaches the server.
        assertEquals(LoginActivity.class.getName(), nextStarted(forum).getComponent().getClassName());
        assertTrue(dialog.isShowing());
        assertFalse(server.requests().contains("forum/addForum.do"));
    }

    private static TakeForumDialog openDialog(ForumActivity forum) {
        forum.findViewById(R.id.btn_take_forum).performClick();
        // The cast expects the forum button to have shown a TakeForumDialog as the latest dialog.
        TakeForumDialog dialog = (TakeForumDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static ListAdapter posts(ListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Unwrapping it
        // gives the posts adapter, whose counts and positions leave out the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
