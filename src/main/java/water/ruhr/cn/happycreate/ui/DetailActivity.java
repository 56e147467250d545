/*
 * Shows one item's detail page. The BaseTask in the "currentNew" extra supplies the title, and all
 * intent extras go to a single DetailFragment, with the tab layout hidden and back navigation
 * turned on.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.bean.base.BaseTask;
import water.ruhr.cn.happycreate.fragment.DetailFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class DetailActivity extends BaseActivity {
    BaseTask task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // Read before initBaseActivity. initTitle dereferences task, so the intent must carry a
        // "currentNew" BaseTask.
        task = (BaseTask) getIntent().getSerializableExtra("currentNew");
        initBaseActivity();
    }

    @Override
    protected void initTab(List<Fragment> fragmentList, List<String> titleList) {
        fragmentList.add(new DetailFragment());
        // The fragment receives the same extras bundle, including "currentNew".
        fragmentList.get(0).setArguments(getIntent().getExtras());
        titleList.add("详细");
    }

    @Override
    protected String initTitle() {
        return task.getTitle();
    }

    @Override
    protected boolean isHideTabLayout() {
        return true;
    }

    @Override
    protected boolean isBack() {
        return true;
    }
}
