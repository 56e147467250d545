/*
 * Binds comment messages to rows that show the commenter's picture, the post's picture, the
 * commenter's name, the comment text, its time and the post id. Rows follow the holder pattern: a
 * row is inflated on first use, its child views are kept in a ListItemView set as the row tag, and
 * they are read back when the list hands in a recycled row. Both pictures load through the
 * application-wide image cache, and revertTime turns the millisecond timestamp into text.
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
import water.ruhr.cn.happycreate.bean.Messages;

/**
 * 消息适配器
 */
public class MessagesAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    /**
     * This must not be null, because getCount calls size on it directly. It is read on every call,
     * so changes show once the adapter is told its data changed.
     */
    private List<Messages> messages;

    public MessagesAdapter(Context context, List<Messages> messages) {
        this.context = context;
        this.messages = messages;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // Any non-null recycled row is trusted to carry the ListItemView tag set below.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.listview_discusses_item, null);

            listItemView.iamge_user = (ImageView) convertView.findViewById(R.id.image_user);
            listItemView.image_forum = (ImageView) convertView.findViewById(R.id.iamge_forum);
            listItemView.txt_userName = (TextView) convertView.findViewById(R.id.txt_userName);
            listItemView.txt_discussContent = (TextView) convertView.findViewById(R.id.txt_discuss_content);
            listItemView.txt_discussDate = (TextView) convertView.findViewById(R.id.txt_discuss_date);
            listItemView.txt_forumId = (TextView) convertView.findViewById(R.id.txt_postId);

            convertView.setTag(listItemView);

        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // Each value is fetched again through messages.get(position), so the element at that
        // position must not be null.
        HPApplicationContext.IMAGE_CACHE.get(messages.get(position).getUserPictrue(), listItemView.iamge_user);
        HPApplicationContext.IMAGE_CACHE.get(messages.get(position).getPostPictrue(), listItemView.image_forum);
        listItemView.txt_userName.setText(messages.get(position).getUserName());
        listItemView.txt_discussContent.setText(messages.get(position).getCommentContent());
        listItemView.txt_discussDate.setText(revertTime(messages.get(position).getCommentDate()));
        listItemView.txt_forumId.setText(String.valueOf(messages.get(position).getPostId()));
        return convertView;
    }

    /**
     * Formats epoch milliseconds as a two-digit year, month, day, hour and minute in the device's
     * default time zone. For example, 0 becomes 70-01-01 00:00 in UTC. A new formatter is built on
     * each call, so no formatter is shared between calls.
     */
    public String revertTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        return sdf.format(new Date(date));
    }


    /**
     * Holds the six child views of one row. The outer class writes the private fields directly.
     */
    public final class ListItemView {
        private ImageView iamge_user;
        private TextView txt_userName;
        private TextView txt_discussContent;
        private TextView txt_discussDate;
        private ImageView image_forum;
        private TextView txt_forumId;
    }
}
