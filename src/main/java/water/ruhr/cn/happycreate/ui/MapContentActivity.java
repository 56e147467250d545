/*
 * Shows two tabs, an introduction and a picture view, for the park whose id arrives in the
 * "gardenId" extra, and tracks the device with the Baidu location client. Each fix is stored as a
 * "lat,lon" string. The "我的位置" menu item fetches the park list, picks the park nearest the stored
 * fix, and reopens this activity for that park while finishing the current one. The location
 * client is started in onCreate and again from the menu, and it is stopped in onDestroy.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import water.ruhr.cn.happycreate.fragment.GardenIntroFragment;
import water.ruhr.cn.happycreate.fragment.GardenPictrueFragment;
import water.ruhr.cn.happycreate.ui.base.BaseActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class MapContentActivity extends BaseActivity {


    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    private List<DistrictInfo> mapMsgs;
    /**
     * Holds the last fix as "latitude,longitude" and is written by MyLocationListener. It stays
     * null until the first fix arrives, and while it is null no nearest park is chosen.
     */
    protected String my_Lat_Lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initBaseActivity();

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);


        setProperty();
        mLocationClient.start();

    }

    /**
     * 通过定位设置location客户端的属性
     */
    private void setProperty() {
        // Requests GPS, full address data and bd09ll coordinates, with a new fix every 5000 ms and
        // no cached fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.disableCache(true);
        mLocationClient.setLocOption(option);

    }
    /**
     * 初始化需要用到的Fragment
     * @param fragments
     * @param titles
     */
    @Override
    protected void initTab(List<Fragment> fragments, List<String> titles) {
        Fragment f1 = new GardenIntroFragment();
        Fragment f2 = new GardenPictrueFragment();
        fragments.add(f1);
        fragments.add(f2);
        // This is null if the activity was opened without the extra; the value is passed on
        // unchanged.
        String  gardenId = getIntent().getStringExtra("gardenId");
        System.out.println("园区编号:"+gardenId);
        Bundle args = new Bundle();
        args.putSerializable("Id",gardenId);
        //每个tab的标签名称
        titles.add("园区简介");
        titles.add("园区实景");

        // Both fragments receive the same Bundle, and each reads the park id under the key "Id".
        // The fragment at index 0 pairs with the first title.
        fragments.get(0).setArguments(args);
        fragments.get(1).setArguments(args);

    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence). A null title
     * leaves the current text in place.
     */
    public void setTitle(String title) {
        if (title != null) {
            this.title.setText(title);
        }
    }


    /***
     *  设置Activity的标题
     * @return
     */
    @Override
    protected String initTitle() {
        return "乐创地图";
    }



    /***
     * 设置是否返回按钮
     * @return
     */
    @Override
    protected boolean isBack() {
        return true;
    }
    /***
     * 菜单、返回键响应
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //获取当前位置
        if (item.getTitle()!= null){
            // The item is matched by its title text, so this string must stay equal to the one
            // added in onCreateOptionsMenu.
            if ("我的位置".equals(item.getTitle().toString())) {
                setProperty();
                mLocationClient.start();
                //android 定位重新获取经纬度，然后给出当前位置的最近园区

                mapNodes();
            }
        }
        // The superclass result is returned even for the item handled here, which leaves every
        // other item to the base class.
        return super.onOptionsItemSelected(item);
    }

    //根据经纬度获取最近园区
    private void mapNodes() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "maps/maps_msg.do",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        try {
                                Object result =  jsonObject.get("maps");
                                mapMsgs = gson.fromJson(result.toString(), new TypeToken<List<DistrictInfo>>(){}.getType());
                            // On success the activity restarts itself with the nearest park's id,
                            // so initTab in the new instance builds its tabs for that park.
                            String districtId = minDistanceGardenId(mapMsgs);//获取最近园区
                            // A null id means there is no fix yet. The park list stays in mapMsgs,
                            // but nothing else happens.
                            if (districtId == null) return;//位置未知
                            Intent intent = new Intent(MapContentActivity.this, MapContentActivity.class);
                            intent.putExtra("gardenId",districtId);
                            MapContentActivity.this.startActivity(intent);
                            MapContentActivity.this.finish();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(title, "网络异常").show();
            }
        }, null);
        jsonObjectRequest.setTag("over");
        HPApplicationContext.QUEUE.add(jsonObjectRequest);

    }

    /**
     * Returns the district id of the park closest to my_Lat_Lon, or null when there is no fix yet.
     */
    private String minDistanceGardenId(List<DistrictInfo> mapMsgs) {
        String gardenIdStr;
        if(my_Lat_Lon == null){
           gardenIdStr = null;
        }else{
            // Splits the stored string at the comma. For example, "1.5,2.5" is parsed as latitude
            // 1.5 and longitude 2.5.
            String[] my_local = my_Lat_Lon.split(",");
            LatLng my_Ll =  new LatLng(Double.parseDouble(my_local[0]),Double.parseDouble(my_local[1]));
            int count = 0;
            double distanceMin = 0;
            for(int i = 0;i<mapMsgs.size();i++){
                LatLng Gar_Ll =  new LatLng(mapMsgs.get(i).getLatitude(), mapMsgs.get(i).getLongitude());
                double distance = DistanceUtil.getDistance(Gar_Ll, my_Ll);
                // The first park sets the starting minimum. A later park replaces it only when it
                // is strictly closer, so ties keep the earlier index. Example: distances 500, 200
                // and 200 give count 1.
                if(i == 0){
                    distanceMin = distance;
                }else{
                    if(i>=1){
                        if(distanceMin > distance){
                            distanceMin = distance;
                            count = i;

                        }
                    }
                }

            }
            gardenIdStr = mapMsgs.get(count).getDistrictId().toString();
        }

        return gardenIdStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scans that were started in onCreate and from the menu.
        mLocationClient.stop();
    }

    /**
     * 设置右上角菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem myPosition = menu.add("我的位置");
        myPosition.setTitle("我的位置");
        myPosition.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }








    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Overwrites the stored fix on each callback, so mapNodes always reads the latest one.
            my_Lat_Lon = location.getLatitude()+","+location.getLongitude();
           if (my_Lat_Lon==null){
               my_Lat_Lon = location.getLatitude()+","+location.getLongitude();
           }
        }

    }

}
