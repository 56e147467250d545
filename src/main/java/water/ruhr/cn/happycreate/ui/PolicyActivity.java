/*
 * Shows the policy screen with two tabs, county-level policies first and city-level second, a
 * fixed title, and the policy item checked in the radio-group menu. Back works as a double press:
 * the first press shows a toast and sets isExit for 2000 ms, and only a second press within that
 * window reaches the superclass.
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
import water.ruhr.cn.happycreate.fragment.CityPolicyFragment;
import water.ruhr.cn.happycreate.fragment.CountyPolicyFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class PolicyActivity extends BaseActivity {
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        // Checks the policy tab so the menu matches this screen.
        radioGroup.check(R.id.tab_menu_policy);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit == true) {

                result = super.onKeyDown(keyCode, event);
            } else {
                Toast toast = Toast.makeText(this, "再次点击退出乐创汇", Toast.LENGTH_SHORT);
                toast.show();
                isExit = true;
                // The reset is posted on the title view, so it runs on the main thread after 2000
                // ms.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        // The fragment order must match the title order: the first fragment gets the first title.
        fragments.add(new CountyPolicyFragment());
        fragments.add(new CityPolicyFragment());
        titles.add("区县政策");
        titles.add("市级政策");
    }

    @Override
    protected String initTitle() {
        return "乐创政策";
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
