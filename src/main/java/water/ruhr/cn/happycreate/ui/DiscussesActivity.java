package water.ruhr.cn.happycreate.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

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
import water.ruhr.cn.happycreate.adapter.MessagesAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Messages;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

/**
 * 我的消息: the discussions left on the logged-in member's posts.
 */
public class DiscussesActivity extends BaseNoTabActivity {
    private static final String TAG = "discusses";

    private List<Messages> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discusses);
        ButterKnife.inject(this);
        initBaseActivity();
        listView = (ListView) findViewById(R.id.discusses_listview);
        adapter = new MessagesAdapter(this, messages);
        listView.setAdapter(adapter);

        Map<String, String> params = new HashMap<>();
        params.put("vipId", String.valueOf(HPApplicationContext.getVipId(this)));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.DISCUSSES), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getBoolean("state")) {
                        List<Messages> data = new Gson().fromJson(jsonObject.get("data").toString(), new TypeToken<List<Messages>>() {
                        }.getType());
                        messages.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        SnackbarUtil.make(listView, "暂无消息").show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(listView, "网络异常").show();
            }
        }, params);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    @Override
    protected String initTitle() {
        return "我的消息";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }
}
