/*
 * Runs the shared activity setup, then scrolls hsv horizontally to an offset computed from index
 * and screenWidth. The overridden hooks supply the checked menu item, two tab fragments with their
 * titles, the screen title and the main-activity flag. The back key needs two presses within 2000
 * ms before the default handling runs.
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
import water.ruhr.cn.happycreate.fragment.AngelHelpFragment;
import water.ruhr.cn.happycreate.fragment.AngelTeacherFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

/**
 * Top-level screen for the angel tab. It selects tab_menu_angel in the shared menu and shows the
 * teachers and the help by district.
 */
public class AngelActivity extends BaseActivity {
    private  boolean isExit = false;
    /**
     * Used only in the scroll offset computed in onCreate.
     */
    private int index = 7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
        // post delays the scroll until after onCreate returns and the views are attached.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                // With screenWidth 1080 and index 7, integer math gives 216 * 7 - 540 - 216 = 756,
                // so hsv scrolls to x = 756.
                hsv.smoothScrollTo(screenWidth / 5 * index - screenWidth / 2 - (screenWidth / 5), 0);
            }
        });
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        radioGroup.check(R.id.tab_menu_angel);
    }

    @Override
    protected void initTab(List<Fragment> fragmentList, List<String> titleList) {
        fragmentList.add(new AngelTeacherFragment());
        fragmentList.add(new AngelHelpFragment());
        titleList.add("创业导师");
        titleList.add("创业帮扶");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Example: a back press at t = 0 shows the toast and sets isExit; another at 1.5 s reaches
        // super.onKeyDown; a press after 2 s, once the delayed reset has run, shows the toast
        // again.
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
    protected String initTitle() {
        return "乐创天使";
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
