/*
 * Shows a read-only profile for a NewVip received in the "vip" extra: header image, name, sex,
 * position and, when present, a résumé text, without the contact fields the VIP screen shows.
 * onCreate finishes immediately when the extra is absent. Otherwise it makes the header clickable
 * to open ImageShow, hides the right arrow, sets up the base activity and fills the views in
 * initData.
 */
package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.ImageShow;

public class ShowLeaderInfoActivity extends BaseNoTabActivity {

    private static final String TAG = "ShowLeaderInfoActivity";
    @InjectView(R.id.info_arrow_right)
    ImageView arrowRight;
    @InjectView(R.id.vip_header)
    ImageView vipHeader;
    @InjectView(R.id.tv_name)
    TextView vipName;
    @InjectView(R.id.tv_sex)
    TextView sex;
    @InjectView(R.id.tv_position)
    TextView position;
    @InjectView(R.id.vip_info_intro)
    TextView vipIntro;
    private NewVip vip;
    private boolean hasCompany = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_info);
        ButterKnife.inject(this);
        vip = (NewVip) getIntent().getSerializableExtra("vip");
        hasCompany = getIntent().getBooleanExtra("hasCompany", false);
        if (vip == null) {
            finish();
        } else {
            // The header view carries the image path as its tag, and the click passes that view to
            // ImageShow.
            vipHeader.setTag(vip.getHeaderImage());
            vipHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShow.startImageShowActivity(ShowLeaderInfoActivity.this, vipHeader);
                }
            });
            // This screen attaches no action to the arrow, so it is hidden.
            arrowRight.setVisibility(View.GONE);
            initBaseActivity();
            initData();
        }
    }

    private void initData() {
        if (vip == null) {
            finish();
        }
        HPApplicationContext.IMAGE_CACHE.get(vip.getHeaderImage(), vipHeader);
        vipName.setText(vip.getUserName());
        sex.setText(vip.getSex());
        position.setText(vip.getPosition());
        // A null or empty résumé leaves vipIntro with whatever text the layout gives it.
        if (vip.getVitae() != null && vip.getVitae().length() != 0) {
            vipIntro.setText(vip.getVitae());
            vipIntro.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels anything queued under this class's TAG.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @Override
    protected String initTitle() {
        // Relies on vip being non-null, which onCreate checks first.
        return vip.getUserName();
    }
}
