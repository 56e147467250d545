/*
 * Shows a Company passed in the intent extra "company" and lets the user open the details of the
 * member who owns it. onCreate inflates the layout, binds views through ButterKnife, and then
 * either finishes at once when the extra is missing or fills the screen via initData. A click on
 * the VIP button posts a Volley request with searchType 1. A successful reply is parsed into a
 * NewVip and handed to ShowVipInfoActivity, which can in turn open this screen again. Requests
 * carry TAG, so onStop and onDestroy can cancel them.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class ShowCompanyInfoActivity extends BaseNoTabActivity {

    private static final String TAG = "ShowCompanyInfoActivity";
    @InjectView(R.id.company_logo)
    ImageView companyLogo;
    @InjectView(R.id.company_info_name)
    TextView companyName;
    @InjectView(R.id.company_info_address)
    TextView companyAddress;
    @InjectView(R.id.company_info_business)
    TextView companyBusiness;
    @InjectView(R.id.company_info_intro)
    TextView companyIntro;

    private String number = "21314";

    /**
     * Set once in onCreate. initData, onClick and initTitle all dereference it, so they rely on
     * the null check there.
     */
    private Company company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.inject(this);
        company = (Company) getIntent().getSerializableExtra("company");

        // A missing extra ends the screen without touching the views.
        if (company == null) {
            finish();
        } else {
            initBaseActivity();
            initData();
        }
    }

    private void initData() {
        // The logo is loaded through the shared image cache, which receives the target view
        // directly.
        HPApplicationContext.IMAGE_CACHE.get(company.getImagePath(),companyLogo);
        companyName.setText(company.getCompanyName());
        companyAddress.setText(company.getCompanyAddress());
        companyBusiness.setText(company.getMainBusiness());
        companyIntro.setText(company.getCompanyVitae());
        companyIntro.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any VIP request still queued under TAG, so its listener does not start an activity
        // from a screen that is gone.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @OnClick(R.id.see_vip_info)
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.see_vip_info:
                Map<String, String> params = new HashMap<>();
                // Example: a company whose vipId is 7 sends vipId=7 and searchType=1.
                params.put("vipId", String.valueOf(company.getVipId()));
                params.put("searchType", String.valueOf(1));
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.VIP_DETAIL),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                try {
                                    // Both flags are read before state is tested. A reply lacking
                                    // hasCompany therefore ends in the catch block even when state
                                    // is false, and the user sees no message.
                                    boolean state = jsonObject.getBoolean("state");
                                    boolean hasCompany = jsonObject.getBoolean("hasCompany");
                                    if (state) {
                                        NewVip vip = ParseVipData.parseVip(jsonObject, "data");
                                        Bundle bundle = new Bundle();
                                        Log.i(TAG,vip.toString());
                                        bundle.putSerializable("vip", vip);
                                        // hasCompany is forwarded so ShowVipInfoActivity can
                                        // decide whether its company row sends a request.
                                        bundle.putBoolean("hasCompany", hasCompany);
                                        Intent intent = new Intent(ShowCompanyInfoActivity.this, ShowVipInfoActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // Finishing here makes the company and member screens
                                        // replace each other instead of piling up on the back
                                        // stack.
                                        finish();

                                    } else {
                                        SnackbarUtil.make(v,"此会员没有公司").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        SnackbarUtil.make(v,"网络异常").show();
                    }
                }, params);
                // The tag ties the request to cancelAll(TAG) in onStop and onDestroy.
                jsonObjectRequest.setTag(TAG);
                HPApplicationContext.QUEUE.add(jsonObjectRequest);
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    private void sendMessage(String phoneNumber, String message) {
        // Example: 13800000000 becomes smsto:13800000000, and sms_body pre-fills the message text.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    private void callPhone(String phoneNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer, which Android
        // allows only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    protected String initTitle() {
        // Dereferences company, so it relies on onCreate having stored a non-null value before the
        // title is requested.
        return company.getCompanyName();
    }
}
