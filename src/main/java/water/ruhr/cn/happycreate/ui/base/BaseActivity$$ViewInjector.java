package water.ruhr.cn.happycreate.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

/**
 * Binds the views of activity_main that BaseActivity uses. findRequiredView fails if one is absent.
 */
public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (android.support.v7.widget.Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = (android.support.design.widget.TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = (android.support.v4.view.ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
        target.hsv = (android.widget.HorizontalScrollView) finder.castView(view, R.id.hsv, "field 'hsv'");
        view = (View) finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = (android.widget.RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.title = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.hsv = null;
        target.radioGroup = null;
    }
}
