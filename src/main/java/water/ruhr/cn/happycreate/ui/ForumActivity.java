package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.fragment.ForumFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

/**
 * Top-level forum screen. Its page is ForumFragment, which gets the results of the activities it
 * starts through OnResultListener.
 */
public class ForumActivity extends BaseActivity {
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
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                flag = super.onKeyDown(keyCode, event);
            } else {
                Toast toast = Toast.makeText(this, "再次点击退出乐创汇", Toast.LENGTH_SHORT);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnResultListener) {
                ((OnResultListener) fragment).result(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        fragments.add(new ForumFragment());
        titles.add("热门帖子");
    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        radioGroup.check(R.id.tab_menu_forum);
    }

    @Override
    protected boolean isHideTabLayout() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "乐创论坛";
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    /**
     * Takes the result of an activity started for result from this screen.
     */
    public interface OnResultListener {
        void result(int requestCode, int resultCode, Intent data);
    }
}
