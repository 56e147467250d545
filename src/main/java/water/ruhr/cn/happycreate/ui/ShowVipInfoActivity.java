/*
 * Shows a member's full profile, including phone, QQ and e-mail, from the NewVip in the "vip"
 * extra, and offers three actions: open the member's company, send a text, or call. onCreate
 * finishes at once without the extra; otherwise it sets up the header, title and views. The
 * company action posts a Volley request with searchType 2. On success it hands the parsed Company
 * to ShowCompanyInfoActivity and finishes, the reverse of the request that screen sends. The
 * message and call actions read the number back from tvPhoneNumber, check it, and hand it to the
 * system in an intent.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Company;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.ImageShow;
import water.ruhr.cn.happycreate.util.SnackbarUtil;
import water.ruhr.cn.happycreate.util.VerifyUtil;

public class ShowVipInfoActivity extends BaseNoTabActivity {

    private static final String TAG = "ShowVipInfoActivity";
    @InjectView(R.id.info_arrow_right)
    ImageView arrowRight;
    @InjectView(R.id.vip_header)
    ImageView vipHeader;
    @InjectView(R.id.tv_name)
    TextView vipName;
    @InjectView(R.id.tv_sex)
    TextView sex;
    @InjectView(R.id.vip_info_tephone)
    TextView tvPhoneNumber;
    @InjectView(R.id.tv_position)
    TextView position;
    @InjectView(R.id.vip_info_qq)
    TextView tvQQ;
    @InjectView(R.id.vip_info_email)
    TextView tvEmail;
    @InjectView(R.id.vip_info_intro)
    TextView vipIntro;
    @InjectView(R.id.see_company_info)
    LinearLayout linearLayout;
    private NewVip vip;
    /**
     * Taken from the caller's extra. When false, the company row only shows a snackbar and no
     * request is sent.
     */
    private boolean hasCompany = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        ButterKnife.inject(this);
        vip = (NewVip) getIntent().getSerializableExtra("vip");
        // A missing extra gives false, so callers that do not pass it get no company lookup.
        hasCompany = getIntent().getBooleanExtra("hasCompany", false);
        if (vip == null) {
            finish();
        } else {
            // The header carries the image path as its tag before it is passed to ImageShow on
            // click.
            vipHeader.setTag(vip.getHeaderImage());
            vipHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShow.startImageShowActivity(ShowVipInfoActivity.this, vipHeader);
                }
            });
            // Hidden here as in the leader screen, which binds the same id.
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
        // The number shown here is what the message and call actions read back later, so this text
        // is what gets checked.
        tvPhoneNumber.setText(vip.getTelephone());
        tvQQ.setText(vip.getQq());
        tvEmail.setText(vip.getEmail());
        // A null or empty résumé leaves vipIntro as laid out.
        if (vip.getVitae() != null && vip.getVitae().length() != 0) {
            vipIntro.setText(vip.getVitae());
            vipIntro.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending company request so its listener cannot start ShowCompanyInfoActivity
        // from a destroyed screen.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @OnClick({R.id.see_company_info, R.id.vip_info_send_message, R.id.vip_info_call_phone})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.see_company_info:
                if (!hasCompany) {
                    SnackbarUtil.make(v,"暂无公司信息").show();
                } else {
                    Map<String, String> params = new HashMap<>();
                    Log.i(TAG, "111");
                    // vipId is passed as the string the model returns, while
                    // ShowCompanyInfoActivity converts its id with String.valueOf.
                    params.put("vipId", vip.getVipId());
                    params.put("searchType", String.valueOf(2));
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.VIP_DETAIL),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    try {
                                        boolean state = jsonObject.getBoolean("state");
                                        if (state) {
                                            // Even with state true, the reply may hold no company
                                            // under dataCompany. A null result shows the same
                                            // snackbar as a false state.
                                            Company company = ParseVipData.parseCompany(jsonObject, "dataCompany");
                                            if (company == null) {
                                                SnackbarUtil.make(v,"此会员没有公司").show();
                                            } else {
                                                Bundle bundle = new Bundle();
                                                Log.i(TAG,company.toString());
                                                bundle.putSerializable("company", company);
                                                Intent intent = new Intent(ShowVipInfoActivity.this, ShowCompanyInfoActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                // Finishing makes the company screen take this one's
                                                // place on the back stack.
                                                finish();
                                            }
                                        } else {
                                            SnackbarUtil.make(v,"此会员没有公司").show();
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply is only printed, so the user gets no
                                        // message in that case.
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            SnackbarUtil.make(v,"网络异常").show();
                        }
                    }, params);
                    jsonObjectRequest.setTag(TAG);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                }
                break;
            case R.id.vip_info_send_message:
                // Sending is gated by isMobileNO1, while the call row below uses isMobileNO.
                String number = tvPhoneNumber.getText().toString();
                if (!VerifyUtil.isMobileNO1(number)) {
                    SnackbarUtil.make(v,"无法发送短信").show();
                } else {
                    // Passing null as the message means the intent supplies no message text.
                    sendMessage(number, null);
                }
                break;
            case R.id.vip_info_call_phone:
                String callNumber = tvPhoneNumber.getText().toString();
                if (!VerifyUtil.isMobileNO(callNumber)) {
                    SnackbarUtil.make(v,"无法拨打此电话").show();
                } else {
                    // callPhone uses ACTION_CALL, which dials straight away rather than showing
                    // the dialer.
                    callPhone(callNumber);
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the request, so a reply arriving after the screen leaves the
        // foreground is dropped.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    private void sendMessage(String phoneNumber, String message) {
        // Example: 13912345678 gives the URI smsto:13912345678.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    private void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    protected String initTitle() {
        // Relies on vip being non-null, which onCreate checks before initBaseActivity.
        return vip.getUserName();
    }


}
