package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import water.ruhr.cn.happycreate.ui.AngelActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;

public class AngelTest extends AppTestBase {

    private static ListView teachers(AngelActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    /** The rows of three angels of the help list's district row. */
    private static ViewGroup helpTable(AngelActivity activity, int district) {
        ListView help = (ListView) activity.findViewById(R.id.angel_help);
        rowTexts(help, R.id.district_name);
        return (ViewGroup) help.getAdapter().getView(district, null, help).findViewById(R.id.angel_help_table);
    }

    @Test
    public void teachersAndHelpersByDistrictOpenTheMember() {
        logIn(2, "13800000002");
        AngelActivity activity = start(AngelActivity.class, null);
        assertEquals("乐创天使", text(activity.getWindow().getDecorView(), R.id.title));
        ListView teachers = teachers(activity);
        assertEquals(List.of("张明", "陈杰"), rowTexts(teachers, R.id.title));
        assertEquals(List.of("西湖区", "上城区"), rowTexts((ListView) activity.findViewById(R.id.angel_help), R.id.district_name));

        click(teachers, teachers.getHeaderViewsCount() + 1);
        ShowVipInfoActivity teacher = start(ShowVipInfoActivity.class, nextStarted(activity));
        assertEquals("陈杰", text(teacher.getWindow().getDecorView(), R.id.title));

        ViewGroup table = helpTable(activity, 1);
        assertEquals(2, table.getChildCount());
        assertEquals(3, ((ViewGroup) table.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) table.getChildAt(1)).getChildCount());
        View zhouTao = ((ViewGroup) table.getChildAt(1)).getChildAt(0);
        assertEquals("  周涛", text(zhouTao, R.id.angel_help_name));
        zhouTao.performClick();
        ShowVipInfoActivity helper = start(ShowVipInfoActivity.class, nextStarted(activity));
        assertEquals("周涛", text(helper.getWindow().getDecorView(), R.id.title));
        assertEquals("律师", text(helper.getWindow().getDecorView(), R.id.tv_position));
    }

    @Test
    public void aTeacherListLeftWhileLoadingIsShownOnReturn() {
        ActivityController<AngelActivity> controller;
        synchronized (server) {
            controller = Robolectric.buildActivity(AngelActivity.class).setup();
            controller.pause().stop();
        }
        controller.restart().resume();
        assertEquals(List.of("张明", "陈杰"), rowTexts(teachers(controller.get()), R.id.title));
    }

    @Test
    public void aHelperWithoutANameShowsTheRestOfTheRow() throws ReflectiveOperationException {
        for (JsonElement member : serverStore().getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("vipId").getAsInt() == 2) {
                member.getAsJsonObject().remove("userName");
            }
        }
        AngelActivity activity = start(AngelActivity.class, null);
        View liNa = ((ViewGroup) helpTable(activity, 0).getChildAt(0)).getChildAt(0);
        assertEquals("", text(liNa, R.id.angel_help_name));
        assertEquals("自由设计师", text(liNa, R.id.angel_help_position));
    }

    @Test
    public void visitorTappingATeacherOrAHelperIsSentToLogin() {
        AngelActivity activity = start(AngelActivity.class, null);
        ListView teachers = teachers(activity);
        rowTexts(teachers, R.id.title);
        click(teachers, teachers.getHeaderViewsCount());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) helpTable(activity, 0).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
