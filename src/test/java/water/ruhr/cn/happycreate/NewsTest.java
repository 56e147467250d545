/*
 * Tests the news center: opening an article from a list row or a slide, paging by pull-up, picking
 * up newer news by pull-down, and keeping one tab's load alive while another tab is shown. Detail
 * screens are started with the intent the news screen sent. The article is checked through the
 * WebView's last loaded URL, which ends in the news id.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;

import water.ruhr.cn.happycreate.ui.DetailActivity;
import water.ruhr.cn.happycreate.ui.MainActivity;

public class NewsTest extends AppTestBase {
    /**
     * The article URL without its id, to which a test appends the news id.
     */
    private static final String ARTICLE = "http://203.0.113.10/LCH/news/detail.do?newsId=";
    /** The four newest 青创快报 news (ids 1 to 4), which the slider shows. */
    private static final List<String> NEWEST = List.of("青年创业大赛决赛圆满落幕", "乐创汇举办创业沙龙第十期",
            "大学生创业补贴申报开始", "创业导师团新增十名成员");

    @Test
    public void aNewsRowOrASlideOpensItsArticle() {
        MainActivity main = start(MainActivity.class, null);
        ListView list = newsList(main);

        // The position skips the header views and then one row, so it is the second news item,
        // whose id is 2.
        click(list, list.getHeaderViewsCount() + 1);
        DetailActivity detail = start(DetailActivity.class, nextStarted(main));
        assertEquals("乐创汇举办创业沙龙第十期", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(ARTICLE + 2, loadedUrl(detail));

        View slider = main.findViewById(R.id.slider);
        TextView[] description = new TextView[1];
        // The search runs until a description view has text, because a slide without text has no
        // news yet. The one-element array lets the lambda hand the found view out.
        settle(() -> (description[0] = (TextView) find(slider, view -> view.getId() == com.daimajia.slider.library.R.id.description
                && view instanceof TextView && ((TextView) view).length() > 0)) != null);
        String title = description[0].getText().toString();
        View slide = description[0];
        // The click listener sits on an ancestor of the description, so the loop climbs until it
        // finds one. That view is the slide the user taps.
        while (!slide.hasOnClickListeners()) {
            slide = (View) slide.getParent();
        }
        slide.performClick();
        detail = start(DetailActivity.class, nextStarted(main));
        assertEquals(title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // NEWEST is in id order from 1, so the index plus one gives the id. For example, the third
        // title gives id 3.
        assertEquals(ARTICLE + (NEWEST.indexOf(title) + 1), loadedUrl(detail));
    }

    @Test
    public void pullUpAddsTheNextPageUntilTheEndAndPullDownAddsNewerNews() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        PullToRefreshListView pullView = (PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview);
        ListView list = newsList(main);
        List<String> messages = watchSnackbars(main);

        pull(pullView, true);
        // The first page has five rows, and the pull-up adds two to make seven, with the seventh
        // at index 6. The next pull adds none and reports so in a snackbar.
        settle(() -> rowCount(list) == 7);
        assertEquals("青年创业者座谈会召开", text(row(list, 6), R.id.title));
        pull(pullView, true);
        settle(() -> messages.contains("没有数据了"));
        assertEquals(7, rowCount(list));

        // The first pull-down only reports that nothing is newer. After the publish, the next
        // pull-down puts the new item at row 0 above the old first row, so there are eight rows.
        pull(pullView, false);
        settle(() -> messages.contains("已经是最新的了"));
        publishNews("乐创汇五月创业峰会开幕", 1462143600000L);
        pull(pullView, false);
        settle(() -> rowCount(list) == 8);
        assertEquals("乐创汇五月创业峰会开幕", text(row(list, 0), R.id.title));
        assertEquals("青年创业大赛决赛圆满落幕", text(row(list, 1), R.id.title));
    }

    @Test
    public void leavingATabCancelsNoOtherTabsLoad() {
        MainActivity main;
        // The start and the tab switch run in one block synchronized on server. The project tab
        // must still fill its list after the first tab's view has gone.
        synchronized (server) {
            main = start(MainActivity.class, null);
            // To 西湖新闻: the first tab's view goes while 项目展示 still waits for its news.
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        }
        Fragment projects = main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> "2".equals(tab.getArguments().getString("type"))).findFirst().get();
        ListView list = ((PullToRefreshListView) projects.getView().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        settle(() -> rowCount(list) > 0);
    }

    /** The list of the first tab, once the server's news are in it. */
    private static ListView newsList(MainActivity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // Five rows are the first page of the first tab.
        settle(() -> rowCount(list) == 5);
        return list;
    }

    private static String loadedUrl(DetailActivity detail) {
        // The wait covers a WebView that is not yet in the layout. Its shadow then gives the last
        // URL loaded.
        settle(() -> detail.findViewById(R.id.detail_webview) != null);
        return shadowOf((WebView) detail.findViewById(R.id.detail_webview)).getLastLoadedUrl();
    }

    /** Puts a 青创快报 news newer than all others into the server's store, as an editor would. */
    private void publishNews(String title, long date) throws Exception {
        JsonObject news = new JsonObject();
        news.addProperty("newsId", 28);
        news.addProperty("newsType", 1);
        news.addProperty("title", title);
        news.addProperty("titleImageUrl", "http://203.0.113.10/LCH/pictures/green.png");
        news.addProperty("introduce", title);
        news.addProperty("content", title);
        news.addProperty("date", date);
        // The item is added straight to the server's stored news array, so the next list request
        // returns it without any upload call.
        serverStore().getAsJsonArray("news").add(news);
    }
}
