/*
 * Opens a member's info screen built from JSON and waits for the head picture. Tapping the picture
 * opens the viewer, which must show the same pixels as the server's pictures/red.png, and a tap
 * then closes it; a member with no picture opens nothing. Native graphics mode gives decoded
 * bitmaps real pixels, so sameAs can compare them.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import appserver.AppServer;

import com.google.gson.Gson;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.ui.ImageShowActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShowTest extends AppTestBase {

    @Test
    public void aMembersHeadPictureOpensInTheViewerAndATapClosesIt() throws Exception {
        ShowVipInfoActivity info = start(ShowVipInfoActivity.class,
                member("{vipId: '1', userName: '张明', headerImage: 'http://203.0.113.10/LCH/pictures/red.png'}"));
        ImageView head = (ImageView) info.findViewById(R.id.vip_header);
        settle(() -> head.getDrawable() != null);
        head.performClick();

        ImageShowActivity viewer = start(ImageShowActivity.class, nextStarted(info));
        ImageView image = (ImageView) viewer.findViewById(R.id.show_image);
        settle(() -> image.getDrawable() != null);
        Bitmap red;
        try (InputStream in = AppServer.class.getResourceAsStream("pictures/red.png")) {
            red = BitmapFactory.decodeStream(in);
        }
        // sameAs compares size, configuration and pixels, so a scaled or different image fails.
        assertTrue(red.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        image.performClick();
        assertTrue(viewer.isFinishing());

        // A member without a head picture: tapping the head opens nothing.
        ShowVipInfoActivity none = start(ShowVipInfoActivity.class, member("{vipId: '2', userName: '李娜'}"));
        none.findViewById(R.id.vip_header).performClick();
        // With no headerImage in the JSON, the click starts no activity.
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /**
     * Gson turns the JSON into the NewVip that the info screen reads from its vip extra.
     */
    private static Intent member(String json) {
        return new Intent(RuntimeEnvironment.getApplication(), ShowVipInfoActivity.class)
                .putExtra("vip", new Gson().fromJson(json, NewVip.class));
    }
}
