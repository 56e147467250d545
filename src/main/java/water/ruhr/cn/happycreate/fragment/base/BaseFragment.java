/*
 * Base list fragment: it builds a pull-to-refresh list whose header holds an image slider, and
 * opens DetailActivity when any item is clicked. onCreateView inflates the page and the header,
 * binds the list, attaches the header and then configures the slider, which registers this
 * fragment as its page listener. After that, each page selection switches the slider to a randomly
 * chosen transition. All three pager callbacks write to scrollState.
 */
package water.ruhr.cn.happycreate.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Random;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.DetailActivity;

public class BaseFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    @InjectView(R.id.pull_to_refresh_listview)
    public PullToRefreshListView pullToRefreshListView;

    protected View headerView;
    protected SliderLayout imageSliderLayout;
    /**
     * Holds the number from whichever pager callback fired last: a page position from
     * onPageScrolled or onPageSelected, or a scroll state from onPageScrollStateChanged.
     */
    protected int scrollState = 0;

    private Random random = new Random();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_news, null);
        headerView = inflater.inflate(R.layout.header_listview, null);
        // Must come before any use of pullToRefreshListView, which stays null until this binding
        // runs.
        ButterKnife.inject(this, rootView);
        // Mode BOTH lets the list be pulled from the top and from the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        // The slider is looked up in the header, not in the root view, and must be assigned before
        // initSliderParams uses it.
        imageSliderLayout = (SliderLayout) headerView.findViewById(R.id.slider);
        initSliderParams();

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    protected void setListViewAdapter(PullToRefreshListView listView, Context context, List<?> params) {

    }

    protected void setImageSliderLayoutUrl(SliderLayout sliderLayout, Context context, List<?> params) {
    }

    protected void initSliderParams() {
        imageSliderLayout.setPresetTransformer(SliderLayout.Transformer.DepthPage);
        imageSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        imageSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // 4000 is passed to the slider as its duration in milliseconds.
        imageSliderLayout.setDuration(4000);
        // Registering this fragment sends page events to onPageScrolled, onPageSelected and
        // onPageScrollStateChanged below.
        imageSliderLayout.addOnPageChangeListener(this);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollState = position;
    }

    @Override
    public void onPageSelected(int position) {
        // nextInt(4) yields 0 to 3. For example, r = 2 picks ZoomIn, which then animates the next
        // page change.
        int r = random.nextInt(4);
        SliderLayout.Transformer transformer;
        switch (r) {
            case 0:
                transformer = SliderLayout.Transformer.CubeIn;
                break;
            case 1:
                transformer = SliderLayout.Transformer.RotateDown;
                break;
            case 2:
                transformer = SliderLayout.Transformer.ZoomIn;
                break;
            case 3:
                transformer = SliderLayout.Transformer.ZoomOut;
                break;
            default:
                transformer = SliderLayout.Transformer.Default;
                break;
        }
        imageSliderLayout.setPresetTransformer(transformer);
        scrollState = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

}
