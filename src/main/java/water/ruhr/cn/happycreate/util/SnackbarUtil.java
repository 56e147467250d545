/*
 * Shows a long-lasting snackbar on the given view, with a blue background and a confirm action,
 * and returns it already shown.
 */
package water.ruhr.cn.happycreate.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import water.ruhr.cn.happycreate.R;

public class SnackbarUtil {
    public static Snackbar make(View v, String s) {
        final Snackbar snackbar = Snackbar.make(v, s, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(v.getResources().getColor(R.color.blue));
        // The listener itself does nothing when tapped.
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
        return snackbar;
    }
}
