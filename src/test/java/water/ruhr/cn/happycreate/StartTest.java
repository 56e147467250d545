/*
 * Starts the news screen and checks the app is ready: the shared request queue exists, the title
 * and three tabs are shown, and the first tab's list holds the server's first page.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.MainActivity;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnTheNewsCenterWithItsThreeTabsAndTheServersNews() {
        MainActivity activity = start(MainActivity.class, null);

        assertNotNull(HPApplicationContext.QUEUE);
        assertEquals("新闻中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("青创快报", tabs.getTabAt(0).getText().toString());
        assertEquals("项目展示", tabs.getTabAt(1).getText().toString());
        assertEquals("西湖新闻", tabs.getTabAt(2).getText().toString());

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // The wait ends once the adapter holds more items than the header views, which means news
        // rows have arrived. Exactly five must then be there.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(5, rowCount(list));
    }
}
