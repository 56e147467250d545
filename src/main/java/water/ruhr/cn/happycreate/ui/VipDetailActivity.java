/*
 * Single-page screen built on BaseActivity with a back control and a hidden tab strip; initTab
 * supplies one NewsFragment page and one title.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

import butterknife.ButterKnife;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.fragment.NewsFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class VipDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is empty.
        return true;
    }

    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        fragments.add(new NewsFragment());
        titles.add("注册");
    }

    @Override
    protected String initTitle() {
        return "领袖";
    }

    @Override
    protected boolean isHideTabLayout() {
        // With the tab strip hidden, the single NewsFragment page is the only content shown.
        return true;
    }

   @Override
    protected boolean isBack() {
        return true;
    }
}
