/*
 * A sign-in screen that checks the username and password fields are non-empty. It then posts them
 * as "vipName" and "password" to the login URL, which comes from a string resource. The server's
 * "result" code is mapped to a message. On success, the phone number is saved to shared
 * preferences, VipCenterActivity is opened and this screen finishes. The same click handler also
 * opens the find-password and registration screens. The pending login request carries the "login"
 * tag and is cancelled in onStop.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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

public class LoginActivity extends BaseNoTabActivity {
    private static final String TAG = "login";

    /**
     * Result codes the server returns as strings. LOGIN_SUCCESS is never compared; any value other
     * than "0", "1" or "2" takes the success branch.
     */
    private static final String USER_NOT_EXIST = "0";
    private static final String PASSWORD_ERROR = "1";
    private static final String USER_NOT_AUDIT = "2";
    private static final String LOGIN_SUCCESS = "3";

    /**
     * Filled by the view injector when ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.username)EditText tvUserName;
    @InjectView(R.id.password)EditText tvPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initBaseActivity();
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    /**
     * Shared handler for the sign-in, find-password and register views, told apart by view id.
     */
    @OnClick({R.id.sign_in,R.id.find_pw,R.id.regest})
    public void signIn(View v){
        switch (v.getId()){
            case R.id.sign_in:
                // 登录
                String username =  tvUserName.getText().toString().trim();
                String password =  tvPassword.getText().toString().trim();
                // Field errors are checked in order, so an empty username is reported before the
                // password is checked at all.
                if(username ==null || username.length()==0){
                    tvUserName.setError("用户名不能为空");
                }else if (password == null ||password.length()==0){
                    tvPassword.setError("密码不能为空");
                }else{
                    //输入没有问题,开始登陆
                    login(username,password);
                }
                break;
            case R.id.find_pw:
                // 找回密码
                Intent intent = new Intent(this, FindPwActivity.class);
                // Opens FindPwActivity with request code 100.
                startActivityForResult(intent,100);
                break;
            case R.id.regest:
                // 注册
                Intent intent1 = new Intent(this, RegistActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void login(final String uname, String pw){
        HashMap<String,String> params = new HashMap<>();
        // Logs the entered username under the "params" tag.
        Log.i("params",uname);
        params.put("vipName",uname);
        params.put("password",pw);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME+getString(R.string.LOGIN), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject js) {
                try {
                    String s = js.getString("result");
                   if(USER_NOT_EXIST.equals(s)){//~	该手机号的用户不存在
                       SnackbarUtil.make(tvPassword,"会员不存在").show();
                    }else if(PASSWORD_ERROR.equals(s)){//~	该手机号的用户的密码错误
                       SnackbarUtil.make(tvPassword,"密码错误，请确认密码是否正确").show();
                   }else if(USER_NOT_AUDIT.equals(s)){//该手机号对应的用户的资料尚未审核
                       SnackbarUtil.make(tvPassword,"该会员还在审核中").show();
                   }else {
                       //登录成功
                       //跳转到个人中心
                       Intent intent = new Intent(LoginActivity.this,VipCenterActivity.class);
                       // The username is passed on and stored as "telephone". commit writes it
                       // synchronously before the next screen starts.
                       intent.putExtra("telephone",uname);

                       //存储当前的telephone
                       SharedPreferences shared = getSharedPreferences(HPApplicationContext.SHARED_NAME, Context.MODE_PRIVATE);
                       SharedPreferences.Editor edit = shared.edit();
                       edit.putString("telephone", uname);
                       edit.commit();

                       startActivity(intent);
                       // Finishing removes the login screen, so back from the vip center does not
                       // return here.
                       finish();
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(tvPassword,"网络异常").show();
            }
        },params);
        // The tag lets onStop cancel a login that is still pending.
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending login request, so its callback does not fire once the screen is no
        // longer visible.
        HPApplicationContext.QUEUE.cancelAll(TAG);

    }
}
