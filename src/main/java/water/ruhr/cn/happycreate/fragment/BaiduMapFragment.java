/*
 * Shows a Baidu map with one marker per district fetched from the server, and opens
 * MapContentActivity for a tapped marker or for the district nearest the latest location fix.
 * onCreateView queues a Volley request whose success handler parses the response into mapMsgs and
 * calls addMarks. addMarks draws the markers, centres the map and starts a LocationClient that
 * polls every 5000 ms. MyLocationListener writes each fix into my_Lat_Lon, and onClick reads it
 * together with mapMsgs through minDistanceGardenId. The MapView follows the fragment's resume,
 * pause and destroy calls, and onDestroy also stops location updates and cancels requests tagged
 * with TAG.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.DistrictInfo;
import water.ruhr.cn.happycreate.ui.MapContentActivity;

/**
 * 现在地点的定位--通过百度地图服务
 */
public class BaiduMapFragment extends Fragment implements View.OnClickListener {


    /**
     * Used as the log tag and as the Volley request tag, so onDestroy can cancel the pending
     * districts request with cancelAll.
     */
    private static final String TAG = "BaiduMapFragment";
    //MapView
    private MapView mMapView;
    //定位的SDK
    private LocationClient mLocationClient = null;
    //BDLocationListener回调
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Null until the first successful response, and replaced on each later one; onClick reads it
     * to find the nearest district.
     */
    public List<DistrictInfo> mapMsgs;

    private Button btn_my;
    /**
     * Latest fix as "latitude,longitude" text; null until the first fix, which minDistanceGardenId
     * treats as no location yet.
     */
    protected String my_Lat_Lon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baidu_map, null);
        mMapView = (MapView) view.findViewById(R.id.lch_baidumap);

        btn_my = (Button) view.findViewById(R.id.btn_my_location);
        btn_my.setOnClickListener(this);
        // Fixed point that addMarks centres the map on at zoom 13, wherever the markers lie.
        final LatLng center = new LatLng(30.280558, 120.163993);
        // The response must hold a "maps" field whose text is a JSON array of DistrictInfo. If the
        // field is missing, a JSONException is only printed, and both mapMsgs and the markers stay
        // as they were.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "maps/maps_msg.do", new
                Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        try {
                            Object o = jsonObject.get("maps");
                            // A TypeToken is needed because the List<DistrictInfo> element type is
                            // erased at runtime.
                            mapMsgs = gson.fromJson(o.toString(),
                                    new TypeToken<List<DistrictInfo>>() {
                                    }.getType());
                            //构建Marker图标
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon);
                            addMarks(mapMsgs, bitmap, center);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only errors that carry a cause are logged; others pass silently.
                if (volleyError.getCause() != null)
                    Log.i(TAG, volleyError.getCause().toString());
            }
        }, null);
        // The tag lets onDestroy cancel this request. Without it a late response could reach
        // addMarks after mMapView has been set to null.
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);


        // Reads back the "Id" that addMarks stored in the marker's Bundle and passes it as
        // "gardenId"; returning true marks the click as handled.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(view.getContext(), MapContentActivity.class);
                intent.putExtra("gardenId", marker.getExtraInfo().get("Id").toString());
                startActivity(intent);
                return true;
            }
        });

        return view;

    }

    /**
     * Clears the map first so a repeated response does not stack duplicate markers. Each call also
     * stops the LocationClient of the call before, then creates and starts a new one.
     */
    void addMarks(List<DistrictInfo> nodes, BitmapDescriptor bitmap, LatLng center) {
        mMapView.getMap().clear();
        //添加标注
        for (int i = 0; i < nodes.size(); i++) {
            LatLng latLng = new LatLng(nodes.get(i).getLatitude(), nodes.get(i).getLongitude());
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .zIndex(5)
                    .draggable(true)
                    .title(nodes.get(i).getDistrictName());
            // The cast holds because the options passed in are MarkerOptions.
            Marker marker = (Marker) mMapView.getMap().addOverlay(option);
            //使用Bundle来放入小区的id
            Bundle bundle = new Bundle();
            // Stored under "Id", the key the marker click listener reads.
            bundle.putSerializable("Id", nodes.get(i).getDistrictId());
            marker.setExtraInfo(bundle);
        }
        //默认地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(center).zoom(13).build();
        //设置地图状态.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mMapView.getMap().setMapStatus(mMapStatusUpdate);

        //定位初始化
        if (mLocationClient != null) {
            // Stopping the previous client keeps it from delivering fixes alongside the new one
            // after a repeated response.
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        // Must run after the client is created and before start, since setProperty applies its
        // options to mLocationClient.
        setProperty();
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        // Only the my-location button is handled. When minDistanceGardenId returns null (no fix
        // yet, or districts not loaded or empty), the tap does nothing.
        switch (v.getId()) {
            case R.id.btn_my_location:
                Intent intent = new Intent(getActivity(), MapContentActivity.class);
                String id = minDistanceGardenId(mapMsgs);
                if (id != null) {
                    intent.putExtra("gardenId", id);
                    startActivity(intent);
                }
                break;
        }
    }

    //计算最小距离的小区id
    private String minDistanceGardenId(List<DistrictInfo> mapMsgs) {
        // Needs both a location fix and a non-empty district list; otherwise there is nothing to
        // compare.
        if (my_Lat_Lon == null || mapMsgs == null || mapMsgs.isEmpty())
            return null;

        // Expects the "lat,lon" format written by MyLocationListener: index 0 is latitude, index 1
        // is longitude.
        String[] my_local = my_Lat_Lon.split(",");
        LatLng my = new LatLng(Double.parseDouble(my_local[0]), Double.parseDouble(my_local[1]));
        // Starts at the first entry. Because the comparison is strict, ties keep the earlier
        // entry.
        int index = 0;

        double min = 0;
        for (int i = 0; i < mapMsgs.size(); i++) {
            LatLng parkLatLng = new LatLng(mapMsgs.get(i).getLatitude(), mapMsgs.get(i).getLongitude());
            double distBetweenTwoLatLng = DistanceUtil.getDistance(parkLatLng, my);
            // Example: distances 800, 300, 300 give min 800 at i=0, then min 300 with index 1 at
            // i=1; at i=2, 300 is not smaller, so index stays 1.
            if (i == 0) {

                min = distBetweenTwoLatLng;
            } else if (i >= 1) {
                if (min > distBetweenTwoLatLng) {
                    min = distBetweenTwoLatLng;
                    //记录
                    index = i;
                }

            }

        }


        return mapMsgs.get(index).getDistrictId().toString();
    }

    /**
     * BDLocationListener接口有1个方法需要实现: 1.接收异步返回的定位结果，参数是BDLocation类型参数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs on each fix, every 5000 ms as set in setProperty, and overwrites the previous
            // position with the latest one.
            my_Lat_Lon = location.getLatitude() + "," + location.getLongitude();
            if (my_Lat_Lon == null) {
                my_Lat_Lon = location.getLatitude() + "," + location.getLongitude();
            }

        }
    }


    //LocationClientOption，该类用来设置定位SDK的定位方式
    private void setProperty() {
        //LocationClientOption
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //设置是否需要地址
        option.setIsNeedAddress(true);
        //返回的定位结果包含地址信息
        option.setAddrType("all");
        //返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔时间为5000ms
        option.setScanSpan(5000);
        // 禁用缓存定位数据
        option.disableCache(true);
        //应用定位参数
        mLocationClient.setLocOption(option);
    }

    //销毁地图
    @Override
    public void onDestroy() {
        // Releases the map before nulling it. Pending requests are cancelled below so their
        // callbacks cannot reach the nulled map.
        mMapView.onDestroy();
        mMapView = null;
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        HPApplicationContext.QUEUE.cancelAll(TAG);
        super.onDestroy();
    }

    //地图需与生命周期结合
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

}
