/*
 * Binds DetailInfoActivity's tv to R.id.info_content for ButterKnife.inject. Both inject and reset
 * call the BaseNoTabActivity binder first, so the inherited fields are bound before tv and are
 * cleared before it on reset.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector;

public class DetailInfoActivity$$ViewInjector<T extends water.ruhr.cn.happycreate.ui.DetailInfoActivity> extends BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.info_content, "field 'tv'");
    target.tv = finder.castView(view, R.id.info_content, "field 'tv'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.tv = null;
  }
}
