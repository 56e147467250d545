/*
 * Shows a text page whose title and body come from the "title" and "intro" intent extras, and
 * cancels queued requests tagged with TAG when it is destroyed.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;

public class DetailInfoActivity extends BaseNoTabActivity {
    private static final String TAG = "DetailInfoActivity";
    @InjectView(R.id.info_content)
    TextView tv;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // title is read before initBaseActivity because initTitle returns this field.
        title = getIntent().getStringExtra("title");
        ButterKnife.inject(this);
        initBaseActivity();
        String content = getIntent().getStringExtra("intro");
        // tv is bound by ButterKnife.inject above, so this line must stay after that call.
        tv.setText(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @Override
    protected String initTitle() {
        return title;
    }
}
