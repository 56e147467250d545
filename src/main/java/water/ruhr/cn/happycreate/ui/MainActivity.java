/*
 * Shows the news screen: three NewsFragment tabs that differ only in their "type" argument (1, 2
 * or 3), a fixed title, and the news item checked in the radio-group menu. Back works as a double
 * press: the first press only warns, and a second press within two seconds is passed to the
 * superclass.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.lbsapi.BMapManager;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.fragment.NewsFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; while it is true,
     * the next back press goes to the superclass.
     */
    private boolean isExit = false;
    private BMapManager mBMapManage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 0 ms shows the toast, and a press at 1500 ms reaches
            // super.onKeyDown. A press at 2500 ms shows the toast again, because the delayed task
            // has already cleared the flag.
            if (isExit == true) {

                result = super.onKeyDown(keyCode, event);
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
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        Fragment f1 = new NewsFragment();
        Bundle args = new Bundle();
        // Each tab gets its own Bundle, so the three fragments carry the distinct type strings
        // "1", "2" and "3". Fragments and titles are added in the same order, which pairs f1 with
        // the first title.
        args.putString("type",String.valueOf(1));
        f1.setArguments(args);

        Fragment f2 = new NewsFragment();
        Bundle args2 = new Bundle();
        args2.putString("type",String.valueOf(2));
        f2.setArguments(args2);

        Fragment f3 = new NewsFragment();
        Bundle args3 = new Bundle();
        args3.putString("type",String.valueOf(3));
        f3.setArguments(args3);

        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);


        //每个tab的标签名称
        titles.add("青创快报");
        titles.add("项目展示");
        titles.add("西湖新闻");


    }

    @Override
    protected void menuCheked(RadioGroup radioGroup) {
        radioGroup.check(R.id.tab_menu_news);
    }

    @Override
    protected String initTitle() {
        return "新闻中心";
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }
}
