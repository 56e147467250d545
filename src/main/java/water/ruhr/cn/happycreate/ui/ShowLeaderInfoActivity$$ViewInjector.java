/*
 * Binds the six views of ShowLeaderInfoActivity by id on top of the bindings of BaseNoTabActivity,
 * and reset sets them back to null. Each id is looked up with findRequiredView, so a layout
 * lacking any of them makes inject fail with an error naming the field. castView fails the same
 * way if the view is not of the field's type. The ids tv_name, tv_sex and the others are the same
 * ones the VIP screen binds.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector;

public class ShowLeaderInfoActivity$$ViewInjector<T extends ShowLeaderInfoActivity> extends BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.info_arrow_right, "field 'arrowRight'");
    target.arrowRight = finder.castView(view, R.id.info_arrow_right, "field 'arrowRight'");
    view = finder.findRequiredView(source, R.id.vip_header, "field 'vipHeader'");
    target.vipHeader = finder.castView(view, R.id.vip_header, "field 'vipHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'vipName'");
    target.vipName = finder.castView(view, R.id.tv_name, "field 'vipName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.tv_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'position'");
    target.position = finder.castView(view, R.id.tv_position, "field 'position'");
    view = finder.findRequiredView(source, R.id.vip_info_intro, "field 'vipIntro'");
    target.vipIntro = finder.castView(view, R.id.vip_info_intro, "field 'vipIntro'");
  }

  @Override public void reset(T target) {
    // Base fields are cleared first, matching inject, where the base binds first.
    super.reset(target);

    target.arrowRight = null;
    target.vipHeader = null;
    target.vipName = null;
    target.sex = null;
    target.position = null;
    target.vipIntro = null;
  }
}
