/*
 * Robolectric tests of the member screens. VipActivity lists districts and industries, and each
 * row opens a VipListActivity of members. A member row opens ShowVipInfoActivity for a logged-in
 * user, or the login screen for a visitor. That screen's SMS, call and company links are checked,
 * and so are VerifyUtil's two phone checks, whose results match the SMS and call outcomes. Each
 * test drives one screen, reads the intent it started and launches the next activity with that
 * intent.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowCompanyInfoActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;
import water.ruhr.cn.happycreate.ui.VipActivity;
import water.ruhr.cn.happycreate.ui.VipListActivity;
import water.ruhr.cn.happycreate.util.VerifyUtil;

public class VipTest extends AppTestBase {

    /**
     * Extras for a district listing. classifyType 1 is the same number the first test passes to
     * classifyList for the district tab; industries use 2.
     */
    private static Intent district(String districtId, String districtName) {
        return new Intent().putExtra("classifyType", 1).putExtra("districtId", districtId).putExtra("districtName", districtName);
    }

    @Test
    public void districtAndIndustryRowsListTheirMembers() {
        VipActivity activity = start(VipActivity.class, null);
        assertEquals("乐创会员", text(activity.getWindow().getDecorView(), R.id.title));

        ListView districts = classifyList(activity, 1);
        assertEquals(List.of("西湖区", "上城区", "拱墅区", "滨江区"), rowTexts(districts, R.id.item_text));
        // Position 1 opens 西湖区, the first text row, so the clicked position is one above that
        // row's rowTexts index. The industry list below behaves the same way.
        click(districts, 1);
        VipListActivity west = start(VipListActivity.class, nextStarted(activity));
        assertEquals("西湖区", text(west.getWindow().getDecorView(), R.id.title));
        // 张明 appears under both 西湖区 and 互联网, so one member can be listed by district and by
        // industry at once.
        assertEquals(List.of("张明", "李娜"), rowTexts((ListView) west.findViewById(R.id.vip_list), R.id.title));

        ListView industries = classifyList(activity, 2);
        assertEquals(List.of("互联网", "文化创意", "电子商务", "先进制造"), rowTexts(industries, R.id.item_text));
        click(industries, 1);
        VipListActivity internet = start(VipListActivity.class, nextStarted(activity));
        assertEquals("互联网", text(internet.getWindow().getDecorView(), R.id.title));
        assertEquals(List.of("张明", "刘洋"), rowTexts((ListView) internet.findViewById(R.id.vip_list), R.id.title));
    }

    @Test
    public void districtWithoutAuditedMembersSaysSoAndCloses() {
        VipListActivity activity = start(VipListActivity.class, district("3", "拱墅区"));

        // The toast comes first while the screen is still open. After about 1500 ms of idle time
        // the activity is finishing, so it closes on a delay rather than at once.
        settle(() -> "暂无会员信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        idleFor(1500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberRowShowsTheMemberWhoseCompanyLeadsBackToThem() {
        // The logged-in number differs from 张明's 13800000001, so the screen opened is another
        // member's.
        logIn(2, "13800000002");
        VipListActivity list = start(VipListActivity.class, district("1", "西湖区"));
        ListView rows = (ListView) list.findViewById(R.id.vip_list);
        // Called only for its effect before the click; the returned texts are not checked.
        rowTexts(rows, R.id.title);
        click(rows, 0);

        ShowVipInfoActivity vip = start(ShowVipInfoActivity.class, nextStarted(list));
        View screen = vip.getWindow().getDecorView();
        assertEquals("张明", text(screen, R.id.title));
        assertEquals("董事长", text(screen, R.id.tv_position));
        assertEquals("13800000001", text(screen, R.id.vip_info_tephone));
        tap(vip.findViewById(R.id.vip_info_send_message));
        // Robolectric records started intents without running them, so each getNextStartedActivity
        // reads the one from the tap just before. SMS goes out as ACTION_VIEW with an smsto: URI,
        // and a call as ACTION_CALL with a tel: URI.
        Intent sms = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());
        tap(vip.findViewById(R.id.vip_info_call_phone));
        Intent call = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        vip.findViewById(R.id.see_company_info).performClick();
        ShowCompanyInfoActivity company = start(ShowCompanyInfoActivity.class, nextStarted(vip));
        assertEquals("杭州明创科技有限公司", text(company.getWindow().getDecorView(), R.id.title));
        assertEquals("杭州市西湖区文三路100号", text(company.getWindow().getDecorView(), R.id.company_info_address));

        // The company screen links back to the member it came from, closing the round trip at 张明.
        company.findViewById(R.id.see_vip_info).performClick();
        ShowVipInfoActivity again = start(ShowVipInfoActivity.class, nextStarted(company));
        assertEquals("张明", text(again.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void visitorIsSentToLoginAndAMemberWithoutCompanySaysSo() {
        VipListActivity list = start(VipListActivity.class, district("1", "西湖区"));
        ListView rows = (ListView) list.findViewById(R.id.vip_list);
        rowTexts(rows, R.id.title);
        // Here list positions match rowTexts: 0 gave 张明 above and 1 gives 李娜. With no one logged
        // in, the click only starts LoginActivity.
        click(rows, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        logIn(1, "13800000001");
        // The same list is reused after logging in, and the same click now opens the member.
        click(rows, 1);
        ShowVipInfoActivity vip = start(ShowVipInfoActivity.class, nextStarted(list));
        assertEquals("李娜", text(vip.getWindow().getDecorView(), R.id.title));
        vip.findViewById(R.id.see_company_info).performClick();
        // 李娜 has no company, so the link only shows a toast and starts nothing.
        settleUntilShown(vip, "暂无公司信息");
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void smsNeedsAMobileNumberAndACallAlsoTakesAFixedLine() {
        // A fixed line with an area code cannot take an SMS but can be called; the tel: URI keeps
        // the hyphen as given.
        ShowVipInfoActivity fixed = start(ShowVipInfoActivity.class, member("0571-88000001"));
        fixed.findViewById(R.id.vip_info_send_message).performClick();
        settleUntilShown(fixed, "无法发送短信");
        assertNull(shadowOf(fixed).getNextStartedActivity());
        fixed.findViewById(R.id.vip_info_call_phone).performClick();
        assertEquals("tel:0571-88000001", shadowOf(fixed).getNextStartedActivity().getDataString());

        // Eight digits with no area code are refused for calls too.
        ShowVipInfoActivity junk = start(ShowVipInfoActivity.class, member("88000001"));
        junk.findViewById(R.id.vip_info_call_phone).performClick();
        settleUntilShown(junk, "无法拨打此电话");
        assertNull(shadowOf(junk).getNextStartedActivity());
    }

    private static Intent member(String telephone) {
        // Gson's fromJson reads this lenient JSON with single quotes and unquoted names. The
        // telephone is pasted in unescaped, so it must not contain a single quote.
        NewVip vip = new Gson().fromJson("{vipId: '9', userName: '吴刚', telephone: '" + telephone + "'}", NewVip.class);
        return new Intent().putExtra("vip", vip);
    }

    @Test
    public void verifyUtilTellsMobileFromFixedLineFromJunk() {
        // isMobileNO1 is the stricter check: here only an 11-digit number starting with 13 passes,
        // while 10 digits or a 12 prefix fail.
        assertTrue(VerifyUtil.isMobileNO1("13800000001"));
        assertFalse(VerifyUtil.isMobileNO1("0571-88000001"));
        assertFalse(VerifyUtil.isMobileNO1("1380000000"));
        assertFalse(VerifyUtil.isMobileNO1("12800000001"));

        // isMobileNO also accepts an area-code fixed line, with or without a hyphen. A bare local
        // number, a too-short local part and letters fail. 13800000001 passes both checks,
        // 0571-88000001 only this one, and 88000001 neither, matching the SMS and call outcomes
        // above.
        assertTrue(VerifyUtil.isMobileNO("13800000001"));
        assertTrue(VerifyUtil.isMobileNO("0571-88000001"));
        assertTrue(VerifyUtil.isMobileNO("01088000001"));
        assertFalse(VerifyUtil.isMobileNO("88000001"));
        assertFalse(VerifyUtil.isMobileNO("0571-880"));
        assertFalse(VerifyUtil.isMobileNO("abc"));
    }
}
