package water.ruhr.cn.happycreate.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

/**
 * Binds the views of activity_main that BaseActivity adds. findRequiredView fails if one is absent.
 */
public class BaseActivity$$ViewInjector<T extends BaseActivity> extends BaseNoTabActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = (android.support.design.widget.TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = (android.support.v4.view.ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
        target.hsv = (android.widget.HorizontalScrollView) finder.castView(view, R.id.hsv, "field 'hsv'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = (android.widget.RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.tabLayout = null;
        target.viewPager = null;
        target.hsv = null;
        target.radioGroup = null;
    }
}
