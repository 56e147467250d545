/*
 * Binds BaseFragment's pullToRefreshListView for ButterKnife.inject: inject finds
 * R.id.pull_to_refresh_listview in source and casts it to the field's type, and reset sets the
 * field back to null so the view is no longer held.
 */
package water.ruhr.cn.happycreate.fragment.base;

import android.view.View;

import butterknife.ButterKnife;


import water.ruhr.cn.happycreate.R;

public class BaseFragment$$ViewInjector<T extends water.ruhr.cn.happycreate.fragment.base.BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pull_to_refresh_listview, "field 'pullToRefreshListView'");
  }

  @Override public void reset(T target) {
    target.pullToRefreshListView = null;
  }
}
