/*
 * Binds a non-null list of hot forum posts to rows. Each row shows image, title, author, comment
 * count and date, plus a text field that holds the post id and VIP id joined by a comma. Rows
 * reuse a holder kept in the view's tag, and getCount reads the list size directly.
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

public class HotForumAdapter extends BaseAdapter{
    private LayoutInflater listContainer;   //视图容器
    private List<HotForum> hotforums;
    private Context context;

    public HotForumAdapter(List<HotForum> hotforums, Context context) {
        this.hotforums = hotforums;
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotforums.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; the ids of a row are carried in its item_postId text instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        // Built on each bind with the default locale and time zone; it prints a two-digit year,
        // then month and day, separated by hyphens.
        SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd");
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.hot_forum_listview_item, null);
            listItemView.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            listItemView.item_title = (TextView) convertView.findViewById(R.id.item_title);
            listItemView.item_name = (TextView) convertView.findViewById(R.id.item_name);
            listItemView.item_discuss_count = (TextView) convertView.findViewById(R.id.item_count);
            listItemView.item_date = (TextView) convertView.findViewById(R.id.item_date);
            listItemView.item_postId = (TextView) convertView.findViewById(R.id.item_postId);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        HPApplicationContext.IMAGE_CACHE.get(hotforums.get(position).getImageUri(), listItemView.item_image);
        listItemView.item_title.setText(hotforums.get(position).getPostTitle());
        listItemView.item_name.setText(hotforums.get(position).getUserName());
        // Appending "" makes a String; an int passed to setText would be read as a string resource
        // id.
        listItemView.item_discuss_count.setText(hotforums.get(position).getCount() + "");
        // The comment date is taken as epoch milliseconds.
        listItemView.item_date.setText(sdf.format(new Date(hotforums.get(position).getCommentDate())));
        // For example, post 12 with VIP 7 gives the text "12,7".
        listItemView.item_postId.setText(hotforums.get(position).getPostId() + "," + hotforums.get(position).getVipId());
        return convertView;
    }

    public final class ListItemView {
        private ImageView item_image;
        private TextView item_title;
        private TextView item_name;
        private TextView item_date;
        private TextView item_discuss_count;
        private TextView item_postId;
    }
}
