/*
 * Process-wide cache of fragments keyed by a string tag, reached through a single instance created
 * on first use. Callers add a fragment under a tag and later get the same instance back. A null or
 * unknown tag gives null.
 */
package water.ruhr.cn.happycreate.util;

import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment缓存集合
 */
public class FragmentManage {

    private Map<String, Fragment> fragmentMap;

    private static FragmentManage mFragmentManage;

    private FragmentManage() {
        fragmentMap = new HashMap<>();
    }

    public static FragmentManage getInstance() {
        if (mFragmentManage == null) {
            mFragmentManage = new FragmentManage();
        }
        return mFragmentManage;
    }

    //获取缓存的Fragment
    public Fragment getFragment(String tag) {
        if (tag == null) {
            return null;
        }
        Log.i(tag, "get fragment");
        return fragmentMap.get(tag);
    }

    //增加Fragment到缓存集合
    public void addFragment(String tag, Fragment fragment) {
        // A repeated tag replaces the fragment stored earlier under it.
        fragmentMap.put(tag, fragment);
        Log.i(tag, "add fragment");
    }
}
