/*
 * Base activity for screens that have a toolbar and a title text view. Subclasses supply the title
 * through initTitle and call initBaseActivity once the views are injected. The toolbar then
 * becomes the action bar, with an up button that finishes the activity. Destroying any such
 * activity saves the shared image cache.
 */
package water.ruhr.cn.happycreate.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.InjectView;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;

public class BaseNoTabActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.title)
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected String initTitle() {
        return null;
    }
    protected void initBaseActivity() {
        // title must be bound by view injection before this point, or it is null here.
        title.setText(initTitle());
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            // Blanks the action bar's own title so that only the title view shows text.
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.mipmap.back_icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("imageCacheSave", "saving");
        HPApplicationContext.IMAGE_CACHE.saveDataToDb(this, "imageCache");
        super.onDestroy();
    }
}
