/*
 * Binds LoginActivity's views. It first runs the base activity's binding, then looks up the
 * username and password views and stores them in tvUserName and tvPassword. It wires sign_in,
 * find_pw and regest to signIn through debouncing click listeners, so all three share one handler
 * that switches on the view id. findRequiredView makes a missing view fail at bind time rather
 * than later. reset clears the two field references again.
 */
package water.ruhr.cn.happycreate.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import water.ruhr.cn.happycreate.R;

public class LoginActivity$$ViewInjector<T extends water.ruhr.cn.happycreate.ui.LoginActivity> extends water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound before this class's own views.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.password, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.sign_in, "method 'signIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signIn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_pw, "method 'signIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signIn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.regest, "method 'signIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signIn(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the two stored views are cleared; the click listeners stay on their views.
    target.tvUserName = null;
    target.tvPassword = null;
  }
}
