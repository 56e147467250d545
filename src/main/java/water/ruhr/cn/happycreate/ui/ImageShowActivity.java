/*
 * Shows one image full screen, taking its path from the "path" extra and loading it through the
 * shared image cache. Tapping the image or pressing back finishes the activity with a zoom-out
 * transition played through TransitionCompat.
 */
package water.ruhr.cn.happycreate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kale.activityoptions.transition.TransitionCompat;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;

public class ImageShowActivity extends Activity {
    private ImageView imageView;
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_image_show);
        path = getIntent().getStringExtra("path");
        // A missing or empty path finishes the activity right away. onCreate has no return after
        // this, so it still goes on to the lines below.
        if(path == null || path.length() == 0)
            exitActivity();
        TransitionCompat.startTransition(this, R.layout.action_image_show);
        imageView =(ImageView) findViewById(R.id.show_image);
        HPApplicationContext.IMAGE_CACHE.get(path,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }

    /**
     * Finishes first, then asks TransitionCompat for the exit transition and the zoomout animation
     * on both sides.
     */
    private void exitActivity() {
        finish();
        TransitionCompat.finishAfterTransition(this);
        TransitionCompat.finishAfterTransition(this, R.anim.zoomout,
                R.anim.zoomout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TransitionCompat.finishAfterTransition(this, R.anim.zoomout,
                R.anim.zoomout);
        TransitionCompat.finishAfterTransition(this);
    }
}
