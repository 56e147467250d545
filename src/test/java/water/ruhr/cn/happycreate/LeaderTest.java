/*
 * Checks the leaders screen: its title, the three leaders listed in order, and that both a list
 * row and the slider's current slide open ShowLeaderInfoActivity for that leader.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;

import water.ruhr.cn.happycreate.ui.CreateLeaderActivity;
import water.ruhr.cn.happycreate.ui.ShowLeaderInfoActivity;

public class LeaderTest extends AppTestBase {

    @Test
    public void leadersListAndSlideOpenTheLeader() {
        CreateLeaderActivity activity = start(CreateLeaderActivity.class, null);
        assertEquals("乐创领袖", text(activity.getWindow().getDecorView(), R.id.title));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        assertEquals(List.of("张明", "王强", "陈杰"), rowTexts(list, R.id.title));
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        // It pages by itself on a real-time timer; hold it on the first slide.
        slider.stopAutoCycle();
        // false jumps straight to the first slide, so the check below needs no animation to run.
        slider.setCurrentPosition(0, false);
        assertEquals("张明", slider.getCurrentSlider().getDescription());

        // Headers are counted, so this taps the second leader row.
        click(list, list.getHeaderViewsCount() + 1);
        ShowLeaderInfoActivity leader = start(ShowLeaderInfoActivity.class, nextStarted(activity));
        assertEquals("王强", text(leader.getWindow().getDecorView(), R.id.title));
        assertEquals("总经理", text(leader.getWindow().getDecorView(), R.id.tv_position));

        // The slider still stands on the first slide, so its view opens the first leader.
        slider.getCurrentSlider().getView().performClick();
        leader = start(ShowLeaderInfoActivity.class, nextStarted(activity));
        assertEquals("张明", text(leader.getWindow().getDecorView(), R.id.title));
    }
}
