/*
 * Checks the garden map and garden screens. The map shows one child view per garden as its marker,
 * and a marker opens that garden's details and pictures. The my-location button and the toolbar
 * item open the garden nearest to the device. The position is set through the location client's
 * system properties, which the After method clears so that a later test starts with no known
 * location.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Test;

import water.ruhr.cn.happycreate.ui.BaiduMapActivity;
import water.ruhr.cn.happycreate.ui.MapContentActivity;

public class MapTest extends AppTestBase {
    /**
     * Base address of the server's pictures; each image view carries its picture's address as its
     * tag, so tests can tell which picture it shows.
     */
    private static final String PICTURES = "http://203.0.113.10/LCH/pictures/";

    @After
    public void forgetLocation() {
        System.clearProperty(LocationClient.LATITUDE_PROPERTY);
        System.clearProperty(LocationClient.LONGITUDE_PROPERTY);
    }

    @Test
    public void aGardensMarkerOpensItsIntroductionAndPictures() {
        BaiduMapActivity map = start(BaiduMapActivity.class, null);
        MapView mapView = (MapView) map.findViewById(R.id.lch_baidumap);
        // The markers are the map view's children and show the garden names.
        settle(() -> mapView.getChildCount() == 3);
        assertEquals("西湖青创园", text(mapView.getChildAt(0)));
        assertEquals("滨江创业园", text(mapView.getChildAt(1)));
        assertEquals("拱墅众创空间", text(mapView.getChildAt(2)));

        mapView.getChildAt(0).performClick();
        Intent intent = nextStarted(map);
        assertEquals(MapContentActivity.class.getName(), intent.getComponent().getClassName());
        MapContentActivity garden = start(MapContentActivity.class, intent);
        settle(() -> "西湖青创园".equals(text(garden.findViewById(R.id.title))));
        assertEquals("周老师", text(garden.findViewById(R.id.user_name)));
        assertEquals("0571-87011001", text(garden.findViewById(R.id.phone)));
        assertEquals("杭州市西湖区文二西路10号", text(garden.findViewById(R.id.addr)));
        assertTrue(text(garden.findViewById(R.id.simple_introduce)).startsWith("西湖青创园面积一万平方米"));

        // The first picture on top, the other two side by side in one row.
        ImageView top = (ImageView) garden.findViewById(R.id.top_pictrue);
        ListView rows = (ListView) garden.findViewById(R.id.pictrue_listview);
        // Both waits together: the top picture has loaded and the list holds its single row of
        // two.
        settle(() -> top.getDrawable() != null && rows.getChildCount() == 1);
        assertEquals(PICTURES + "green.png", top.getTag());
        ImageView left = (ImageView) rows.getChildAt(0).findViewById(R.id.list_left);
        ImageView right = (ImageView) rows.getChildAt(0).findViewById(R.id.list_right);
        assertEquals(PICTURES + "blue.png", left.getTag());
        assertEquals(PICTURES + "yellow.png", right.getTag());
        settle(() -> left.getDrawable() != null && right.getDrawable() != null);
    }

    @Test
    public void aLastRowWithOnePictureKeepsNoPictureOfARecycledRow() {
        MapContentActivity garden = start(MapContentActivity.class, new Intent().putExtra("gardenId", "2"));
        ListView rows = (ListView) garden.findViewById(R.id.pictrue_listview);
        settle(() -> rows.getAdapter() != null);
        // Row 0's view is passed back as the recycled view for row 1, the last row, which has one
        // picture. Its right image must not keep row 0's picture, so tapping it starts nothing.
        View last = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        assertEquals(PICTURES + "red.png", last.findViewById(R.id.list_left).getTag());
        tap(last.findViewById(R.id.list_right));
        assertNull(shadowOf(garden).getNextStartedActivity());
    }

    @Test
    public void myLocationButtonOpensTheNearestGardenOnlyWhenTheLocationIsKnown() {
        BaiduMapActivity unknown = start(BaiduMapActivity.class, null);
        MapView unknownMap = (MapView) unknown.findViewById(R.id.lch_baidumap);
        settle(() -> unknownMap.getChildCount() == 3);
        // No location properties are set, so the button has no position to go from and starts
        // nothing.
        tap(unknown.findViewById(R.id.btn_my_location));
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // Standing beside 拱墅众创空间, the last of the three.
        System.setProperty(LocationClient.LATITUDE_PROPERTY, "30.3180");
        System.setProperty(LocationClient.LONGITUDE_PROPERTY, "120.1420");
        BaiduMapActivity map = start(BaiduMapActivity.class, null);
        MapView mapView = (MapView) map.findViewById(R.id.lch_baidumap);
        settle(() -> mapView.getChildCount() == 3);
        // Idles once more so that work posted after the markers appeared has run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_my_location).performClick();
        // The nearest garden is passed by its id as a string extra.
        assertEquals("3", nextStarted(map).getStringExtra("gardenId"));
    }

    @Test
    public void myPositionItemOfAGardenOpensTheNearestGarden() {
        // Standing beside 滨江创业园 while looking at 西湖青创园.
        System.setProperty(LocationClient.LATITUDE_PROPERTY, "30.2090");
        System.setProperty(LocationClient.LONGITUDE_PROPERTY, "120.2100");
        MapContentActivity garden = start(MapContentActivity.class,
                new Intent().putExtra("gardenId", "1"));
        settle(() -> "西湖青创园".equals(text(garden.findViewById(R.id.title))));

        // The toolbar's my-position item, found by its text, opens the garden nearest to the set
        // location and finishes the garden being viewed.
        withText(garden.findViewById(R.id.toolbar), "我的位置").performClick();
        Intent nearest = nextStarted(garden);
        assertEquals(MapContentActivity.class.getName(), nearest.getComponent().getClassName());
        assertEquals("2", nearest.getStringExtra("gardenId"));
        assertTrue(garden.isFinishing());
    }
}
