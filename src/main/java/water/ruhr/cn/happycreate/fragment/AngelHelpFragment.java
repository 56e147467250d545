/*
 * Shows angels grouped by district and opens a member's details when one is tapped. onCreateView
 * inflates the layout, binds the list view, and asks the ANGEL_SHOW endpoint for angelType 1. On a
 * true state it parses the district array into AngelHelper objects and installs AngelAdapter. Each
 * list row shows a district's name and contact plus a grid of angel cells, three to a row, built
 * afresh on every getView. Tapping a cell sends guests to LoginActivity, or else fetches that
 * member from VIP_DETAIL and opens ShowVipInfoActivity. Every request carries TAG, so
 * onDestroyView cancels them together.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Angel;
import water.ruhr.cn.happycreate.bean.AngelHelper;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

/**
 * 天使救助
 */
public class AngelHelpFragment extends Fragment {
    /**
     * Used both as the log tag and as the request tag that onDestroyView cancels by.
     */
    private static final String TAG = "AngelHelpFragment";
    @InjectView(R.id.angel_help)
    ListView listView;  // 天使帮助列表
    private BaseAdapter adapter;
    /**
     * Null until the list request succeeds; the adapter is created only after it is set, so
     * getCount never reads it before then.
     */
    private List<AngelHelper> angels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_angel_help, null);
        // Must run before listView is used; it assigns the field through the generated injector.
        ButterKnife.inject(this, view);
        Map<String, String> params = new HashMap<>();
        // Type 1 asks for the help angels; the teacher fragment sends 2 to the same endpoint.
        params.put("angelType", String.valueOf(1));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.ANGEL_SHOW),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Log.i(TAG, jsonObject.toString());
                            // A missing state key throws JSONException, which is only logged; a
                            // false state leaves the list without an adapter and shows no message.
                            boolean isSuccess = jsonObject.getBoolean("state");
                            if (isSuccess) {
                                angels = ParseVipData.parseAngelHelperDatas(jsonObject, "district");
                                adapter = new AngelAdapter(view.getContext());
                                listView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError.getCause() != null)
                    Log.e(TAG, volleyError.getCause().toString());
                // Only network failures reach this toast; a false state in a good response is
                // silent.
                Toast.makeText(listView.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
            }
        }, params);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the list request and any detail request still pending, so Volley does not deliver
        // their callbacks to a view that has been destroyed.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    /**
     * 自定义适配器
     */
    private class AngelAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ViewHelper viewHelper;

        public AngelAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return angels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the AngelHelper, so callers must index
            // angels themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view without a ViewHelper tag is treated like a new one and inflated
            // again.
            if (convertView == null || convertView.getTag() == null) {
                viewHelper = new ViewHelper();
                convertView = inflater.inflate(R.layout.listview_item_angel, null);
                viewHelper.districtName = (TextView) convertView.findViewById(R.id.district_name);
                viewHelper.tableLayout = (LinearLayout) convertView.findViewById(R.id.angel_help_table);
                viewHelper.districtConcat = (TextView) convertView.findViewById(R.id.district_contact);
                convertView.setTag(viewHelper);
            } else {
                viewHelper = (ViewHelper) convertView.getTag();
            }
            viewHelper.tableLayout.removeAllViews();   // 必须先移除之前的布局, 所有子视图,不然布局会被重复添加，显示的数据也不会正确
            // Rebuilds the whole grid for this district on each call, so scrolling back to a row
            // inflates all its cells again.
            createTableRow(angels.get(position), viewHelper);
            if (angels.get(position).getDistrictConcat() != null)
                viewHelper.districtConcat.setText(angels.get(position).getDistrictConcat());
            viewHelper.districtName.setText(angels.get(position).getDistrictName());
            return convertView;
        }

        private void createTableRow(AngelHelper angelHelper, ViewHelper viewHelper) {
            // Stays null until the first non-null angel, which forces a row to be created even if
            // index 0 was skipped.
            LinearLayout tableRow = null;
            // One params object shared by every row: full width, content height, weight 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            final List<Angel> nAngels = angelHelper.getAngel();
            for (int i = 0; i < nAngels.size(); i++) {
                final Angel angel = nAngels.get(i);
                if (angel == null) continue;
                // 每3个创建一行
                if (i % 3 == 0 || tableRow == null) {
                    // Built with the hosting activity as context, so the fragment must be attached
                    // when getView runs.
                    tableRow = new LinearLayout(getActivity());
                    tableRow.setOrientation(LinearLayout.HORIZONTAL);
                    viewHelper.tableLayout.addView(tableRow);
                    tableRow.setLayoutParams(layoutParams);
                }
                final View view = inflater.inflate(R.layout.tablelayout_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.vip_header);
                // 加载天使头像
                HPApplicationContext.IMAGE_CACHE.get(angel.getHeaderImage(), imageView);
                TextView position = (TextView) view.findViewById(R.id.angel_help_position);
                TextView name = (TextView) view.findViewById(R.id.angel_help_name);
                // 天使名字的长度超过5不缩进, 否则缩进2个空格
                if (angel.getAngelName() == null || angel.getAngelName().length() > 5) {
                    if (angel.getIntroOrPosition() != null)
                        position.setText(angel.getIntroOrPosition());
                    if (angel.getAngelName() != null)
                        name.setText(angel.getAngelName());
                    // Names longer than five characters, and null names, get 16sp text without
                    // padding; a name of exactly five characters takes the other branch and gets
                    // two leading spaces at 12sp.
                    name.setTextSize(16);
                    position.setTextSize(16);
                } else {
                    if (angel.getIntroOrPosition() != null)
                        position.setText("  " + angel.getIntroOrPosition());
                    name.setText("  " + angel.getAngelName());
                    name.setTextSize(12);
                    position.setTextSize(12);
                }
                // The member id is stored on the cell and read back from the clicked view, so the
                // listener needs no reference to the angel.
                view.setTag(angel.getVipId());
                // 天使条目设置监听器
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (!HPApplicationContext.canVisit(view.getContext())) {   // 游客没有权限查看会员详细信息
                            Intent intent = new Intent(view.getContext(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            int vipId = (Integer) v.getTag();
                            Map<String, String> params = new HashMap<>();
                            params.put("vipId", String.valueOf(vipId));
                            // The same vipId and searchType pair that the teacher fragment sends
                            // for its detail lookup.
                            params.put("searchType", String.valueOf(1));
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.VIP_DETAIL),
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            try {
                                                boolean success = jsonObject.getBoolean("state");
                                                if (success) {
                                                    NewVip vip = ParseVipData.parseVip(jsonObject, "data");
                                                    Bundle bundle = new Bundle();
                                                    // A null parse result with a true state does
                                                    // nothing; hasCompany is always false from this
                                                    // screen.
                                                    if (vip != null) {
                                                        Log.i(TAG, vip.toString());
                                                        bundle.putSerializable("vip", vip);
                                                        bundle.putBoolean("hasCompany", false);
                                                        Intent intent = new Intent(view.getContext(), ShowVipInfoActivity.class);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    // Shown whenever state is false, whatever the
                                                    // server's reason.
                                                    SnackbarUtil.make(v, "此会员没有公司").show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    SnackbarUtil.make(v, "网络异常").show();
                                    if (volleyError.getCause() != null)
                                        Log.e(TAG, volleyError.getCause().toString());
                                }
                            }, params);
                            // Tagged like the list request, so leaving the view also cancels a
                            // detail lookup in flight.
                            jsonObjectRequest.setTag(TAG);
                            HPApplicationContext.QUEUE.add(jsonObjectRequest);
                        }
                    }
                });
                // Adds to the row opened at the last multiple of three, or at the first non-null
                // entry.
                tableRow.addView(view);   // 真正添加子视图
            }
        }
    }

    /**
     * viewHelper优化,提高效率
     */
    private class ViewHelper {
        /**
         * Lookups cached in the convertView tag so that recycled rows skip findViewById.
         */
        TextView districtName;
        LinearLayout tableLayout;
        TextView districtConcat;
    }
}
