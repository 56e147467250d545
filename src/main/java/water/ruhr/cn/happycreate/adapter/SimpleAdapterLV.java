package water.ruhr.cn.happycreate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.bean.base.BaseTask;

/**
 * 政策列表适配器，每行只显示标题
 */
public class SimpleAdapterLV extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<BaseTask> tasks;
    private int layout;

    /**
     * The layout must hold a TextView with the id simple_text.
     */
    public SimpleAdapterLV(Context context, List<BaseTask> tasks, int layout) {
        this.tasks = tasks;
        this.layout = layout;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView == null) {
            convertView = listContainer.inflate(layout, null);
            title = (TextView) convertView.findViewById(R.id.simple_text);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        title.setText(tasks.get(position).getTitle());
        return convertView;
    }
}
