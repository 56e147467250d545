/*
 * Tests the search header on the district list of the member screen. A name search opens a member
 * list, and the spinner's second entry switches to companies, whose rows open a company page. A
 * visitor is sent to login first, and an empty or unmatched search shows a message and starts
 * nothing.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;

import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowCompanyInfoActivity;
import water.ruhr.cn.happycreate.ui.VipActivity;
import water.ruhr.cn.happycreate.ui.VipListActivity;

public class SearchTest extends AppTestBase {

    /** Types the text into the district list's search header and taps 搜索. */
    private static void search(ListView districts, String text) {
        ((EditText) districts.findViewById(R.id.search_edit)).setText(text);
        // The search starts from the button's click, and each test reads the result from the next
        // started intent.
        districts.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void searchFindsPeopleAndCompanies() {
        logIn(1, "13800000001");
        VipActivity activity = start(VipActivity.class, null);
        ListView districts = classifyList(activity, 1);
        rowTexts(districts, R.id.item_text);

        search(districts, "张");
        VipListActivity people = start(VipListActivity.class, nextStarted(activity));
        assertEquals("会员列表", text(people.getWindow().getDecorView(), R.id.title));
        assertEquals(List.of("张明"), rowTexts((ListView) people.findViewById(R.id.vip_list), R.id.title));

        ((Spinner) districts.findViewById(R.id.search_spanner)).setSelection(1, false);
        search(districts, "杭州");
        VipListActivity companies = start(VipListActivity.class, nextStarted(activity));
        assertEquals("公司列表", text(companies.getWindow().getDecorView(), R.id.title));
        ListView list = (ListView) companies.findViewById(R.id.vip_list);
        assertEquals(List.of("杭州明创科技有限公司", "杭州强盛电子商务有限公司", "杭州杰成智能装备有限公司"), rowTexts(list, R.id.title));
        // Position 1 is the second company in the list, whose page must show its name and
        // business.
        click(list, 1);
        ShowCompanyInfoActivity company = start(ShowCompanyInfoActivity.class, nextStarted(companies));
        View screen = company.getWindow().getDecorView();
        assertEquals("杭州强盛电子商务有限公司", text(screen, R.id.title));
        assertEquals("网络零售、品牌代运营", text(screen, R.id.company_info_business));
    }

    @Test
    public void searchAsksVisitorsToLogInThenRefusesAnEmptyFieldAndSaysWhenNoneIsFound() {
        VipActivity activity = start(VipActivity.class, null);
        ListView districts = classifyList(activity, 1);
        rowTexts(districts, R.id.item_text);
        search(districts, "张");
        // Before logIn, the search starts login instead of a list.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn(1, "13800000001");
        search(districts, "");
        settleUntilShown(activity, "请输入搜索内容");
        search(districts, "不存在的人");
        settleUntilShown(activity, "找不到此会员");
        // Neither the empty search nor the unmatched one may start a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
