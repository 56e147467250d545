package water.ruhr.cn.happycreate.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.AngelActivity;
import water.ruhr.cn.happycreate.ui.BaiduMapActivity;
import water.ruhr.cn.happycreate.ui.CreateLeaderActivity;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.MainActivity;
import water.ruhr.cn.happycreate.ui.PolicyActivity;
import water.ruhr.cn.happycreate.ui.VipActivity;
import water.ruhr.cn.happycreate.ui.VipCenterActivity;

/**
 * Screen on layout activity_main: a toolbar with a title, tabbed pages from initTab and, on main
 * screens, the bottom menu that opens the other main screens.
 */
public class BaseActivity extends BaseNoTabActivity {

    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;

    @InjectView(R.id.viewpager)
    ViewPager viewPager;

    @InjectView(R.id.hsv)
    protected HorizontalScrollView hsv;

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;

    protected int screenWidth;

    /**
     * Call only after views are injected.
     */
    @Override
    protected void initBaseActivity() {
        title.setText(initTitle());
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            if (isBack()) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeAsUpIndicator(R.mipmap.back_icon);
            }
        }
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        initTab(fragments, titles);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        if (isHideTabLayout()) {
            tabLayout.setVisibility(View.GONE);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (!isMainActivity()) {
            hsv.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).getLayoutParams().width = screenWidth / 5;
        }
        menuCheked(radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Class<?> screen;
                switch (checkedId) {
                    case R.id.tab_menu_policy:
                        screen = PolicyActivity.class;
                        break;
                    case R.id.tab_menu_vip:
                        screen = VipActivity.class;
                        break;
                    case R.id.tab_menu_leader:
                        screen = CreateLeaderActivity.class;
                        break;
                    case R.id.tab_menu_map:
                        screen = BaiduMapActivity.class;
                        break;
                    case R.id.tab_menu_forum:
                        screen = ForumActivity.class;
                        break;
                    case R.id.tab_menu_angel:
                        screen = AngelActivity.class;
                        break;
                    default:
                        screen = MainActivity.class;
                        break;
                }
                startActivity(new Intent(BaseActivity.this, screen));
                finish();
            }
        });
    }

    protected void initTab(List<Fragment> fragments, List<String> titles) {
    }

    protected void menuCheked(RadioGroup radioGroup) {
    }

    protected boolean isMainActivity() {
        return false;
    }

    protected boolean isHideTabLayout() {
        return false;
    }

    protected boolean isBack() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("个人中心");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ("个人中心".equals(String.valueOf(item.getTitle()))) {
            Intent intent;
            if (HPApplicationContext.canVisit(this)) {
                intent = new Intent(this, VipCenterActivity.class);
                intent.putExtra("telephone", HPApplicationContext.getTelephone(this));
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
