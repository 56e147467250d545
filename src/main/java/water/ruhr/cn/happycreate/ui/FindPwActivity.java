package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.fragment.FindPwFragment;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;

/**
 * 找回密码: shows FindPwFragment; its confirm button closes the screen with RESULT_OK.
 */
public class FindPwActivity extends BaseNoTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);
        ButterKnife.inject(this);
        initBaseActivity();
        FindPwFragment fragment = new FindPwFragment();
        fragment.setOnResult(new FindPwFragment.OnResult() {
            @Override
            public void onResult() {
                setResult(RESULT_OK);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.find_pw_container, fragment).commit();
    }

    @Override
    protected String initTitle() {
        return "找回密码";
    }
}
