/*
 * Backs a list of news rows in which one adapter shows tasks, VIP members or angels, chosen by a
 * string tag fixed at construction. Each row is inflated once from the news layout, and its child
 * views are kept in a holder stored as the row's tag so later calls reuse them. getView casts each
 * list element to the class that matches the tag and reads an image URL, a title and a content
 * text from it. It shows the trailing arrow for VIP and angel rows only, and images go through the
 * application-wide image cache.
 */
package water.ruhr.cn.happycreate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Angel;
import water.ruhr.cn.happycreate.bean.Vip;
import water.ruhr.cn.happycreate.bean.base.BaseTask;

/**
 * 新消息、新导师、新策展适配器
 */
public class ListViewNewsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Every element must be of the class that matches tag (BaseTask, Vip or Angel), because
     * getView casts without a check and a mismatch throws ClassCastException.
     */
    private List<?> tasks;
    /**
     * These are the accepted values of tag. getView compares them with equals, so any other string
     * leaves every row blank.
     */
    public static final String TASK = "task";
    public static final String VIP = "vip";
    public static final String ANGEL = "angel";
    /**
     * This holds the row currently being bound. It is reassigned on every getView call, so it
     * carries nothing from one row to the next.
     */
    ViewHolder viewHolder;
    private boolean isShowHeaderView = false;
    private static final int FIRST = 0;
    private String tag;
    private View headerView;

    public ListViewNewsAdapter(Context context, List<?> tasks, String tag) {
        mInflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.tag = tag;
    }

    public ListViewNewsAdapter(Context context, List<?> tasks, String tag, View headerView) {
        mInflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.tag = tag;
        this.headerView = headerView;
        isShowHeaderView = true;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row without a holder tag is treated like a fresh one and inflated again, so
        // the cast in the else branch only sees rows this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_news, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.title_image);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.title_content);
            viewHolder.arror = (ImageView) convertView.findViewById(R.id.leader_arror);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With an unknown tag all three stay null, so the row shows empty text and no picture.
        String imageUrl = null, title = null, content = null;
        if (TASK.equals(tag)) {
            Log.i("task length", tasks.size() + "");
            BaseTask task = (BaseTask) tasks.get(position);
            imageUrl = task.getTitleImageUrl();
            title = task.getTitle();
            content = task.getIntroduce();
            // Rows are recycled, so each branch sets the arrow's visibility explicitly rather than
            // relying on the layout default.
            viewHolder.arror.setVisibility(View.GONE);
        } else if (VIP.equals(tag)) {
            Vip vip = (Vip) tasks.get(position);
            imageUrl = vip.getImageUrl();
            title = vip.getUserName();
            content = vip.getVitae();
            viewHolder.arror.setVisibility(View.VISIBLE);
        } else if (ANGEL.equals(tag)) {
            Angel angel = (Angel) tasks.get(position);
            imageUrl = angel.getImageUrl();
            Log.i("list", imageUrl + "");
            title = angel.getUserName();
            content = angel.getVitae();
            viewHolder.arror.setVisibility(View.VISIBLE);
        }
        // A null URL skips the cache lookup and clears the recycled picture.
        if (imageUrl != null) {
            HPApplicationContext.IMAGE_CACHE.get(imageUrl, viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }
        viewHolder.tvTitle.setText(title);
        viewHolder.tvContent.setText(content);
        return convertView;
    }

    /**
     * item中控件
     */
    class ViewHolder {
        ImageView imageView;
        TextView tvTitle;
        TextView tvContent;
        ImageView arror;
    }
}
