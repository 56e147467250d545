/*
 * Binds the view with id vip_list to the target's listView after the base class's own bindings,
 * and reset clears that field after the base reset so no stale view reference is kept.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class VipListActivity$$ViewInjector<T extends water.ruhr.cn.happycreate.ui.VipListActivity>
        extends water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.vip_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.vip_list, "field 'listView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.listView = null;
  }
}
