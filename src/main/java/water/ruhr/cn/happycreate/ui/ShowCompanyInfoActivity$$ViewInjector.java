/*
 * Binds the views of ShowCompanyInfoActivity by id and wires its VIP button after the base class
 * has bound its own views. inject looks up each id in the source, casts it to the field's type and
 * stores it on the target. reset clears those fields again. The description strings only appear in
 * the error raised when an id is missing or has the wrong type.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector;

public class ShowCompanyInfoActivity$$ViewInjector<T extends ShowCompanyInfoActivity> extends BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binding runs first, so views shared through BaseNoTabActivity are set before these.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.company_logo, "field 'companyLogo'");
    target.companyLogo = finder.castView(view, R.id.company_logo, "field 'companyLogo'");
    view = finder.findRequiredView(source, R.id.company_info_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_info_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.company_info_address, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.company_info_address, "field 'companyAddress'");
    view = finder.findRequiredView(source, R.id.company_info_business, "field 'companyBusiness'");
    target.companyBusiness = finder.castView(view, R.id.company_info_business, "field 'companyBusiness'");
    view = finder.findRequiredView(source, R.id.company_info_intro, "field 'companyIntro'");
    target.companyIntro = finder.castView(view, R.id.company_info_intro, "field 'companyIntro'");
    // The button has no field of its own and only gets a listener. DebouncingOnClickListener
    // ignores a click that lands right after one still being handled, so a quick double tap sends
    // one request.
    view = finder.findRequiredView(source, R.id.see_vip_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.companyLogo = null;
    target.companyName = null;
    target.companyAddress = null;
    target.companyBusiness = null;
    target.companyIntro = null;
  }
}
