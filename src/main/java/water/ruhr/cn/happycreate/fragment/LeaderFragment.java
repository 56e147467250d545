/*
 * Shows a list of leaders and a slider of up to four of them, both loaded once from the server
 * when the view is created. Tapping a row or a slide opens that leader's detail screen.
 * onCreateView sends the list request, and its response refills the shared news list and passes it
 * to setListViewAdapter and setImageSliderLayoutUrl. Both tap paths build the same vipId and
 * searchType parameters and call callDetailLeaderInfo, which fetches the detail and starts
 * ShowLeaderInfoActivity. Requests carry TAG or TAG2 so that onDestroyView can cancel any that are
 * still pending.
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
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.ListViewNewsAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.bean.Vip;
import water.ruhr.cn.happycreate.fragment.base.BaseFragment;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.ShowLeaderInfoActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class LeaderFragment extends BaseFragment {

    private BaseAdapter adapter;
    /**
     * Tag for the list request, also used as the log tag in the detail callbacks; being a static
     * string constant, every instance of this fragment uses the same value.
     */
    private static final String TAG = "1";
    /**
     * Tag for detail requests, and the log tag for their parameters and for slide clicks.
     */
    private static final String TAG2 = "LeaderFragment";
    /**
     * Leaders from the latest successful list response; row taps read from it by index, so it must
     * stay in step with the adapter built over it.
     */
    private List<Vip> news = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be built first, because pullToRefreshListView and imageSliderLayout,
        // used below, are fields that the base class sets up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Map<String, String> params = new HashMap<>();
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> params = new HashMap<String, String>();
                // The adapter's item at the tapped position is cast to Integer and used as an
                // index into news, so the adapter, not the raw position, decides which leader a
                // row stands for.
                params.put("vipId", String.valueOf(news.get((Integer) pullToRefreshListView.getRefreshableView().getAdapter().getItem(position)).
                        getVipId()));
                params.put("searchType", String.valueOf(1));
                callDetailLeaderInfo(view, params);
            }
        });
        // Pull gestures are turned off, so this list loads only here, once per created view.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        JsonObjectRequest request = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.LEADER), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a true state replaces the list; a false state leaves the screen showing
                    // whatever it had.
                    boolean isState = (boolean) response.get("state");
                    if (isState) {
                        // Clearing before addAll makes each response replace the list rather than
                        // extend it; a second response of 3 leaders leaves 3 entries, not 3 plus
                        // the old ones.
                        if (news != null && news.size() != 0) {
                            news.clear();
                        }
                        news.addAll(parseJsonObject(response));
                        // A new adapter is built over the same news list on every successful
                        // response.
                        setListViewAdapter(pullToRefreshListView, getView().getContext(), news);
                        setImageSliderLayoutUrl(imageSliderLayout, imageSliderLayout.getContext(), news);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SnackbarUtil.make(getView(), "服务器异常").show();
            }
        }, params);
        // Tagged so that onDestroyView can cancel it if the view goes away before the reply, since
        // the listener calls getView().
        request.setTag(TAG);
        HPApplicationContext.QUEUE.add(request);
        return view;
    }

    @Override
    protected void setListViewAdapter(PullToRefreshListView pullToRefreshListView, Context context, List<?> list) {
        super.setListViewAdapter(pullToRefreshListView, context, list);
        adapter = new ListViewNewsAdapter(context, list, ListViewNewsAdapter.VIP);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void setImageSliderLayoutUrl(SliderLayout imageSliderLayout, Context context, List<?> lists) {
        // LinkedHashMap keeps list order, and keying by user name merges repeated names; for names
        // A, B, A, C the map is {A: third leader, B, C}, giving three slides with A first.
        LinkedHashMap<String, Vip> url_maps = new LinkedHashMap<String, Vip>();
        // Only the first four leaders are considered, and fewer if the list is shorter.
        for (int j = 0; j < lists.size() && j < 4; j++) {
            Vip vip = (Vip) lists.get(j);
            url_maps.put(vip.getUserName(), vip);
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name).getImageUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            textSliderView.setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                @Override
                public void onStart(BaseSliderView target) {
                    Log.i("base11", "11");
                    target.setScaleType(BaseSliderView.ScaleType.Fit);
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
            // This anonymous listener is set after setOnSliderClickListener(this) above, and it
            // finds the leader through the slide's own bundle rather than through an index.
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // Reads the Vip stored under "extra" below; the bundle is filled before the
                    // slide is added to the layout, so it is present by the time a tap can happen.
                    Vip vip = (Vip) slider.getBundle().get("extra");
                    Log.i(TAG2, vip.toString());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("vipId", String.valueOf(vip.getVipId()));
                    params.put("searchType", String.valueOf(1));
                    // The snackbar target here is the fragment's view, while row taps pass the
                    // tapped row view.
                    callDetailLeaderInfo(getView(), params);
                }
            });
            // Each slide gets its own Bundle, so one slide's "extra" never overwrites another's.
            textSliderView.bundle(new Bundle());
            // The leader that the slide shows, also when two leaders share a name.
            textSliderView.getBundle().putSerializable("extra", url_maps.get(name));
            imageSliderLayout.addSlider(textSliderView);
        }
    }

    /**
     * Gson deserializes the text form of the "data" value as a list of Vip; a response without
     * "data" throws JSONException, which the callers catch.
     */
    private List<Vip> parseJsonObject(JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        Object object = jsonObject.get("data");
        Log.i("news1", object.toString());
        return gson.fromJson(object.toString(), new TypeToken<List<Vip>>() {
        }.getType());
    }

    /**
     * Posts params to the detail URL and, on a true state, starts ShowLeaderInfoActivity with the
     * parsed leader; view is only the snackbar anchor for failure messages.
     */
    private void callDetailLeaderInfo(final View view, Map<String, String> params) {
        Log.i(TAG2, params.toString());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + getString(R.string.VIP_DETAIL), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both keys are read before the branch, so a response without
                            // hasCompany goes to the catch and shows nothing, even when state is
                            // true.
                            boolean success = response.getBoolean("state");
                            boolean hasCompany = response.getBoolean("hasCompany");
                            if (success) {
                                // The activity receives the parsed NewVip under "vip" together
                                // with the hasCompany flag.
                                NewVip vip = ParseVipData.parseVip(response, "data");
                                Bundle b = new Bundle();
                                Log.i(TAG, vip.toString());
                                b.putSerializable("vip", vip);
                                b.putBoolean("hasCompany", hasCompany);
                                // getActivity() returns null once the fragment is detached, so the
                                // list view's context is used to build the intent in that case.
                                Context context = getActivity();
                                if (context == null) {
                                    context = pullToRefreshListView.getContext();
                                }
                                Intent intent = new Intent(context, ShowLeaderInfoActivity.class);
                                intent.putExtras(b);
                                startActivity(intent);
                            } else {
                                // A false state shows a snackbar message instead of opening the
                                // detail screen.
                                SnackbarUtil.make(view, "此领袖没有公司").show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SnackbarUtil.make(view, "网络异常").show();
                        if (error.getCause() != null) {
                            Log.e(TAG, error.getCause().toString());
                        }
                    }
                }, params);
        // Tagged TAG2 so that it is cancelled together with the list request when the view is
        // destroyed.
        jsonObjectRequest.setTag(TAG2);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both tags stops callbacks that would otherwise call getView() or start an
        // activity after the view is gone.
        HPApplicationContext.QUEUE.cancelAll(TAG);
        HPApplicationContext.QUEUE.cancelAll(TAG2);
    }
}
