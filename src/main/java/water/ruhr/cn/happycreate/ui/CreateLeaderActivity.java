/*
 * Inflates activity_main, binds views and runs initBaseActivity. The overridden hooks below supply
 * the single tab, the checked menu item, the title and the main-activity flag. Back presses are
 * guarded: the first press opens a 2000 ms window, and only a second press inside it gets the
 * default key handling.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.fragment.LeaderFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

/**
 * Top-level leader screen. It selects tab_menu_leader, hides the tab strip and shows LeaderFragment.
 */
public class CreateLeaderActivity extends BaseActivity {
    private  boolean isExit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag stays false for the first back press, so that press is reported as not handled.
        boolean flag = false;
        if (keyCode == event.KEYCODE_BACK) {
            if (isExit) {
                flag = super.onKeyDown(keyCode, event);
            } else {
                Toast toast = Toast.makeText(this, "再次点击退出乐创汇",
                        Toast.LENGTH_SHORT);
                toast.show();
                isExit = true;
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void initTab(List<Fragment> fragmentList, List<String> titleList) {
        fragmentList.add(new LeaderFragment());
        titleList.add("乐创领袖");
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        radioGroup.check(R.id.tab_menu_leader);
    }


    @Override
    protected boolean isHideTabLayout() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "乐创领袖";
    }

    /**
     * Reported as a main activity, like the other top-level menu screens in this document.
     */
    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
