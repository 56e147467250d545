/*
 * Lists the logged-in user's own forum posts in a pull-to-refresh list. It loads page 1 on open
 * and one more page per pull-up, opens a post's details on tap, and deletes a post after a confirm
 * dialog on long press. Without a login it opens LoginActivity and finishes at once. The list and
 * all item handlers read hotforums, which the first response fills and later pages extend. page
 * tracks the last page requested and is rolled back when a page fails. A successful delete
 * restarts the activity, so the list reloads from page 1.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.MyForumAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.HotForum;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class MyForumActivity extends BaseNoTabActivity {

    private PullToRefreshListView my_listview;
    private MyForumAdapter adapter;
    /**
     * Stays null until the first page arrives. The click and long-click handlers index into it,
     * and pull-up refuses to load more while it is null.
     */
    public List<HotForum> hotforums;
    /**
     * The highest page requested so far. It is raised before each pull-up request and lowered
     * again on failure.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A vipId of -1 is treated as not logged in.
        final  int vipId = HPApplicationContext.getVipId(this);
        if (vipId == -1) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
            // Returning here skips the layout and every listener, so the refresh listener below is
            // reached only on the logged-in path.
            return;
        } else {
            setContentView(R.layout.listview_myforums);
            ButterKnife.inject(this);
            my_listview = (PullToRefreshListView) findViewById(R.id.my_forums_listview);
            // Only pulling from the end of the list is enabled, which is why onPullDownToRefresh
            // below is empty.
            my_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            initBaseActivity();

            //加载请求用户所有帖子
            Map<String, String> map = new HashMap<String, String>();
            // The user id and page are sent as strings. This first load always asks for page 1,
            // whatever the page field holds.
            map.put("userId", vipId + "");
            map.put("page", "1");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/forum_list.do", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Gson gosn = new Gson();
                    try {
                        // The list is built only when "error" is true. When it is false, the list
                        // stays empty and no message is shown.
                        boolean flag = (boolean) jsonObject.get("error");
                        if (flag == true) {
                            Object result = jsonObject.get("forums");
                            hotforums = gosn.fromJson(result.toString(), new TypeToken<List<HotForum>>() {
                            }.getType());
                            // hotforums and adapter are set together in this branch, so the null
                            // check on hotforums in pull-up also ensures that adapter exists.
                            adapter = new MyForumAdapter(MyForumActivity.this, hotforums);
                            my_listview.setAdapter(adapter);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    SnackbarUtil.make(my_listview, "网络异常").show();
                }
            }, map);
            HPApplicationContext.QUEUE.add(jsonObjectRequest);

            //执行监听，进入帖子详情
            my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyForumActivity.this, ForumDetailActivity.class);
                    // The clicked position is one more than the hotforums index: position 1 opens
                    // hotforums[0].
                    intent.putExtra("postId", hotforums.get(position - 1).getPostId());
                    startActivity(intent);
                }
            });

            //  删除发布的帖子
            my_listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {   //设置长按监听
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView  listView = my_listview.getRefreshableView(); //获取刷到适膨张器listView的实例
                    // Expects the adapter's getItem to return an Integer, which is then used as
                    // the index into hotforums.
                    Integer id_integer = (Integer) listView.getAdapter().getItem(position);  //获取item中的帖子ID

                    // Kept final so the dialog's confirm listener can send it.
                    final int post_id = hotforums.get(id_integer).getPostId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyForumActivity.this);
                    builder.setMessage("确认要删除吗?");
                    builder.setTitle("删除");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("postId", post_id+"");
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/del_post.do",new Response.Listener<JSONObject>() {
                                                            @Override
                                                            public void onResponse(JSONObject jsonObject) {
                                                                try {
                                                                    // As the toast messages show, result 2 means the
                                                                    // post id was not found, 1 means deletion failed,
                                                                    // and 0 means it succeeded.
                                                                    int result =  (int) jsonObject.get("result");
                                                                    if(result ==2){
                                                                        Toast toast = Toast.makeText(getApplicationContext(), "获取的帖子编号不存在", Toast.LENGTH_SHORT);
                                                                        toast.show();
                                                                        dialog.dismiss();
                                                                    }else if(result ==1){
                                                                        Toast toast = Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
                                                                        toast.show();
                                                                        dialog.dismiss();
                                                                    }else if(result==0){
                                                                        Toast toast = Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
                                                                        toast.show();
                                                                        // On success the screen is replaced by a fresh
                                                                        // instance, which fetches page 1 again instead of
                                                                        // removing the row locally.
                                                                        Intent intent = new Intent(MyForumActivity.this,MyForumActivity.class);
                                                                        startActivity(intent);
                                                                        MyForumActivity.this.finish();
                                                                        dialog.dismiss();
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            };}, new Response.ErrorListener() {
                                                        // A network error during deletion shows nothing.
                                                        @Override
                                                        public void onErrorResponse(VolleyError volleyError) {
                                                        }
                                                    }, map);
                            HPApplicationContext.QUEUE.add(jsonObjectRequest);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });
                    builder.create().show();
                    // Returning true consumes the long press, so it is not also handled as a
                    // click.
                    return true;
                }
            });
        }
            //执行 上拉刷新帖子信息
        my_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No further page before the first one has arrived.
                if (hotforums == null) {
                    my_listview.onRefreshComplete();
                    return;
                }
                // Incremented before sending, so the request asks for the next page. For example,
                // after page 1 is shown, a pull-up asks for page 2.
                page++;
                Map<String, String> prams = new HashMap<String, String>();
                prams.put("userId", vipId+"");
                prams.put("page", page+"");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/forum_list.do", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Gson gosn = new Gson();
                        try {
                            boolean flag = (boolean) jsonObject.get("error");
                            if (flag == true) {
                                Object result = jsonObject.get("forums");
                                List<HotForum> list = gosn.fromJson(result.toString(), new TypeToken<List<HotForum>>() {
                                }.getType());
                                // New posts are appended to hotforums, the list given to the
                                // adapter on first load, and the adapter is then told to redraw.
                                hotforums.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Rolling back lets the next pull-up ask for the same page again.
                                // A failed page 2 sets page back to 1, and the next pull-up asks
                                // for 2 again.
                                page--;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block so the refresh indicator is released whether
                        // or not a page was added.
                        my_listview.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("ccccc",volleyError.toString());
                        // Same rollback as when "error" is false, which keeps page at the last
                        // page actually loaded.
                        page--;
                        my_listview.onRefreshComplete();
                    }
                }, prams);
                HPApplicationContext.QUEUE.add(jsonObjectRequest);
            }
        });

    }

    @Override
    protected String initTitle() {
        return "帖子";
    }
}
