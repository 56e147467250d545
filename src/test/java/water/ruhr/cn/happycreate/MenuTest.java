/*
 * Drives the bottom menu, the back key and the toolbar options menu under Robolectric and checks
 * which screen each one starts. The first test walks SCREENS as a chain: each click is made on the
 * screen the previous step started, so the entries must stay in an order whose last item leads
 * back to the news screen. The back test reuses SCREENS to check the two-press exit on every main
 * screen. The third test shows that the personal center option depends on the login state.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.ui.AngelActivity;
import water.ruhr.cn.happycreate.ui.BaiduMapActivity;
import water.ruhr.cn.happycreate.ui.CreateLeaderActivity;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.MainActivity;
import water.ruhr.cn.happycreate.ui.PolicyActivity;
import water.ruhr.cn.happycreate.ui.VipActivity;
import water.ruhr.cn.happycreate.ui.VipCenterActivity;

public class MenuTest extends AppTestBase {

    /**
     * One menu target: the radio button to click, the activity it must start, the toolbar title
     * that activity shows, and its tab labels in order. The leader and map screens have a single
     * tab whose text equals the title, so they list that text once as their only page.
     */
    record Screen(int item, Class<? extends Activity> activity, String title, String... pages) {
    }

    /** Every item of the bottom menu after the news item, then back to the news. */
    private static final List<Screen> SCREENS = List.of(
            new Screen(R.id.tab_menu_policy, PolicyActivity.class, "乐创政策", "区县政策", "市级政策"),
            new Screen(R.id.tab_menu_vip, VipActivity.class, "乐创会员", "按区域", "按行业"),
            new Screen(R.id.tab_menu_leader, CreateLeaderActivity.class, "乐创领袖", "乐创领袖"),
            new Screen(R.id.tab_menu_map, BaiduMapActivity.class, "乐创地图", "乐创地图"),
            new Screen(R.id.tab_menu_forum, ForumActivity.class, "乐创论坛", "热门帖子"),
            new Screen(R.id.tab_menu_angel, AngelActivity.class, "乐创天使", "创业导师", "创业帮扶"),
            new Screen(R.id.tab_menu_news, MainActivity.class, "新闻中心", "青创快报", "项目展示", "西湖新闻"));

    @Test
    public void theBottomMenuOpensEachMainScreenWithItsPagesInPlaceOfTheCurrentOne() {
        // A null intent starts the news screen with no extras. After each step, current becomes
        // the screen just started, so the next click happens on it.
        Activity current = start(MainActivity.class, null);
        for (Screen screen : SCREENS) {
            current.findViewById(screen.item()).performClick();
            // Each click must both start the target and finish the screen it was made on, so only
            // one main screen stays open.
            Intent intent = nextStarted(current);
            assertEquals(screen.activity().getName(), intent.getComponent().getClassName());
            assertTrue(current.isFinishing());

            // The new screen is started with the intent the app sent. Its own item must then be
            // the checked button of the radio group.
            current = start(screen.activity(), intent);
            assertEquals(screen.title(), ((TextView) current.findViewById(R.id.title)).getText().toString());
            assertEquals(screen.item(), ((RadioGroup) current.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
            TabLayout tabs = (TabLayout) current.findViewById(R.id.tab_layout);
            // The count is checked first, so an extra or missing tab fails here rather than at
            // getTabAt, which returns null past the end.
            assertEquals(screen.pages().length, tabs.getTabCount());
            for (int i = 0; i < screen.pages().length; i++) {
                assertEquals(screen.pages()[i], tabs.getTabAt(i).getText().toString());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAMainScreen() {
        for (Screen screen : SCREENS) {
            Activity activity = start(screen.activity(), null);
            // The baseline is read per screen because earlier screens' toasts stay counted. The
            // first back must add exactly one toast and leave the screen open. The second must
            // finish it, and the class name labels any failure.
            int toasts = ShadowToast.shownToastCount();
            pressBack(activity);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("再次点击退出乐创汇", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            pressBack(activity);
            assertTrue(screen.activity().getSimpleName(), activity.isFinishing());
        }

        // Two seconds after the first back, a back warns again.
        MainActivity main = start(MainActivity.class, null);
        // A fresh news screen keeps earlier presses out of play. Waiting 2100 ms after the first
        // press passes the two-second window, so the next press only warns.
        pressBack(main);
        idleFor(2100);
        pressBack(main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void personalCenterOpensLoginUntilLoggedInThenTheMembersCenter() {
        MainActivity main = start(MainActivity.class, null);
        selectOption(main, "个人中心");
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Before this call the option led to the login screen. Now it must start the member center
        // and pass the logged-in phone as the "telephone" extra.
        logIn(1, "13800000001");
        selectOption(main, "个人中心");
        Intent center = nextStarted(main);
        assertEquals(VipCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("13800000001", center.getStringExtra("telephone"));
    }

    /**
     * A back press as the window hands it on to the activity. (Sent through the window instead, the
     * first one only moves the focus on from the tab strip, which holds it as Robolectric's window
     * is not in touch mode.)
     */
    private static void pressBack(Activity activity) {
        // Down and up share one DispatcherState so they are tracked as a single press.
        KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity);
    }

    /** Picks the item with that title from the toolbar's options menu. */
    private static void selectOption(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The wait covers a toolbar menu that is filled after the activity starts. A menu that
        // stays empty never gets past this line.
        settle(() -> menu.size() > 0);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                // The first item whose title matches runs its action, as a tap would. If no title
                // matches, the test fails with that title.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }
}
