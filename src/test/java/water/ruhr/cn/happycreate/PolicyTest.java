/*
 * Checks that the policy screen fills both its county and city pages from the server and opens an
 * article from a row. It also checks that a stopped server shows an error over the policies. Each
 * list is reached through its page fragment's public policyListView.
 */
package water.ruhr.cn.happycreate;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import water.ruhr.cn.happycreate.fragment.CityPolicyFragment;
import water.ruhr.cn.happycreate.fragment.CountyPolicyFragment;
import water.ruhr.cn.happycreate.fragment.base.BasePolicyFragment;
import water.ruhr.cn.happycreate.ui.DetailActivity;
import water.ruhr.cn.happycreate.ui.PolicyActivity;

public class PolicyTest extends AppTestBase {

    @Test
    public void countyAndCityPoliciesAreListedAndARowOpensItsArticle() {
        PolicyActivity policy = start(PolicyActivity.class, null);
        ListView county = list(policy, CountyPolicyFragment.class);
        ListView city = list(policy, CityPolicyFragment.class);
        // Each list must reach three rows. These lists have no header, so getCount counts rows
        // only.
        settle(() -> county.getCount() == 3 && city.getCount() == 3);
        assertEquals("西湖区创业担保贷款实施办法", text(row(county, 0), R.id.simple_text));
        assertEquals("西湖区众创空间认定办法", text(row(county, 2), R.id.simple_text));
        assertEquals("杭州市大学生创业扶持政策汇编", text(row(city, 0), R.id.simple_text));

        // Position 1 is the second city policy, whose title the article screen must show.
        click(city, 1);
        DetailActivity detail = start(DetailActivity.class, nextStarted(policy));
        assertEquals("杭州市创业陪跑空间建设方案", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aServerErrorIsShownOverThePolicies() {
        // With the server stopped before the start, no load can succeed.
        server.stop();
        PolicyActivity policy = start(PolicyActivity.class, null);
        settleUntilShown(policy, "服务器异常");
    }

    private static ListView list(PolicyActivity policy, Class<? extends BasePolicyFragment> page) {
        for (Fragment fragment : policy.getSupportFragmentManager().getFragments()) {
            // Pages are matched with isInstance, so the order of the fragment manager's list does
            // not matter. A missing page fails with its name.
            if (page.isInstance(fragment)) {
                return ((BasePolicyFragment) fragment).policyListView;
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }
}
