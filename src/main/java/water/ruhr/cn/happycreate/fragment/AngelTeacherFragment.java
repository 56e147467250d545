/*
 * Lists teacher angels in the pull-to-refresh list inherited from BaseFragment and opens a
 * member's details on tap. onCreateView takes the view from the superclass, hides its header and
 * slider and turns off pulling. It then asks ANGEL_SHOW for angelType 2 and, on a true state,
 * shows the parsed data array through ListViewNewsAdapter in its ANGEL mode. An item click sends
 * guests to LoginActivity; other users get a VIP_DETAIL request whose member and hasCompany flag
 * are passed to ShowVipInfoActivity. Both requests use TAG, which onDestroyView cancels.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.ListViewNewsAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Angel;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.fragment.base.BaseFragment;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

/**
 * 天使讲师
 */
public class AngelTeacherFragment extends BaseFragment {
    private static final String TAG = "AngelTeacherFragment";
    /**
     * Null until the list request succeeds; the click handler indexes into it, so it must line up
     * with the adapter's items.
     */
    private List<Angel> angels;
    private BaseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Works on the header, slider and list fields inherited from the superclass, which also
        // built the view returned here.
        initView();
        Map<String, String> params = new HashMap<>();
        // 2 selects teachers here; the help fragment sends 1 to the same endpoint.
        params.put("angelType", String.valueOf(2));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.ANGEL_SHOW),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            boolean isSuccess = jsonObject.getBoolean("state");
                            if (isSuccess) {
                                angels = ParseVipData.parseAngelDatas(jsonObject, "data");
                                // Each success replaces both the list and the adapter instead of
                                // appending.
                                adapter = new ListViewNewsAdapter(view.getContext(), angels, ListViewNewsAdapter.ANGEL);
                                pullToRefreshListView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged; the list stays empty and the user sees no message.
                if (volleyError.getCause() != null)
                    Log.e(TAG, volleyError.getCause().toString());
            }
        }, params);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (!HPApplicationContext.canVisit(pullToRefreshListView.getContext())) {   // 游客没有权限查看会员详细信息
                    Intent intent = new Intent(pullToRefreshListView.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Map<String, String> params = new HashMap<>();
                    // The clicked position goes through the list's own adapter; its getItem
                    // result, cast to Integer, is the index into angels.
                    params.put("vipId", String.valueOf(angels.get((Integer) pullToRefreshListView.getRefreshableView()
                            .getAdapter().getItem(position)).getVipId()));
                    params.put("searchType", String.valueOf(1));
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME +
                            getString(R.string.VIP_DETAIL), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                boolean success = jsonObject.getBoolean("state");
                                // Read before state is checked, so a response without hasCompany
                                // throws JSONException and no screen opens even when state is
                                // true.
                                boolean hasCompany = jsonObject.getBoolean("hasCompany");
                                if (success) {
                                    NewVip vip = ParseVipData.parseVip(jsonObject, "data");
                                // A true state with no parsable member ends here without any
                                // message.
                                if (vip == null) return;
                                    Bundle bundle = new Bundle();
                                    Log.i(TAG, vip.toString());
                                    bundle.putSerializable("vip", vip);
                                    // Unlike the help fragment, this passes on the server's
                                    // hasCompany value.
                                    bundle.putBoolean("hasCompany", hasCompany);
                                    Intent intent = new Intent(pullToRefreshListView.getContext(), ShowVipInfoActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    // Shown for any false state, whatever the server's reason.
                                    SnackbarUtil.make(view, "此天使没有公司").show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            SnackbarUtil.make(view, "网络异常").show();
                            if (volleyError.getCause() != null)
                                Log.e(TAG, volleyError.getCause().toString());
                        }
                    }, params);

                    jsonObjectRequest.setTag(TAG);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the list request and any detail request with the view; onCreateView asks
        // for the list again.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    /**
     * 天使讲师不需要使用ViewPager作为滚动栏, 所以隐藏, 还有下拉刷新和上拉加载
     */
    private void initView() {
        headerView.setVisibility(View.GONE);
        imageSliderLayout.setVisibility(View.GONE);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListViewAdapter(PullToRefreshListView pullToRefreshListView, Context context, List<?> datas) {
        // Only calls the superclass; this fragment sets its adapter directly in the response
        // handler instead.
        super.setListViewAdapter(pullToRefreshListView, context, datas);
    }

    @Override
    protected void initSliderParams() {

    }
}
