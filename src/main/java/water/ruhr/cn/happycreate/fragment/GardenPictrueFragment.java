/*
 * Shows the pictures of one garden. The Id argument is posted as gardenId to
 * maps/garden_pictrues.do, and the pictrues array in the reply is parsed into strings. The first
 * string is loaded as a header image into top through the shared image cache, and the full array,
 * header included, goes to a GardenPictrueAdapter for the list below. Tapping the header opens
 * ImageShow with that view. setListViewHeight sizes a ListView to the summed height of all its
 * rows.
 */
package water.ruhr.cn.happycreate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.GardenPictrueAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.util.ImageShow;

/**
 * 幼儿园图片列表碎片
 */
public class GardenPictrueFragment extends Fragment {
    /**
     * Made visible when the first picture string is empty, hidden otherwise.
     */
    private TextView noImage;
    private ListView listview;
    private ImageView top;
    private ScrollView my_scrol;
    private GardenPictrueAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.garden_pictrue, null);
        // The cast requires the Id argument to be stored as a String.
        String gardenId = (String) getArguments().get("Id");
        listview = (ListView) view.findViewById(R.id.pictrue_listview);
        top = (ImageView) view.findViewById(R.id.top_pictrue);
        my_scrol = (ScrollView) view.findViewById(R.id.my_scrol);
        noImage = (TextView) view.findViewById(R.id.noimage);
        Map<String, String> pragram = new HashMap<>();
        pragram.put("gardenId", gardenId);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = GardenPictrueFragment.this.getActivity();
                // The click can arrive after the fragment is detached, when getActivity() returns
                // null; the image viewer is started only while an activity is attached.
                if (activity != null) {
                    ImageShow.startImageShowActivity(GardenPictrueFragment.this.getActivity(), GardenPictrueFragment.this.top);
                }
            }
        });
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "maps/garden_pictrues.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                try {
                    Object object = jsonObject.get("pictrues");
                    String[] pictrues = gson.fromJson(object.toString(), new TypeToken<String[]>() {
                    }.getType());

                    // A null or empty array leaves the header, the label and the list as they are.
                    if(pictrues!=null&&pictrues.length!=0) {
                        String imageHeader=pictrues[0];
                        if("".equals(imageHeader)){
                            noImage.setVisibility(View.VISIBLE);
                        }else {
                            noImage.setVisibility(View.GONE);
                        }
                        // The URL is stored as the view's tag before the cache lookup that loads
                        // it into top.
                        top.setTag(pictrues[0]);
                        HPApplicationContext.IMAGE_CACHE.get(pictrues[0], top);
                        // view is the layout inflated in onCreateView, captured by the callback
                        // and used here for its context.
                        adapter = new GardenPictrueAdapter(view.getContext(), pictrues);
                        listview.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(volleyError.getCause()!=null){
                    Log.i("ccccc",volleyError.getCause().toString());
                }
            }
        }, pragram);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        return view;
    }

    /**
     * Computes the height a ListView needs to show every row without scrolling, by measuring each
     * adapter view and adding the dividers between rows; e.g. three rows of 100px with a 2px
     * divider give 300 + 2×2 = 304px.
     */
    void setListViewHeight(ListView listview) {
        // 获取ListView对应的Adapter
        if(listview!=null){
            ListAdapter listAdapter = listview.getAdapter();
            // Without an adapter there are no rows to measure, and the height is left unchanged.
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                // getView is called with no convertView, so a fresh row is created at each
                // position just for measuring.
                View listItem = listAdapter.getView(i, null, listview);
                // measure(0, 0) passes unspecified constraints for width and height, so each row
                // reports its natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = totalHeight
                    + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listview.setLayoutParams(params);
        }
    }
}
