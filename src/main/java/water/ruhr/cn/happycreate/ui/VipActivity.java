/*
 * Member listing screen. On creation it inflates the shared main layout, binds views and lets the
 * base activity build its tabs. initTab supplies two VipDistrictFragment pages that differ only in
 * their "searchType" argument (1 and 2), along with their titles. Leaving the screen takes two
 * back presses within two seconds, tracked by isExit.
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
import water.ruhr.cn.happycreate.fragment.VipDistrictFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class VipActivity extends BaseActivity{

    /**
     * Set by a first back press and cleared by a delayed task two seconds later; while it is true,
     * the next back press goes to the base handler.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Remains false when only the toast is shown; super is not called then, so the activity
        // stays open.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                b = super.onKeyDown(keyCode, event);
            } else {
                Toast toast = Toast.makeText(this, "再次点击退出乐创汇", Toast.LENGTH_SHORT);
                toast.show();
                isExit = true;
                // The reset is posted on the title view from the base class, so it runs on the UI
                // thread two seconds later; a second back press inside that window exits.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }

        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        // searchType takes 1 then 2, so two pages are added in the same order as the two titles
        // below.
        for (int searchType = 1; searchType <= 2; searchType++) {
            Fragment fragment = new VipDistrictFragment();
            Bundle args = new Bundle();
            args.putInt("searchType", searchType);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        titles.add("按区域");
        titles.add("按行业");
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        // Marks this screen's entry as checked in the bottom radio menu.
        radioGroup.check(R.id.tab_menu_vip);
    }

    @Override
    protected String initTitle() {
        return "乐创会员";
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
