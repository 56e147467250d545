/*
 * An Application subclass that sets up process-wide services in onCreate and offers static helpers
 * for the member stored in shared preferences. onCreate initialises the map SDK, creates the
 * shared Volley request queue, prepares the image cache under the folder name imageCache and
 * starts crash reporting. Because onCreate runs before any activity, the adapters' calls to
 * IMAGE_CACHE find it already set up. getVipId, getTelephone and canVisit all read the same
 * preferences file named by SHARED_NAME.
 */
package water.ruhr.cn.happycreate.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.util.CacheManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * Application入口
 */
public class HPApplicationContext extends Application {
    public static final String SHARED_NAME = "vip";
    //图片缓存
    public static final ImageSDCardCache IMAGE_CACHE = CacheManager.getImageSDCardCache();
    //Tag
    public static final String TAG = "application";
    //服务器地址
    public static final String DOMAIN_NAME = "http://203.0.113.10/LCH/";

    /**
     * This is created in onCreate and shared through the static field. The null check keeps a
     * queue that already exists.
     */
    public static RequestQueue QUEUE; //请求队列

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());

        if (QUEUE == null) {
            QUEUE = Volley.newRequestQueue(this);
        }
        File file = getCacheDir();//取得系统缓存文件
        String path = file.getPath();
        String cc = IMAGE_CACHE.getCacheFolder();
        Log.i("path", cc);
        Log.i("path111", path);
        IMAGE_CACHE.initData(this, "imageCache");

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 得到VipId
     */
    public static int getVipId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no member id is stored, which canVisit treats as no access.
        return sp.getInt("vipId", -1);
    }

    /**
     * 获取会员电话
     */
    public static String getTelephone(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Returns null when no telephone is stored.
        return sp.getString("telephone", null);
    }

    /**
     * 判断是否具有访问权限
     */
    public static boolean canVisit(Context context) {
        // Access is granted for any stored id other than -1, including 0 and negative ids.
        int vipId = HPApplicationContext.getVipId(context);
        if (vipId != -1) {
            return true;
        } else {
            return false;
        }
    }
}
