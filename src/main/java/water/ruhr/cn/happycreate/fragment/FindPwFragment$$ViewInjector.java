/*
 * Connects clicks on the find_pw_queding view to FindPwFragment.queDing when inject runs. Reset
 * has nothing to clear, because no fields are bound.
 */
package water.ruhr.cn.happycreate.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import water.ruhr.cn.happycreate.R;

public class FindPwFragment$$ViewInjector<T extends FindPwFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required view: a layout without this id makes inject fail, with the method name given in
        // the error.
        view = finder.findRequiredView(source, R.id.find_pw_queding, "method 'queDing'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.queDing(
                                p0
                        );
                    }
                });
    }

    @Override
    public void reset(T target) {

    }
}
