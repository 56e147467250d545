/*
 * Binds the toolbar and title views of a BaseNoTabActivity into its fields, and clears them again.
 * inject looks up each required view by id in the source and casts it to the field's type, and
 * reset sets both fields back to null.
 */
package water.ruhr.cn.happycreate.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class BaseNoTabActivity$$ViewInjector<T extends BaseNoTabActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (android.support.v7.widget.Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.title = null;
    }
}
