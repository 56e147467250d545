/*
 * Shows one forum post with its paged list of replies, and lets the user post a reply or open the
 * post author's company page. onCreate puts a header (author, time, title, body, image) and a
 * footer (reply box and submit button) around a pull-to-refresh list. It then requests page 1 of
 * forum/forum_and_discusses.do, which fills the header, the `detail` field and the `discusses`
 * list that backs the adapter. Pulling up from the end requests the next page and appends it to
 * that same list. After a reply is accepted, refreshData resets paging to 1 and replaces the list
 * contents in place. The head-picture click reads `detail`, so it depends on the first response
 * having been handled.
 */
package water.ruhr.cn.happycreate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.DiscussAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.ForumDetail;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.bean.base.ForumDiscusses;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class ForumDetailActivity extends BaseNoTabActivity implements View.OnClickListener{

    private ImageView image_my_headPictrue,image_forum_pictrue;
    private TextView txt_forum_title,txt_forum_content,txt_publish_time,txt_my_name,txt_discuss_content;
    private Button btn_submit_discuss;
    /**
     * Post id as text, set once in onCreate and sent as "postId" when a reply is submitted.
     */
    private String post_id;

    private View head;
    private View foot;

    /**
     * Parsed post from the first response; it stays null until that response is handled, and the
     * author click reads its vip id.
     */
    private ForumDetail detail ;

    private DiscussAdapter adapter;
    private PullToRefreshListView listview_discusses;

    /**
     * Backing list of the adapter, created from the first response. Load-more appends to it and
     * refreshData clears and refills it, so the adapter keeps seeing the same instance and
     * notifyDataSetChanged shows the change.
     */
    private List<ForumDiscusses> discusses;

    /**
     * Last page requested. Load-more increments it before sending and decrements it again on "no
     * more" or on a network error. For example, with pages 1 and 2 loaded, a pull sends page 3; if
     * that page is empty, page drops back to 2, so the next pull asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        ButterKnife.inject(this);
        // The header is inflated without a parent, so its child views are looked up on `head`
        // itself, because they are not yet part of the activity's hierarchy.
        head = LayoutInflater.from(this).inflate(R.layout.forum_detail_head, null);
        image_my_headPictrue = (ImageView) head.findViewById(R.id.my_head_pictrue);
        txt_my_name = (TextView) head.findViewById(R.id.my_name);
        txt_publish_time = (TextView) head.findViewById(R.id.publish_time);
        txt_forum_title = (TextView) head.findViewById(R.id.text_title);
        txt_forum_content = (TextView) head.findViewById(R.id.text_content);
        image_forum_pictrue = (ImageView) head.findViewById(R.id.forum_image);

        image_my_headPictrue.setOnClickListener(this);

        listview_discusses = (PullToRefreshListView) findViewById(R.id.listview_discuss);
        // Only pull-up from the end is enabled, which is used for loading more replies.
        listview_discusses.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        foot = LayoutInflater.from(this).inflate(R.layout.forum_detail_foot, null);
        txt_discuss_content = (TextView) foot.findViewById(R.id.edit_discuss);
        btn_submit_discuss = (Button) foot.findViewById(R.id.btn_submit);
        btn_submit_discuss.setOnClickListener(this);

        // Header and footer are added here, before setAdapter runs in the response callback, which
        // ListView requires on older Android versions.
        listview_discusses.getRefreshableView().addHeaderView(head);
        listview_discusses.getRefreshableView().addFooterView(foot);

        initBaseActivity();


        // The fixed default is used when the intent carries no "postId" extra.
        int postId = getIntent().getIntExtra("postId",81);
        post_id=postId+"";


        Map<String,String> map =new HashMap<>();
        map.put("forumId",""+postId);
        map.put("page","1");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/forum_and_discusses.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                try {
                    // The response carries a "forum" object, the viewer's "myPictrue" URL and a
                    // "discusses" array. A missing key throws JSONException, which is caught
                    // below, and any views not yet filled stay empty.
                    Object object = jsonObject.get("forum");
                    String myHeadPictrue = jsonObject.getString("myPictrue");//我的头像
                    HPApplicationContext.IMAGE_CACHE.get(myHeadPictrue,image_my_headPictrue);
                    detail =  gson.fromJson(object.toString(), new TypeToken<ForumDetail>() {}.getType());
                    txt_my_name.setText(detail.getUserName());
                    // A throwaway DiscussAdapter is built only to reuse its convertTime formatting
                    // for the publish date.
                    txt_publish_time.setText(new DiscussAdapter().convertTime(detail.getPublishDate()));
                    txt_forum_title.setText(detail.getPostTitle());
                    // `title` is inherited from the base activity, so the post title also replaces
                    // the fixed "帖子详情" title.
                    title.setText(detail.getPostTitle());
                    txt_forum_content.setText(detail.getPostContent());
                    // The post image view is hidden when the URI is empty or null; otherwise the
                    // shared image cache loads it into the view.
                    if("".equals(detail.getImageUri())||detail.getImageUri()==null){
                        image_forum_pictrue.setVisibility(View.GONE);
                    }else{
                        HPApplicationContext.IMAGE_CACHE.get(detail.getImageUri(),image_forum_pictrue);
                    }
                    object = jsonObject.get("discusses");
                    // Replaces `discusses` with the parsed first page and builds the adapter over
                    // it; later pages mutate this list.
                    discusses =  gson.fromJson(object.toString(), new TypeToken<List<ForumDiscusses>>() {}.getType());
                    adapter = new DiscussAdapter(ForumDetailActivity.this,discusses);

                        listview_discusses.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(listview_discusses, "网络异常").show();
            }
        },map);
        // Cancelling by tag before the add drops any earlier initial load still pending. It does
        // not drop this request, which is added afterwards. onDestroy cancels the same tag.
        jsonObjectRequest.setTag("initForum");
        HPApplicationContext.QUEUE.cancelAll("initForum");

        HPApplicationContext.QUEUE.add(jsonObjectRequest);


        // set refesh listener
        listview_discusses.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down is not enabled by the mode set above, so this only ends the refresh
                // state.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // load more
                // No further page before the first one has arrived.
                if (discusses == null) {
                    listview_discusses.onRefreshComplete();
                    return;
                }
                // The page is advanced before the parameters are built, so the request asks for
                // the next unseen page.
                page++;
                Map<String,String> prams = new HashMap<>();
                prams.put("forumId",""+postId);
                prams.put("page",""+page);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/forum_and_discusses.do", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Gson gson = new Gson();
                        try {
                                // Despite its name, true means the response holds further replies.
                                // False rolls `page` back so a later pull retries the same page
                                // number. A non-Boolean value would fail the cast.
                                boolean flag = (boolean) jsonObject.get("error");//判断是否还有更多的数据
                                if(!flag){
                                    page--;
                                    SnackbarUtil.make(refreshView,"没有更多评论.").show();
                                }else{
                                    Object object = jsonObject.get("discusses");
                                    List<ForumDiscusses> temp =  gson.fromJson(object.toString(), new TypeToken<List<ForumDiscusses>>() {}.getType());
                                    // New replies are appended to the shared list, and the adapter
                                    // is told to redraw.
                                    discusses.addAll(temp);
                                    adapter.notifyDataSetChanged();
                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after either branch, and also after a caught JSONException, so the
                        // footer spinner always stops once a response arrives.
                        listview_discusses.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Undo the increment so the failed page is requested again on the next
                        // pull.
                        page--;
                        listview_discusses.onRefreshComplete();
                    }
                },prams);
                // This request has no tag, so onDestroy's cancelAll does not remove it.
                HPApplicationContext.QUEUE.add(jsonObjectRequest);
            }
        });
    }

    @Override
    protected String initTitle() {
        // Title text handed to the base activity.
        return "帖子详情";
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_submit:
                String discuss = txt_discuss_content.getText().toString().trim();
                // Rejects replies that are empty after trimming or that equal the placeholder text
                // "写回帖".
                if("写回帖".equals(discuss)||"".equals(discuss)||discuss==null){
                    Toast  toast = Toast.makeText(getApplicationContext(), "回帖内容不能为空或者是默认值", Toast.LENGTH_SHORT);
                    toast.show();
                }else{

                    int vipId = HPApplicationContext.getVipId(this);
                    // A vip id of -1 means no one is signed in, so the user is sent to
                    // LoginActivity instead and nothing is posted.
                    if(vipId == -1){
                        //说明还没有登录
                        Toast  toast = Toast.makeText(getApplicationContext(), "想要评论该帖子得先登陆", Toast.LENGTH_SHORT);
                        toast.show();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                    Map<String,String> map = new HashMap<>();
                    map.put("vipId",""+vipId);
                    map.put("postId",post_id);
                    map.put("content",discuss);

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/addDiscuss.do", new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // A "reback" of 1 means the reply was rejected and 2 means it was
                                // stored. Any other value produces no message.
                                int result = jsonObject.getInt("reback");
                                if(result == 1){

                                    Toast  toast = Toast.makeText(getApplicationContext(), "添加评论失败", Toast.LENGTH_SHORT);
                                    toast.show();
                                }else if(result==2){
                                    Toast  toast = Toast.makeText(getApplicationContext(), "添加评论成功", Toast.LENGTH_SHORT);
                                    toast.show();

                                    //成功之后 清除文本框内容,刷新数据
                                    txt_discuss_content.setText(null);
                                    // Reloads page 1 so the new reply appears in the list. It
                                    // reuses the same endpoint as the first load.
                                    Map<String,String> params = new HashMap<>();
                                    params.put("forumId",""+post_id);
                                    params.put("page","1");
                                    refreshData(params);

                                    //强制关闭键盘
                                    InputMethodManager imm = (InputMethodManager)getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                                    // toggleSoftInput flips the keyboard's current state;
                                    // HIDE_NOT_ALWAYS is passed as the hide flag.
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // Network failures on submit are silently ignored; the typed text stays in
                        // the box.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    },map);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);

                }
                break;

            case R.id.my_head_pictrue:
                //如果点击了我,我,我,我的头像,得跳转到对应的公司
                Map<String,String> params = new HashMap<>();
                // Looks up the author of the loaded post, with "searchType" set to 1.
                params.put("vipId",""+detail.getVipId());
                params.put("searchType",String.valueOf(1));
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "vip/detailInfo.do", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {

                            // The company screen opens only when "state" is true and ParseVipData
                            // returns a vip. Either failure shows the same "no company" message.
                            boolean success = jsonObject.getBoolean("state");
                            if(success){
                                //有公司信息
                                NewVip vip = ParseVipData.parseVip(jsonObject,"data");
                                if(vip == null){
                                    SnackbarUtil.make(v,"此领袖没有公司").show();
                                }else {
                                    Bundle bundle = new Bundle();
                                    // The vip goes through the Bundle as a Serializable, which
                                    // ShowVipInfoActivity receives under the key "vip".
                                    bundle.putSerializable("vip",vip);
                                    Intent intent = new Intent(ForumDetailActivity.this,ShowVipInfoActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }else {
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
                },params);
                jsonObjectRequest.setTag("over");

                HPApplicationContext.QUEUE.add(jsonObjectRequest);

                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Only requests tagged "initForum" are cancelled here; load-more, reply and refresh
        // requests carry other tags or none.
        HPApplicationContext.QUEUE.cancelAll("initForum");
    }

    /**
     * Resets paging to 1 and reloads the first page. When the "error" flag is true, it swaps the
     * list contents in place. When the flag is false, it returns and leaves the list as it was.
     */
    private void refreshData(final Map<String,String> prams){
        page = 1;

        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/forum_and_discusses.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                try {
                    boolean flag = (boolean) jsonObject.get("error");//判断是否还有更多的数据
                    if(!flag){
                        return;
                    }else{
                        Object object = jsonObject.get("discusses");
                        List<ForumDiscusses> temp =  gson.fromJson(object.toString(), new TypeToken<List<ForumDiscusses>>() {}.getType());

                        // The list is created if no first response has arrived yet, so clear and
                        // addAll have something to act on.
                        if(discusses==null){
                            discusses = new ArrayList<ForumDiscusses>();
                        }
                        // Clearing and refilling, rather than reassigning, keeps the instance the
                        // adapter holds.
                        discusses.clear();
                        discusses.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listview_discusses.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },prams);
        HPApplicationContext.QUEUE.add(jsonObjectRequest1);
    }
}
