/*
 * Backs a two-level expandable list. Each group row shows an icon and name from groupData, and
 * each child row shows a name/value pair from the matching inner list of childData. Group rows
 * swap the arrow image by expansion state and call the registered OnExpandListener on every bind,
 * so setmOnExpandListener must be called before the list is shown. Child rows for the two intro
 * keys open DetailInfoActivity with the full text when it is at least 20 characters long. The last
 * child of each group hides its divider.
 */
package water.ruhr.cn.happycreate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.ui.DetailInfoActivity;

/**
 * 个人资料，公司资料ExpandListView
 */
public class ExpandListViewAdapter extends BaseExpandableListAdapter {
    private List<Info> infos;
    private List<List<Info>> childInfos;
    private Context context;
    private OnExpandListener mOnExpandListener;

    public interface OnExpandListener {
        void update();
    }

    public void setmOnExpandListener(OnExpandListener mOnExpandListener) {
        this.mOnExpandListener = mOnExpandListener;
    }

    public ExpandListViewAdapter(Context context, List<Info> groupData, List<List<Info>> childData) {
        this.context = context;
        this.infos = groupData;
        this.childInfos = childData;
    }

    public int getGroupCount() {
        return infos.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A null or empty outer list gives 0 children for every group. Otherwise childData needs
        // an inner list at each group index, or get throws IndexOutOfBoundsException.
        return (childInfos == null || childInfos.size() == 0) ? 0 : childInfos.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return infos.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child position, not the Info object.
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // No holder is kept; the three views are looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple2, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.list_icon);
        TextView textView = (TextView) convertView.findViewById(R.id.simple_text);
        ImageView arror = (ImageView) convertView.findViewById(R.id.arrow);
        textView.setTextColor(Color.parseColor("#7c7c7c"));
        if (isExpanded) {
            arror.setImageResource(R.mipmap.arrow_down);
        } else {
            arror.setImageResource(R.mipmap.arrow_right);
        }
        // Runs on every group bind, not only on expand or collapse; a null listener throws
        // NullPointerException here.
        mOnExpandListener.update();
        // Layout params are in pixels, so the icon is 40x40 px on every density; the new size
        // applies at the next layout pass.
        icon.getLayoutParams().height = 40;
        icon.getLayoutParams().width = 40;
        icon.setBackgroundResource(infos.get(groupPosition).getIconRes());
        textView.setText(infos.get(groupPosition).getName());
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_listview_item, null);
        }
        final TextView textView = (TextView) convertView.findViewById(R.id.expand_key);
        final TextView tvValue = (TextView) convertView.findViewById(R.id.expand_value);
        textView.setText(childInfos.get(groupPosition).get(childPosition).getName());
        // Only the two intro rows get a click handler, matched on the key text set just above; a
        // recycled view of another row loses the one it had.
        if ("个人简介".equals(textView.getText().toString()) || "公司简介".equals(textView.getText().toString())) {
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String tvString = tv.getText().toString();
                    // Shorter intros are already shown in full and do not open the detail screen;
                    // for example, 19 characters does nothing.
                    if (tvString != null && tvString.length() >= 20) {
                        Intent intent = new Intent(v.getContext(), DetailInfoActivity.class);
                        intent.putExtra("intro", tvString);
                        // The title is read from the key view at click time, so it matches
                        // whatever row the view currently shows.
                        intent.putExtra("title", textView.getText().toString());
                        v.getContext().startActivity(intent);
                    }
                }
            });
        } else {
            tvValue.setOnClickListener(null);
        }
        tvValue.setText(childInfos.get(groupPosition).get(childPosition).getValue());
        View v = convertView.findViewById(R.id.bottom_line);
        textView.setTextColor(Color.parseColor("#7c7c7c"));
        tvValue.setTextColor(Color.parseColor("#7c7c7c"));
        // For a group with 3 children, only child 2 hides its divider and keeps 10 px of spacing;
        // the others show a 2 px line.
        if (childPosition == childInfos.get(groupPosition).size() - 1) {
            v.setVisibility(View.INVISIBLE);
            v.getLayoutParams().height = 10;
        } else {
            v.setVisibility(View.VISIBLE);
            v.getLayoutParams().height = 2;
        }
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Group rows read iconRes and name; child rows read name and value.
     */
    public static class Info {
        private int iconRes;
        private String name;
        private int arrorRes;
        private String value;

        public Info(int iconRes, String name, int arrorRes) {
            this.iconRes = iconRes;
            this.name = name;
            this.arrorRes = arrorRes;
        }

        public Info() {
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getArrorRes() {
            return arrorRes;
        }

        public void setArrorRes(int arrorRes) {
            this.arrorRes = arrorRes;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
