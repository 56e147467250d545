/*
 * Top-level map screen built on BaseActivity. It checks tab_menu_map in the shared menu, hides the
 * tab layout and shows a single BaiduMapFragment titled with the same text that initTitle returns.
 * A back press reaches the default handling only if another back press came within the previous
 * 2000 ms.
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
import water.ruhr.cn.happycreate.fragment.BaiduMapFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class BaiduMapActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared 2000 ms later by a runnable posted on title.
     */
    private  boolean isExit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        radioGroup.check(R.id.tab_menu_map);
    }


    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    protected void initTab(List<Fragment> fragmentList, List<String> titleList) {
        // One page; the tab layout is hidden anyway.
        fragmentList.add(new BaiduMapFragment());
        titleList.add("乐创地图");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == event.KEYCODE_BACK) {
            if (isExit) {
                flag = super.onKeyDown(keyCode, event);
            } else {
                Toast toast = Toast.makeText(this, "再次点击退出乐创汇",
                        Toast.LENGTH_SHORT);
                toast.show();
                isExit = true;
                // The reset is posted on the title view, so it runs on the UI thread like
                // onKeyDown and needs no locking.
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

    /**
     * Returning true hides the tab strip, since this screen has only one page.
     */
    @Override
    protected boolean isHideTabLayout() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "乐创地图";
    }
}
