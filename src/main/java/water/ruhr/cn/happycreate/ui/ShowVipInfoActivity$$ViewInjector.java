/*
 * Binds the member-detail views of ShowVipInfoActivity and routes three clickable rows to its
 * single onClick, after the base class binds its own views. Ten fields are set by looking up each
 * id and casting it to the field's type. The see_company_info row is both stored in linearLayout
 * and given a listener, while the message and call rows only get listeners. reset sets the ten
 * fields back to null.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector;

public class ShowVipInfoActivity$$ViewInjector<T extends ShowVipInfoActivity> extends BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.vip_info_tephone, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.vip_info_tephone, "field 'tvPhoneNumber'");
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
    view = finder.findRequiredView(source, R.id.vip_info_qq, "field 'tvQQ'");
    target.tvQQ = finder.castView(view, R.id.vip_info_qq, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.vip_info_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.vip_info_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.vip_info_intro, "field 'vipIntro'");
    target.vipIntro = finder.castView(view, R.id.vip_info_intro, "field 'vipIntro'");
    // One lookup serves both the field and the listener, so the same view object is cast and then
    // given the click handler.
    view = finder.findRequiredView(source, R.id.see_company_info, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = finder.castView(view, R.id.see_company_info, "field 'linearLayout'");
    // All three listeners forward to target.onClick, which tells the rows apart by view id.
    // DebouncingOnClickListener ignores a click arriving right after one still being handled, so a
    // double tap does not send two requests or start two activities.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_info_send_message, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_info_call_phone, "method 'onClick'");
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
    // Clearing these fields stops the activity from holding its views after reset. The base resets
    // first.
    super.reset(target);

    target.tvPhoneNumber = null;
    target.arrowRight = null;
    target.vipHeader = null;
    target.vipName = null;
    target.sex = null;
    target.position = null;
    target.tvQQ = null;
    target.tvEmail = null;
    target.vipIntro = null;
    target.linearLayout = null;
  }
}
