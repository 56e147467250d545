/*
 * Binds VipCenterActivity's fields and click handlers in the form ButterKnife expects for its
 * @InjectView and @OnClick members. inject first lets the parent injector bind the base-class
 * views. It then finds each id as a required view, which fails with the quoted description if the
 * view is absent, and casts the view into the matching field. For three ids it also installs a
 * listener that forwards the click to the activity. reset nulls the same fields after the parent
 * reset.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector;

public class VipCenterActivity$$ViewInjector<T extends VipCenterActivity> extends BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    // Both vip_header and header_container forward to the same clickHeaderImageView, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.vip_header, "field 'headerImage' and method 'clickHeaderImageView'");
    target.headerImage = finder.castView(view, R.id.vip_header, "field 'headerImage'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one quick
    // double tap reaches the activity once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clickHeaderImageView(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.expand_info, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expand_info, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.expand_company_info, "field 'companyExpandableListView'");
    target.companyExpandableListView = finder.castView(view, R.id.expand_company_info, "field 'companyExpandableListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.my_forums, "field 'my_forum'");
    target.my_forum = finder.castView(view, R.id.my_forums, "field 'my_forum'");
    view = finder.findRequiredView(source, R.id.my_message, "field 'my_message'");
    target.my_message = finder.castView(view, R.id.my_message, "field 'my_message'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer' and method 'clickHeaderImageView'");
    target.headerContainer = finder.castView(view, R.id.header_container, "field 'headerContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clickHeaderImageView(
            view
          );
        }
      });
    // sign_out has a click binding but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sign_out, "method 'signOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.signOut(
            view
          );
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the field references are cleared here; the listeners set in inject stay attached to the
    // views.
    target.tvName = null;
    target.tvSex = null;
    target.tvPosition = null;
    target.headerImage = null;
    target.expandableListView = null;
    target.companyExpandableListView = null;
    target.scrollView = null;
    target.my_forum = null;
    target.my_message = null;
    target.headerContainer = null;
  }
}
