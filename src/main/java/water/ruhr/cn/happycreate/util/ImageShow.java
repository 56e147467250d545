/*
 * Opens the image viewer activity for a tapped view and passes the view's tag string as the image
 * path. The launch uses a scale-up animation that starts from the view's measured bounds.
 */
package water.ruhr.cn.happycreate.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import water.ruhr.cn.happycreate.ui.ImageShowActivity;

public class ImageShow {
    public static void startImageShowActivity(Activity context, View v) {
        Intent intent = new Intent(context.getApplicationContext(),
                ImageShowActivity.class);
        ActivityOptionsCompatICS options = ActivityOptionsCompatICS
                .makeScaleUpAnimation(
                        v, 0,
                        0, v.getMeasuredWidth(),
                        v.getMeasuredHeight());
        // With no tag there is no path to send, so nothing is started.
        if (v.getTag() != null) {
            intent.putExtra("path", v.getTag().toString());
            ActivityCompatICS.startActivity(context,
                    intent, options.toBundle());
        }
    }
}
