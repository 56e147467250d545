/*
 * Binds BasePolicyFragment's policyListView for ButterKnife.inject by finding R.id.policy_listview
 * in source and casting it. findRequiredView fails, naming the field, if the layout lacks that id,
 * and reset clears the field.
 */
package water.ruhr.cn.happycreate.fragment.base;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class BasePolicyFragment$$ViewInjector<T extends water.ruhr.cn.happycreate.fragment.base.BasePolicyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.policy_listview, "field 'policyListView'");
    target.policyListView = finder.castView(view, R.id.policy_listview, "field 'policyListView'");
  }

  @Override public void reset(T target) {
    target.policyListView = null;
  }
}
