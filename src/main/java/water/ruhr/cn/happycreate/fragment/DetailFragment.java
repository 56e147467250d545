/*
 * Shows one article in a WebView. It reads the BaseTask passed as the "currentNew" argument and
 * loads the detail page for that task's news id.
 */
package water.ruhr.cn.happycreate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.base.BaseTask;

public class DetailFragment extends Fragment {

    @InjectView(R.id.detail_webview)
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_detail, null);
        // Must run before webView is used, because this call assigns the field through the view
        // injector.
        ButterKnife.inject(this, view);

        Bundle arguments = getArguments();

        // Requires arguments containing a BaseTask under "currentNew"; without them the task
        // lookup fails.
        BaseTask task = (BaseTask) arguments.get("currentNew");

        // Example: for newsId 12 the URL is DOMAIN_NAME, then the DETAIL_ARTCILE string, then
        // "?newsId=12".
        webView.loadUrl(HPApplicationContext.DOMAIN_NAME + getString(R.string.DETAIL_ARTCILE)
                + "?newsId=" + task.getNewsId());

        webView.setWebViewClient(new WebViewClient() {

            // Returning true tells the WebView not to load the requested URL, so a tapped link
            // leaves the current page in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                return true;
            }
        });

        return view;
    }
}
