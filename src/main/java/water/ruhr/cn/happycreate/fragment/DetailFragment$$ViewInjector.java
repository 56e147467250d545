/*
 * Binds DetailFragment's webView field to the detail_webview view on inject, and clears it again
 * on reset.
 */
package water.ruhr.cn.happycreate.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;

public class DetailFragment$$ViewInjector<T extends DetailFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent; the text names the field in that error.
        view = finder.findRequiredView(source, R.id.detail_webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.detail_webview, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        target.webView = null;
    }

}
