/*
 * Lists the user's own posts, each row showing the post image, title, post id and the date part of
 * its comment time. A row is built from the post-list layout once and then reused through a holder
 * stored as the row tag. The image URI goes to the shared image cache, and the date is formatted
 * with a pattern that keeps only year, month and day.
 */
package water.ruhr.cn.happycreate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.HotForum;

/**
 * 我的主题适配器
 */
public class MyForumAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    /**
     * This must not be null, because getCount calls size on it directly.
     */
    private List<HotForum> myForums;

    public MyForumAdapter(Context context, List<HotForum> myForums) {
        this.context = context;
        this.myForums = myForums;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myForums.size();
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
        // A new formatter is built on every getView call. Its pattern keeps only the calendar
        // date, so an epoch value of 0 shows as 1970-01-01 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.myforums_list_item, null);
            listItemView.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            listItemView.item_title = (TextView) convertView.findViewById(R.id.item_title);
            listItemView.item_postId = (TextView) convertView.findViewById(R.id.item_postId);
            listItemView.item_postDate = (TextView) convertView.findViewById(R.id.item_date);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        HPApplicationContext.IMAGE_CACHE.get(myForums.get(position).getImageUri(), listItemView.item_image);
        listItemView.item_title.setText(myForums.get(position).getPostTitle());
        // String concatenation turns the Integer id into text, so a null id shows as null instead
        // of throwing.
        listItemView.item_postId.setText(myForums.get(position).getPostId() + "");
        // The shown date comes from commentDate, not from publishDate.
        listItemView.item_postDate.setText(sdf.format(new Date(myForums.get(position).getCommentDate())));

        return convertView;
    }

    /**
     * Holds the four child views of one row so that recycled rows skip the findViewById lookups.
     */
    private final class ListItemView {
        private ImageView item_image;
        private TextView item_title;
        private TextView item_postId;
        private TextView item_postDate;

    }
}
