/*
 * Fragment that fetches news items of one type from the server and shows them in a plain list.
 * onCreateView binds the list, queues a request that carries newsType, and attaches an adapter
 * over the shared news list. When the response arrives, its "news" array replaces the list
 * contents and the adapter is told to refresh; errors only show a snackbar. Tapping an item passes
 * that BaseTask to DetailActivity.
 */
package water.ruhr.cn.happycreate.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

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
import water.ruhr.cn.happycreate.adapter.SimpleAdapterLV;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.base.BaseTask;
import water.ruhr.cn.happycreate.ui.DetailActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class BasePolicyFragment extends Fragment {

    @InjectView(R.id.policy_listview)
    public ListView policyListView;

    /**
     * Sent as the newsType request parameter. It is read inside onCreateView, so a subclass must
     * change it before that runs, for example in its constructor.
     */
    protected String NEWS_TYPE = "4";
    /**
     * Shared by the adapter and the response handler. The handler changes this same instance
     * rather than replacing it, so the adapter keeps seeing the current data.
     */
    protected List<BaseTask> news = new ArrayList<>();
    protected BaseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_policy, null);
        ButterKnife.inject(this, v);
        Map<String, String> params = new HashMap<>();

        params.put("newsType", NEWS_TYPE);
        // The URL is DOMAIN_NAME followed by the R.string.news resource text.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.news), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                try {
                    // Throws JSONException when "news" is absent. That is caught below and told
                    // with a snackbar, and the list keeps its old contents.
                    Object object = jsonObject.get("news");
                    Log.i("news1", object.toString());
                    // The list is emptied before the parsed items are added, so a response
                    // replaces the contents rather than adding to them.
                    if (BasePolicyFragment.this.news != null || BasePolicyFragment.this.news.size() != 0) {
                        BasePolicyFragment.this.news.clear();
                    }
                    // The anonymous TypeToken subclass keeps the List<BaseTask> element type,
                    // which a plain class literal would lose to erasure.
                    List<BaseTask> newss = gson.fromJson(object.toString(), new TypeToken<List<BaseTask>>() {
                    }.getType());

                    BasePolicyFragment.this.news.addAll(newss);
                    BasePolicyFragment.this.adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    SnackbarUtil.make(policyListView, "服务器异常").show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or server error shows a snackbar over the list.
                SnackbarUtil.make(policyListView, "服务器异常").show();
            }
        }, params);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        // The adapter wraps the same news list that the handler fills, so notifyDataSetChanged
        // there redraws the list with the parsed items.
        adapter = new SimpleAdapterLV(v.getContext(),
                news, R.layout.listview_item_simple);
        policyListView.setAdapter(adapter);
        policyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // No header is added to this list, so position i indexes news directly.
                // DetailActivity reads this "currentNew" entry for its title.
                bundle.putSerializable("currentNew", news.get(i));
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return v;
    }

}
