/*
 * Shows one category of news, chosen by the "type" argument, as a list with a slider of up to four
 * items, and opens DetailActivity for a tapped row or slide. getData loads the first page when the
 * view is created and replaces the shared news list. Pulling down asks for items newer than the
 * top one and inserts them at the top; pulling up asks for the next page and appends it. The page
 * counter links getData to pull-up: getData leaves it at 2, and each pull-up reply whose state is
 * not 0 moves it on by one. First loads are tagged TAG2 and pull requests TAG, and onDestroyView
 * cancels both.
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
import android.widget.ListView;
import android.widget.Toast;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.ListViewNewsAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.base.BaseTask;
import water.ruhr.cn.happycreate.fragment.base.BaseFragment;
import water.ruhr.cn.happycreate.ui.DetailActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class NewsFragment extends BaseFragment {

    // 标识此fragment的type
    private String type;
    /**
     * Created by setListViewAdapter on the first load; after that, the pull handlers change news
     * in place and call notifyDataSetChanged on this adapter.
     */
    private BaseAdapter adapter;
    // This tab's own tags: Volley cancels by identity, so no other tab's requests are cancelled.
    private Object TAG = new Object();
    /**
     * Tag for the first-page load in getData; pull requests use TAG.
     */
    private Object TAG2 = new Object();
    // 存放着所有加载到的数据
    private List<BaseTask> news = new ArrayList<>();
    // 告诉后面的adapter是第一次设置的adapter
    private boolean isInit = true;
    // 上拉加载更多时的分页数
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Holds only newsType and is used once, for the first-page load.
        final Map<String, String> params = new HashMap<String, String>();
        // getArguments() is null when the fragment was created without arguments, so callers must
        // supply a "type" string here.
        type = getArguments().getString("type");
        params.put("newsType", type);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The adapter's item at the tapped position is cast to Integer and used as an
                // index into news to pick the item passed to DetailActivity.
                bundle.putSerializable("currentNew", news.get(((Integer) pullToRefreshListView.getRefreshableView().getAdapter().getItem(position))));
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The first load is sent before the refresh listener is set; its response builds the
        // adapter that the pull handlers later notify.
        getData(params);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                Map<String, String> params = new HashMap<String, String>();
                // A pull-down needs an anchor item, so with an empty list it only ends the
                // refresh.
                if (news != null && news.size() != 0) {
                    // The top item's date and id are sent so the server can return only items
                    // newer than it.
                    BaseTask baseTask = news.get(0);
                    params.put("date", String.valueOf(baseTask.getDate()));
                    params.put("newsType", type);
                    params.put("articleId", String.valueOf(baseTask.getNewsId()));
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.NEWEST_URL), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new Gson();
                            try {
                                // isUpdate false means nothing newer exists, and a snackbar says
                                // so.
                                boolean isUpdate = (boolean) response.get("isUpdate");
                                if (isUpdate) {
                                    Object object = response.get("data");
                                    Log.i("news1", object.toString());
                                    List<BaseTask> baseTasks = gson.fromJson(object.toString(), new TypeToken<List<BaseTask>>() {
                                    }.getType());
                                    Log.i("newsSize", news.size() + "");
                                    // Inserting from the last element down to the first, each at
                                    // index 0, keeps the server's order; for a reply [x, y] and
                                    // news [a, b], news becomes [y, a, b] and then [x, y, a, b].
                                    for (int i = baseTasks.size() - 1; i >= 0; i--) {
                                        news.add(0, baseTasks.get(i));
                                    }
                                    Log.i("newsSize11", news.size() + "");
                                    adapter.notifyDataSetChanged();
                                } else {
                                    SnackbarUtil.make(getView(), "已经是最新的了").show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after either branch and after a JSONException, so the spinner
                            // stops whether or not new items arrived.
                            refreshView.onRefreshComplete();
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getView().getContext(), "异常", Toast.LENGTH_SHORT).show();
                            // The error path ends the refresh too; otherwise the spinner would
                            // stay up.
                            refreshView.onRefreshComplete();
                        }
                    }, params);
                    jsonObjectRequest.setTag(TAG);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                } else {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("newsType", type);
                // page is the next page to ask for; getData has already set it to 2 when the first
                // page was requested.
                params.put("page", "" + page);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.DOWN_REFRESH), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A state of 0 means there is no further page, so the refresh ends and
                            // page stays where it is.
                            int state = (int) response.get("state");
                            if (state == 0) {
                                refreshView.onRefreshComplete();
                                SnackbarUtil.make(getView(), "没有数据了").show();
                            } else {
                                // page moves on before the body is parsed, so any reply with a
                                // non-zero state advances it, even one whose list is empty; the
                                // first pull-up turns 2 into 3.
                                page++;
                                Log.i("page", "" + page);
                                List<BaseTask> baseTasks = parseJsonObject(response);
                                // A null or empty page returns early after ending the refresh,
                                // leaving news and the adapter untouched.
                                if (baseTasks == null || baseTasks.size() == 0) {
                                    refreshView.onRefreshComplete();
                                    return;
                                }
                                // New items go at the end, below everything already loaded.
                                news.addAll(baseTasks);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        refreshView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getView().getContext(), "通讯异常", Toast.LENGTH_SHORT).show();
                        refreshView.onRefreshComplete();
                    }
                }, params);
                jsonObjectRequest.setTag(TAG);
                HPApplicationContext.QUEUE.add(jsonObjectRequest);
            }
        });
        return view;
    }

    @Override
    protected void setListViewAdapter(PullToRefreshListView pullToRefreshListView, Context context, List<?> list) {
        super.setListViewAdapter(pullToRefreshListView, context, list);
        // The adapter here also receives the base class's headerView, and it is set on the inner
        // ListView.
        adapter = new ListViewNewsAdapter(context, list, ListViewNewsAdapter.TASK, headerView);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void setImageSliderLayoutUrl(SliderLayout imageSliderLayout, Context context, List<?> list) {
        super.setImageSliderLayoutUrl(imageSliderLayout, context, list);
        // A HashMap keyed by title gives no fixed slide order, and items with the same title
        // collapse; for titles A, B, A the map holds two entries, with the third item under A.
        HashMap<String, BaseTask> url_maps = new HashMap<String, BaseTask>();
        // Only the first four items are considered, and fewer if the list is shorter.
        for (int j = 0; j < list.size() && j < 4; j++) {
            BaseTask baseTask = (BaseTask) list.get(j);
            url_maps.put(baseTask.getTitle(), baseTask);
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name).getTitleImageUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            textSliderView.setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                @Override
                public void onStart(BaseSliderView target) {
                    //加载图片之前的
                    Log.i("base11", "11");
                }

                @Override
                public void onEnd(boolean result, BaseSliderView target) {
                    Log.i("base11", result + "");
                    // A failed image load swaps in a bundled drawable, so the slide is not left
                    // blank.
                    if (!result) {
                        target.image(R.drawable.example_appwidget_preview);
                    }
                }
            });
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    Bundle bundle = new Bundle();
                    // Reads the item stored under "extra" below, which was attached before the
                    // slide was added to the layout.
                    BaseTask baseTask = (BaseTask) slider.getBundle().getSerializable("extra");
                    bundle.putSerializable("currentNew", baseTask);
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Each slide gets its own Bundle, so one slide's item never overwrites another's.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putSerializable("extra", url_maps.get(name));
            imageSliderLayout.addSlider(textSliderView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both tags stops callbacks that would otherwise call getView() after the view
        // is gone.
        HPApplicationContext.QUEUE.cancelAll(TAG);
        HPApplicationContext.QUEUE.cancelAll(TAG2);
    }

    private List<BaseTask> parseJsonObject(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        // News lists arrive under "news" here, unlike the leader list, which uses "data"; if the
        // key is missing, JSONException reaches the callers' catch.
        Object object = jsonObject.get("news");
        Log.i("news1", object.toString());
        return gson.fromJson(object.toString(), new TypeToken<List<BaseTask>>() {
        }.getType());
    }

    private void getData(Map<String, String> params) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.news),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each first-page response replaces the whole list, dropping any items
                            // added earlier by pulls.
                            news.clear();
                            news.addAll(parseJsonObject(response));
                            // The branch chooses between building a new adapter over news and
                            // notifying the adapter that already exists.
                            if (isInit) {
                                setListViewAdapter(pullToRefreshListView, pullToRefreshListView.getContext(), news);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The slider is rebuilt from the first items of the fresh list after
                            // the list itself.
                            setImageSliderLayoutUrl(imageSliderLayout, imageSliderLayout.getContext(), news);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getView().getContext(), "通讯异常", Toast.LENGTH_SHORT).show();
            }
        }, params);
        // page is set to 2 as soon as the request is queued, not when it succeeds, so the next
        // pull-up asks for page 2 even if this load fails.
        page = 1;
        page++;
        // Tagged TAG2 so that onDestroyView can cancel this load on its own tag.
        jsonObjectRequest.setTag(TAG2);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

}
