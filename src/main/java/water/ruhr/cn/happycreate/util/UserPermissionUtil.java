/*
 * Tells whether a user is logged in; a VIP id of -1 means not logged in.
 */
package water.ruhr.cn.happycreate.util;

import android.content.Context;

import water.ruhr.cn.happycreate.app.HPApplicationContext;

public class UserPermissionUtil {
    private static final String USER_SHARED_PREFERENCES = "user";

    public static boolean isLogin(Context context) {
        return HPApplicationContext.getVipId(context) != -1;
    }
}
