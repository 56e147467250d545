/*
 * Fills a pull-to-refresh list with seven hard-coded sample tasks and an image slider with four
 * captioned sample slides, by overriding two setup hooks from BaseFragment. Each hook calls the
 * superclass version first and then builds its own local data, ignoring the list it is passed. The
 * refresh and load callbacks are empty, so pulling or loading more changes nothing here.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import water.ruhr.cn.happycreate.adapter.ListViewNewsAdapter;
import water.ruhr.cn.happycreate.bean.NewTask;
import water.ruhr.cn.happycreate.bean.base.BaseTask;
import water.ruhr.cn.happycreate.fragment.base.BaseFragment;
import water.ruhr.cn.happycreate.widget.RefreshLayout;

public class NoticeFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Holds the news adapter built in setListViewAdapter; each call to that hook replaces it with
     * a fresh adapter over a new task list.
     */
    private BaseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setListViewAdapter(PullToRefreshListView listView, Context context, List<?> list) {
        super.setListViewAdapter(listView, context, list);
        // The passed-in list is not used; the rows come only from the loop below.
        List<BaseTask> taskList = new ArrayList<BaseTask>();
        BaseTask task;
        // Runs for j = 0 to 6, giving seven tasks whose titles end in their index, e.g. the fifth
        // task's title ends in 4.
        for (int j = 0; j < 7; j++) {
            task = new NewTask();
            task.setTitle("开赛啦"+j);
            task.setContent("阿三空间发挥开发商开发开始发挥水库 i 认为哦 if 和法律是否我为 i ");
            switch (j) {
                case 0:
                    task.setTitleImageUrl("http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg");
                    break;
                case 1:
                    task.setTitleImageUrl("http://img5.imgtn.bdimg.com/it/u=3638412718,2736228005&fm=21&gp=0.jpg");
                    break;
                case 2:
                    task.setTitleImageUrl("http://b.hiphotos.baidu.com/image/pic/item/7acb0a46f21fbe0902162efa6f600c338644ad90.jpg");
                    break;
                case 3:
                    task.setTitleImageUrl("http://e.hiphotos.baidu.com/image/pic/item/f11f3a292df5e0fe256664ef586034a85fdf72e6.jpg");
                    break;
                // Covers j = 4, 5 and 6, which all get the same image as j = 3.
                default:
                    task.setTitleImageUrl("http://e.hiphotos.baidu.com/image/pic/item/f11f3a292df5e0fe256664ef586034a85fdf72e6.jpg");
                    break;
            }
            taskList.add(task);
        }
        // The TASK mode tells ListViewNewsAdapter to lay these rows out as tasks.
        adapter = new ListViewNewsAdapter(context, taskList, ListViewNewsAdapter.TASK);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setImageSliderLayoutUrl(SliderLayout sliderLayout, Context context, List<? extends Object> list) {
        super.setImageSliderLayoutUrl(sliderLayout, context, list);
        // A HashMap iterates by hash, so the slides appear in an order unrelated to the order of
        // these put calls.
        HashMap<String,String> url_maps = new HashMap<String, String>();
        url_maps.put("Hannibal", "http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg");
        url_maps.put("Big Bang Theory", "http://img5.imgtn.bdimg.com/it/u=3638412718,2736228005&fm=21&gp=0.jpg");
        url_maps.put("House of Cards", "http://b.hiphotos.baidu.com/image/pic/item/7acb0a46f21fbe0902162efa6f600c338644ad90.jpg");
        url_maps.put("Game of Thrones", "http://e.hiphotos.baidu.com/image/pic/item/f11f3a292df5e0fe256664ef586034a85fdf72e6.jpg");

        // Builds one text slide per map entry, with the map key as its caption and the value as
        // its image.
        for(String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(context);
            // configure the slide
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Puts the caption into the slide's bundle under "extra" as well, so it can be read
            // back from the slide itself.
            textSliderView.getBundle()
                    .putString("extra",name);

            sliderLayout.addSlider(textSliderView);
        }
    }

    /**
     * Left empty, so a load-more gesture triggers no work.
     */
    @Override
    public void onLoad() throws InterruptedException {

    }

    /**
     * Left empty, so a pull-to-refresh gesture triggers no work.
     */
    @Override
    public void onRefresh() {

    }
}
