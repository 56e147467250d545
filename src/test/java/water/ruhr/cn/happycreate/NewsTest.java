package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import water.ruhr.cn.happycreate.ui.DetailActivity;
import water.ruhr.cn.happycreate.ui.MainActivity;

public class NewsTest extends AppTestBase {
    private static final String ARTICLE = "http://203.0.113.10/LCH/news/detail.do?newsId=";
    /** The four newest 青创快报 news (ids 1 to 4), which the slider shows. */
    private static final List<String> NEWEST = List.of("青年创业大赛决赛圆满落幕", "乐创汇举办创业沙龙第十期",
            "大学生创业补贴申报开始", "创业导师团新增十名成员");

    @Test
    public void aNewsRowOrASlideOpensItsArticle() {
        MainActivity main = start(MainActivity.class, null);
        ListView list = newsList(main);

        list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 1);
        DetailActivity detail = start(DetailActivity.class, nextStarted(main));
        assertEquals("乐创汇举办创业沙龙第十期", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(ARTICLE + 2, loadedUrl(detail));

        View slider = main.findViewById(R.id.slider);
        TextView[] description = new TextView[1];
        settle(() -> (description[0] = find(slider, com.daimajia.slider.library.R.id.description)) != null);
        String title = description[0].getText().toString();
        View slide = description[0];
        while (!slide.hasOnClickListeners()) {
            slide = (View) slide.getParent();
        }
        slide.performClick();
        detail = start(DetailActivity.class, nextStarted(main));
        assertEquals(title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(ARTICLE + (NEWEST.indexOf(title) + 1), loadedUrl(detail));
    }

    @Test
    public void pullUpAddsTheNextPageUntilTheEndAndPullDownAddsNewerNews() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        PullToRefreshListView pullView = (PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview);
        ListView list = newsList(main);
        List<String> messages = watchMessages(main);

        pull(pullView, -1);
        settle(() -> rows(list) == 7);
        assertEquals("青年创业者座谈会召开", title(list, 6));
        pull(pullView, -1);
        settle(() -> messages.contains("没有数据了"));
        assertEquals(7, rows(list));

        pull(pullView, 1);
        settle(() -> messages.contains("已经是最新的了"));
        publishNews("乐创汇五月创业峰会开幕", 1462143600000L);
        pull(pullView, 1);
        settle(() -> rows(list) == 8);
        assertEquals("乐创汇五月创业峰会开幕", title(list, 0));
        assertEquals("青年创业大赛决赛圆满落幕", title(list, 1));
    }

    /** The list of the first tab, once the server's news are in it. */
    private static ListView newsList(MainActivity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        settle(() -> rows(list) == 5);
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String title(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.title)).getText().toString();
    }

    private static String loadedUrl(DetailActivity detail) {
        settle(() -> detail.findViewById(R.id.detail_webview) != null);
        return shadowOf((WebView) detail.findViewById(R.id.detail_webview)).getLastLoadedUrl();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView && ((TextView) view).length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the texts of the messages (Snackbars) put over the screen's content from now on. The
     * pull's animations move the looper's clock on, so a message may come and go within one settle
     * step, before settleUntilShown would look.
     */
    private static List<String> watchMessages(Activity activity) {
        List<String> messages = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        collect(child, messages);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return messages;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Scrolls the list to its top (direction 1) or bottom (-1), then drags a finger from its last row
     * down (1) or up (-1) past the loading header and lets go.
     */
    private static void pull(PullToRefreshListView view, int direction) {
        ListView list = view.getRefreshableView();
        // Rows grow as their pictures arrive, so scroll again until the end is in full view.
        settle(() -> {
            list.setSelection(direction > 0 ? 0 : list.getCount() - list.getFooterViewsCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return direction > 0 ? list.getChildAt(0).getTop() >= 0
                    : list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
        });
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        for (int distance = 20; distance <= 600; distance += 20) {
            touch(view, down, MotionEvent.ACTION_MOVE, x, y + direction * distance);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y + direction * 600);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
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
        Field db = AppServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(server)).getAsJsonArray("news").add(news);
    }
}
