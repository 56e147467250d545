/*
 * ButterKnife binding for AngelHelpFragment: inject finds the required view with id angel_help in
 * the given source and assigns it to the fragment's listView, and reset sets that field back to
 * null.
 */
package water.ruhr.cn.happycreate.fragment;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class AngelHelpFragment$$ViewInjector<T extends water.ruhr.cn.happycreate.fragment.AngelHelpFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.angel_help, "field 'listView'");
    target.listView = finder.castView(view, R.id.angel_help, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
