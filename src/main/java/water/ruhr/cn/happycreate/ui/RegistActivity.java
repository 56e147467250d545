package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

/**
 * 注册: sends the telephone (the login name), password and user name to the server. A new member
 * waits for audit before logging in.
 */
public class RegistActivity extends BaseNoTabActivity {
    private static final String TAG = "regist";
    private static final String REGIST_SUCCESS = "0";

    private EditText tvPhone;
    private EditText tvPassword;
    private EditText tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.inject(this);
        initBaseActivity();
        tvPhone = (EditText) findViewById(R.id.phone);
        tvPassword = (EditText) findViewById(R.id.password);
        tvUserName = (EditText) findViewById(R.id.user_name);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telephone = tvPhone.getText().toString().trim();
                String password = tvPassword.getText().toString().trim();
                String userName = tvUserName.getText().toString().trim();
                if (telephone.length() == 0) {
                    tvPhone.setError("手机号不能为空");
                } else if (password.length() == 0) {
                    tvPassword.setError("密码不能为空");
                } else if (userName.length() == 0) {
                    tvUserName.setError("姓名不能为空");
                } else {
                    regist(telephone, password, userName);
                }
            }
        });
    }

    @Override
    protected String initTitle() {
        return "注册";
    }

    private void regist(String telephone, String password, String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("password", password);
        params.put("userName", userName);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.REGIST), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject js) {
                try {
                    if (REGIST_SUCCESS.equals(js.getString("result"))) {
                        SnackbarUtil.make(tvPassword, "注册成功，请等待审核").show();
                    } else {
                        SnackbarUtil.make(tvPassword, "该手机号已注册").show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(tvPassword, "网络异常").show();
            }
        }, params);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }
}
