/*
 * Shows a list of Vip rows built from one of three sources: a serialized NewVip list extra, a
 * Company list extra, or, when neither is present, a network request chosen by the classifyType
 * extra. Every source fills the single vips list that the adapter wraps, and the network path adds
 * to it later and notifies the adapter. Tapping a row sends the user to login if canVisit fails.
 * Otherwise it requests the row's details and opens the member or company info screen. Every
 * request carries TAG, so onStop and onDestroy can cancel whatever is still pending.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.ListViewNewsAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Company;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.bean.Vip;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class VipListActivity extends BaseNoTabActivity {


    /**
     * Returned by initTitle. It is set in onCreate or initData from the chosen source, and stays
     * null when classifyType is missing or unknown.
     */
    private String mTitle;
    /**
     * The one list behind the adapter. Every source converts its data into Vip rows here, and
     * later results are appended rather than assigned, so the adapter keeps seeing the same
     * instance.
     */
    private List<Vip> vips;

    private List<NewVip> nVips;


    private List<Company> nCompanys;
    @InjectView(R.id.vip_list)
    ListView listView;
    private BaseAdapter adapter;

    /**
     * True only when the rows came from the company extra. The click callback uses it to parse
     * dataCompany and open the company screen instead of the member screen.
     */
    private boolean isCompanyInfo = false;

    /**
     * Used as the log tag and as the request tag that onStop and onDestroy cancel by.
     */
    private static final String TAG = "vipList";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        ButterKnife.inject(this);



        // Missing extras give null. When both extras are present, the vip list wins because it is
        // checked first.
        nVips = (List<NewVip>) getIntent().getSerializableExtra("vip");
        nCompanys = (List<Company>) getIntent().getSerializableExtra("company");

        // Created before any init method runs, because all of them add to it.
        vips = new ArrayList<>();

        if (nVips != null) {
            mTitle = "会员列表";

            // finish() only schedules closing, so onCreate still runs to the end and attaches the
            // adapter over an empty list.
            if (nVips.size() == 0) {
                Toast.makeText(VipListActivity.this, "无此会员", Toast.LENGTH_SHORT).show();

                this.finish();
            }
            initData(nVips);
        } else if (nCompanys != null) {
            mTitle = "公司列表";

            if (nCompanys.size() == 0) {
                Toast.makeText(VipListActivity.this, "无此公司", Toast.LENGTH_SHORT).show();

                this.finish();
            }
            initCompanyData(nCompanys);
            isCompanyInfo = true;

        } else {
            // Neither extra was passed, so the rows are fetched by classification instead.
            initData();

        }

        initBaseActivity();

        // Company rows were already converted to Vip, so one adapter mode serves both member and
        // company lists.
        adapter = new ListViewNewsAdapter(this, vips, ListViewNewsAdapter.VIP);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {

                // Without access no request is made, and the login screen is opened instead.
                if (!HPApplicationContext.canVisit(VipListActivity.this)) {
                    Intent intent = new Intent(VipListActivity.this, LoginActivity.class);

                    startActivity(intent);
                } else {
                    Log.i("vip", vips.get(position).toString());

                    Map<String, String> params = new HashMap<>();
                    // In company mode this is the owning member's id copied in initCompanyData.
                    params.put("vipId", String.valueOf(vips.get(position).getVipId()));
                    // searchType is always sent as 1, whichever list mode is active.
                    params.put("searchType", String.valueOf(1));
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME
                            + getString(R.string.VIP_DETAIL), new Response.Listener<JSONObject>() {


                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // getBoolean throws JSONException if state or hasCompany is
                                // absent. The catch below then only prints it, so nothing opens.
                                boolean success = jsonObject.getBoolean("state");
                                boolean hasCompany = jsonObject.getBoolean("hasCompany");
                                if (success) {  //会员有公司团队
                                    NewVip vip = ParseVipData.parseVip(jsonObject, "data");
                                    Bundle bundle = new Bundle();
                                    Log.i(TAG, vip.toString());

                                    Intent intent = new Intent();
                                    // Company mode passes only the parsed company. Member mode
                                    // passes the vip together with hasCompany.
                                    if (isCompanyInfo) {
                                        Company company = ParseVipData.parseCompany(jsonObject, "dataCompany");
                                        intent.setClass(VipListActivity.this, ShowCompanyInfoActivity.class);
                                        bundle.putSerializable("company", company);
                                    } else {
                                        bundle.putSerializable("vip", vip);
                                        bundle.putBoolean("hasCompany", hasCompany);
                                        intent = new Intent(VipListActivity.this,
                                                ShowVipInfoActivity.class);
                                    }
                                    intent.putExtras(bundle);
                                    VipListActivity.this.startActivity(intent);

                                } else {  //会员没有公司团队

                                    // Any false state shows this snackbar anchored to the tapped
                                    // row's view.
                                    SnackbarUtil.make(v, "此会员没有公司").show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A failed request leaves the user on the list with a snackbar on the
                            // tapped row.
                            SnackbarUtil.make(v, "网络异常").show();

                        }
                    }, params);
                    jsonObjectRequest.setTag(TAG);


                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                }
            }
        });

    }

    /**
     * 将NewVip类列表转化成Vip类列表
     */
    private void initData(List<NewVip> nVips) {
        for (NewVip nVip : nVips) {
            Vip vip = new Vip();
            vip.setUserName(nVip.getUserName());
            vip.setVipId(Integer.valueOf(nVip.getVipId()));
            vip.setVitae(nVip.getVitae());
            vip.setImageUrl(nVip.getHeaderImage());
            vips.add(vip);
        }
    }

    private void initCompanyData(List<Company> companies) {

        for (Company company : companies) {
            Vip vip = new Vip();
            vip.setUserName(company.getCompanyName());
            vip.setVipId(company.getVipId());
            vip.setVitae(company.getCompanyVitae());
            vip.setImageUrl(company.getImagePath());
            vips.add(vip);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    /**
     * Sends one classify request, using districtId for type 1 or className for type 2, and sets
     * the title from the matching extra.
     */
    private void initData() {

        Map<String, String> params = new HashMap<>();

        // Defaults to -1 when the extra is absent, which falls to the default case: no request is
        // sent, vips stays empty and mTitle stays null.
        int classifyType = getIntent().getIntExtra("classifyType", -1);

        switch (classifyType) {
            case 1: {
                params.put("districtId", getIntent().getStringExtra("districtId"));
                mTitle = getIntent().getStringExtra("districtName");
                break;
            }
            case 2: {
                params.put("className", getIntent().getStringExtra("className"));
                mTitle = getIntent().getStringExtra("className");
                break;
            }
            default:
                return;
        }
        // The server gets the type number together with the matching criterion, for example
        // classifyType=1 with districtId.
        params.put("classifyType", String.valueOf(classifyType));
        Log.i(TAG, params.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                HPApplicationContext.DOMAIN_NAME
                        + "vip/classify.do",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Log.i("success", jsonObject.toString());
                            boolean isState = (boolean) jsonObject.get("state");
                            if (isState) {
                                // The response arrives after onCreate has attached the adapter.
                                // Appending to the shared list and then notifying makes the
                                // visible list redraw.
                                vips.addAll(parseJsonObject(jsonObject));
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast toast = Toast.makeText(VipListActivity.this, "暂无会员信息",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                                // The 1500 ms delay keeps the toast visible before the screen
                                // closes. The runnable is posted on the base class's title view.
                                title.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        VipListActivity.this.finish();
                                    }
                                }, 1500);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged, so the list stays empty and the screen stays
                // open.
                if (volleyError.getCause() != null) {
                    Log.e("error", volleyError.getCause().toString());
                }
            }
        }, params);

        jsonObjectRequest.setTag(TAG);


        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    @Override
    protected String initTitle() {

        return mTitle;
    }



    /**
     * Serializes the data value back to text and lets Gson map it into List<Vip>, so the JSON keys
     * must match Vip's field names. A missing data key throws JSONException to the caller's catch.
     */
    private List<Vip> parseJsonObject(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get("data");
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), new TypeToken<List<Vip>>() {}.getType());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling on stop means responses for a screen that is no longer visible are dropped,
        // so they neither change the list nor start another activity.
        HPApplicationContext.QUEUE.cancelAll(TAG);

    }
}
