/*
 * Binds the view with id district_listview to the target's districtListView field on inject,
 * failing through findRequiredView if the layout lacks it, and nulls the field again on reset.
 */
package water.ruhr.cn.happycreate.fragment;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class VipDistrictFragment$$ViewInjector<T extends VipDistrictFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.district_listview, "field 'districtListView'");
    target.districtListView = finder.castView(view, R.id.district_listview, "field 'districtListView'");
  }

  @Override public void reset(T target) {
    target.districtListView = null;
  }
}
