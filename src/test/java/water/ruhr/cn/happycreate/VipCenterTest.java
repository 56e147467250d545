/*
 * Tests the member center for member 1: personal and company info from the server, the intro and
 * picture viewer, the member's own posts and messages, a new head picture through a gallery pick
 * and crop, and signing out after a confirm. open() is the common start. It passes the telephone
 * extra and waits for the member's name and head picture, so a test never acts on a half-loaded
 * screen.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.DetailInfoActivity;
import water.ruhr.cn.happycreate.ui.DiscussesActivity;
import water.ruhr.cn.happycreate.ui.ImageShowActivity;
import water.ruhr.cn.happycreate.ui.MyForumActivity;
import water.ruhr.cn.happycreate.ui.VipCenterActivity;

public class VipCenterTest extends AppTestBase {
    /**
     * Each open starts the center with this intent, which carries only the member's telephone.
     */
    private static final Intent MEMBER_1 = new Intent().putExtra("telephone", "13800000001");

    /** Starts the center for member 1 and settles until the server's info and head picture show. */
    private static VipCenterActivity open() {
        // The wait also covers the head picture because tests tap it or read its tag.
        VipCenterActivity activity = start(VipCenterActivity.class, MEMBER_1);
        settleUntilShown(activity, "张明");
        ImageView header = (ImageView) activity.findViewById(R.id.vip_header);
        settle(() -> header.getDrawable() != null);
        return activity;
    }

    /** The value view of the shown info row under the key, or null. */
    private static TextView valueOf(ExpandableListView list, String key) {
        // Only laid-out rows are searched, so a row scrolled out gives null until the list is
        // scrolled to it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView k = (TextView) list.getChildAt(i).findViewById(R.id.expand_key);
            if (k != null && key.equals(k.getText().toString())) {
                return (TextView) list.getChildAt(i).findViewById(R.id.expand_value);
            }
        }
        return null;
    }

    @Test
    public void showsTheMembersAndCompanysInfoAndLeadsToIntroPictureAndOwnLists() {
        VipCenterActivity activity = open();
        assertEquals("个人中心", activity.title.getText().toString());
        settleUntilShown(activity, "男");
        settleUntilShown(activity, "董事长");
        // The app context now reports id 1 for the member found by telephone.
        assertEquals(1, HPApplicationContext.getVipId(activity));

        ExpandableListView info = (ExpandableListView) activity.findViewById(R.id.expand_info);
        ExpandableListView company = (ExpandableListView) activity.findViewById(R.id.expand_company_info);
        // A click at position 0 hits the first group of each list and expands it.
        info.performItemClick(info.getChildAt(0), 0, 0);
        company.performItemClick(company.getChildAt(0), 0, 0);
        // The lists are short: each shows one row, so the user scrolls to the rows.
        info.setSelectedChild(0, 0, true);
        settleUntilShown(activity, "13800000001");
        company.setSelectedChild(0, 0, true);
        settleUntilShown(activity, "杭州明创科技有限公司");

        // Child 3 of group 0 is the intro row. Selecting it scrolls it into view, and the wait
        // then finds it among the laid-out rows.
        info.setSelectedChild(0, 3, true);
        settle(() -> valueOf(info, "个人简介") != null);
        TextView intro = valueOf(info, "个人简介");
        intro.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(DetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        DetailInfoActivity detailInfo = start(DetailInfoActivity.class, detail);
        assertEquals("个人简介", ((TextView) detailInfo.findViewById(R.id.title)).getText().toString());
        assertEquals(intro.getText().toString(),
                ((TextView) detailInfo.findViewById(R.id.info_content)).getText().toString());

        // Tapping the head picture opens the viewer. The "path" extra must hold the picture URL
        // the server gave the member.
        tap(activity.findViewById(R.id.vip_header));
        Intent viewer = nextStarted(activity);
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://203.0.113.10/LCH/pictures/red.png", viewer.getStringExtra("path"));

        activity.findViewById(R.id.my_forums).performClick();
        assertEquals(MyForumActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.my_message).performClick();
        assertEquals(DiscussesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void headPictureFromTheGalleryIsCroppedAndUploadedButTheCameraNeedsAnSdCard() {
        VipCenterActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        tap(activity.findViewById(R.id.header_container));
        // The camera choice must toast the missing SD card and start nothing.
        popup().findViewById(R.id.camera).performClick();
        assertEquals("请插入sd卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // The popup is opened again before the gallery choice is made.
        tap(activity.findViewById(R.id.header_container));
        popup().findViewById(R.id.photo_lib).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Answering the pick with a content URI must lead straight to a crop request on that same
        // URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop answer carries the bitmap in "data". The head view must show that very object,
        // and the upload request must follow.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView header = (ImageView) activity.findViewById(R.id.vip_header);
        assertSame(photo, ((BitmapDrawable) header.getDrawable()).getBitmap());
        settle(() -> server.requests().contains("vip/uploadHeader.do"));

        VipCenterActivity again = open();
        // A fresh open must show, as the head view's tag, the URL the server stored for the
        // upload.
        assertEquals("http://203.0.113.10/LCH/pictures/upload1.png", again.findViewById(R.id.vip_header).getTag());
    }

    /** The root view of the window shown last: the picture source popup. */
    private static View popup() {
        // The last root view is taken, as the newest window, which here is the popup.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    @Test
    public void signingOutAfterConfirmingForgetsTheMember() {
        // logIn first gives the app a member to forget. After the confirm, visiting must be
        // refused, the stored telephone must be gone and the center must finish.
        logIn(1, "13800000001");
        VipCenterActivity activity = open();
        tap(activity.findViewById(R.id.sign_out));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(HPApplicationContext.canVisit(activity));
        assertNull(HPApplicationContext.getTelephone(activity));
        assertTrue(activity.isFinishing());
    }
}
