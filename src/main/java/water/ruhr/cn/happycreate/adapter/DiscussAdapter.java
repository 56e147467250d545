/*
 * Renders forum comments, each with avatar, name, relative age and text, and turns a tap on an
 * avatar into a lookup of that commenter's VIP record. A null list yields one placeholder row,
 * because getCount reports 1 for null; an empty list reports 0 rows. Rows reuse a holder stored as
 * the view's tag. An avatar tap posts vipId and searchType=1 to the detail endpoint on the shared
 * queue. The reply either opens ShowVipInfoActivity with the parsed record or shows a snackbar.
 */
package water.ruhr.cn.happycreate.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.bean.base.ForumDiscusses;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.ShowVipInfoActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class DiscussAdapter extends BaseAdapter {
    private LayoutInflater listContainer;   //视图容器
    private List<ForumDiscusses> discusses;
    private Context context;
    private static final String TAG = "DiscussAdapter";

    public DiscussAdapter() {}
    public DiscussAdapter(Context context, List<ForumDiscusses> discusses) {
        this.context = context;
        this.discusses = discusses;
        this.listContainer = LayoutInflater.from(context);
    }

    public int getCount() {
        // Null reports one row so that getView can show the placeholder layout; an empty list
        // gives 0 and shows nothing.
        return (discusses == null) ? 1 : discusses.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the ForumDiscusses entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (discusses == null || discusses.size() == 0) {
            // The placeholder is inflated fresh each time and never tagged, which is why the check
            // below also rebuilds when a recycled view has no tag.
            convertView = listContainer.inflate(R.layout.noitem_layout, null);
            return convertView;
        }
        if (convertView == null || convertView.getTag() == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.listview_forum_detail, null);
            listItemView.image_discussor = (ImageView) convertView.findViewById(R.id.image_discussor);
            listItemView.txt_name = (TextView) convertView.findViewById(R.id.discussor_name);
            listItemView.txt_date = (TextView) convertView.findViewById(R.id.discuss_date);
            listItemView.txt_content = (TextView) convertView.findViewById(R.id.discuss_content);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // Loads the commenter's picture URL into the avatar view through the shared image cache.
        HPApplicationContext.IMAGE_CACHE.get(discusses.get(position).getUserPictrue(), listItemView.image_discussor);
        listItemView.txt_name.setText(discusses.get(position).getUserName());
        listItemView.txt_date.setText(convertTime(discusses.get(position).getCommentDate()));
        listItemView.txt_content.setText(discusses.get(position).getCommentContent());

        //跳转到该领袖的首页
        listItemView.image_discussor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("vipId", discusses.get(position).getVipId() + "");
                params.put("searchType", String.valueOf(1));
                JsonObjectRequest jsonObjectRequest =
                        new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "vip/detailInfo.do", new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                try {
                                    // getBoolean throws JSONException if "state" is missing or not
                                    // a boolean; the catch below only prints it, so the user sees
                                    // nothing.
                                    boolean result = jsonObject.getBoolean("state");
                                    if (result) {
                                        //解析领袖信息
                                        NewVip vip = ParseVipData.parseVip(jsonObject, "data");
                                        // A null record and a false state show the same message.
                                        if(vip==null) SnackbarUtil.make(v,"此领袖没有公司").show();

                                        else {
                                            Bundle bundle = new Bundle();
                                            // The record travels as a Serializable extra under the
                                            // key "vip".
                                            bundle.putSerializable("vip", vip);
                                            Intent intent = new Intent(context, ShowVipInfoActivity.class);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        SnackbarUtil.make(v,"此领袖没有公司").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                SnackbarUtil.make(v,"网络异常").show();
                            }
                        }, params);
                // The "over" tag lets the queue cancel this request together with others that
                // carry the same tag.
                jsonObjectRequest.setTag("over");
                HPApplicationContext.QUEUE.add(jsonObjectRequest);
            }
        });
        return convertView;
    }
    /**
     * View holder kept as the row's tag so that findViewById runs only when a row is inflated.
     */
    public final class ListItemView {
        private ImageView image_discussor;
        private TextView txt_name;
        private TextView txt_date;
        private TextView txt_content;
    }

    /**
     * 将时间戳转化为具体的时间差描述性字符串
     */
    public String convertTime(long time) {
        // Whole minutes elapsed, truncated: 90 minutes gives "1小时前", 3000 minutes gives 3000/1440
        // = "2天前". Years use 366-day units. A timestamp in the future gives negative minutes,
        // which fall into the first branch.
        long minutes=(System.currentTimeMillis() - time) / 1000 / 60;
        if(minutes<60) return minutes+"分钟前";
        else if(60<=minutes&&minutes<24*60) return minutes/60+"小时前";
        else if(24*60<=minutes&&minutes<24*60*366) return minutes/(24*60)+"天前";
        else return minutes/(366*24*60)+"年前";
    }
}
