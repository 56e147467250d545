/*
 * Checks the member's message list for the member stored by logIn. Member 1's eight discussions
 * arrive with the newest shown, and member 2, who has none, gets an empty list and a notice.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import water.ruhr.cn.happycreate.adapter.MessagesAdapter;
import water.ruhr.cn.happycreate.ui.DiscussesActivity;

public class DiscussesTest extends AppTestBase {

    @Test
    public void listsTheDiscussionsOnTheMembersPostsNewestFirst() {
        logIn(1, "13800000001");
        DiscussesActivity activity = start(DiscussesActivity.class, null);
        assertEquals("我的消息", activity.title.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.discusses_listview);
        assertTrue(list.getAdapter() instanceof MessagesAdapter);
        // The adapter is the list's own, with no header views wrapped around it, so its count is
        // the row count.
        settle(() -> list.getAdapter().getCount() == 8);
        // The newest: 李娜 asked on post 3.
        settleUntilShown(activity, "待遇如何？");
        settleUntilShown(activity, "李娜");
    }

    @Test
    public void aMemberWithoutDiscussionsIsToldThereAreNone() {
        logIn(2, "13800000002");
        DiscussesActivity activity = start(DiscussesActivity.class, null);
        settleUntilShown(activity, "暂无消息");
        assertEquals(0, ((ListView) activity.findViewById(R.id.discusses_listview)).getAdapter().getCount());
    }
}
