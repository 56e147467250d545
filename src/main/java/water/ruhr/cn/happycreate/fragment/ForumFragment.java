/*
 * Shows a pull-to-refresh list of hot forum posts and lets a logged-in member publish a new post
 * with an optional picture. onCreateView fetches page 1 from forum/hotForums.do, parses it with
 * Gson into hotforums and wraps that list in a new adapter. Pull-down asks the server for posts
 * newer than the first entry's count and puts them in front; pull-up fetches the next page onto
 * the end of the same list and moves the page counter. onClick opens a full-screen
 * TakeForumDialog: its picture button starts a gallery pick whose result comes back through
 * result() and is drawn into the dialog, and its submit button sends the post, with the picture
 * Base64-encoded, to forum/addForum.do, after which refresh() reloads page 1. Every request
 * carries TAG so onDestroyView and onDestroy can cancel whatever is still queued.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.HotForumAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.HotForum;
import water.ruhr.cn.happycreate.dialog.TakeForumDialog;
import water.ruhr.cn.happycreate.ui.ForumActivity;
import water.ruhr.cn.happycreate.ui.ForumDetailActivity;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.util.ImageLoader;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class ForumFragment extends Fragment implements View.OnClickListener ,ForumActivity.OnResultListener{
    private Button take_forum;
    private PullToRefreshListView listview_refeesh;
    private HotForumAdapter adpater;
    /**
     * Backing data for adpater: null until the first page arrives, replaced as a whole by the
     * first load and refresh(), and grown in place by pull-down (at the front) and pull-up (at the
     * end).
     */
    private List<HotForum> hotforums;
    /**
     * Holds only the most recently opened compose dialog; result() and the submit callbacks read
     * its views, so opening another dialog changes which one they act on.
     */
    private TakeForumDialog dialog;

    //分页计数器
    private int page=1;
    //覆写start startActivtyForResult方法的时候使用
    private static final int PICTRUE=200;
    /**
     * Set on every Volley request in this class so they can be cancelled together, and also used
     * as the log tag.
     */
    private static final String TAG = "ForumFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hot_forum, null);
        take_forum = (Button) view.findViewById(R.id.btn_take_forum);
        take_forum.setOnClickListener(this);
        listview_refeesh = (PullToRefreshListView) view.findViewById(R.id.hot_forum);
        //刷新模式
        listview_refeesh.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load always asks for page 1, which matches the starting value of page.
        Map<String,String> map=new HashMap<String, String>();
        map.put("page","1");
        //实例化请求类，返回
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/hotForums.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson=new Gson();
                try {
                    // hotForums holds either the literal text "no data" or a JSON array of posts;
                    // the trimmed text check separates the two before Gson parses the array into
                    // HotForum beans.
                    Object object= jsonObject.get("hotForums");
                    if("no data".equals(object.toString().trim())){
                        Toast toast=Toast.makeText(ForumFragment.this.getActivity().getApplicationContext(),"数据库中没有相应的数据",Toast.LENGTH_SHORT);
                        toast.show();
                    }else {
                        hotforums = gson.fromJson(object.toString(),new TypeToken<List<HotForum>>(){}.getType());
                        // The adapter receives the parsed list object itself; the pull-down and
                        // pull-up handlers later add to this same list and then call
                        // notifyDataSetChanged.
                        adpater = new HotForumAdapter(hotforums, view.getContext());
                        listview_refeesh.setAdapter(adpater);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
               // Only errors that carry a cause are logged; on failure the list stays as it was.
               if(volleyError.getCause()!=null){
                   Log.i(TAG,volleyError.getCause().toString());
               }
            }
        },map);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        listview_refeesh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ForumFragment.this.getActivity(),ForumDetailActivity.class);
                // The pull-to-refresh list counts its header as row 0, so the first post arrives
                // as position 1 and maps to hotforums index 0.
                intent.putExtra("postId",hotforums.get(position-1).getPostId());
                startActivity(intent);
            }
        });
        //下拉刷新和上拉加载监听器
        listview_refeesh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final  PullToRefreshBase<ListView> refreshView) {
                Map<String,String> parms=new HashMap<>();
                // Pull-down needs a first entry to compare against; with nothing loaded it only
                // ends the refresh so the list does not stay in the refreshing state.
                if(hotforums!=null&&hotforums.size()!=0){
                    // The first post's count goes out as discussCount; the reply's boolean result1
                    // says whether newer posts exist and, when it is true, result2 holds them as
                    // an array.
                    parms.put("discussCount",hotforums.get(0).getCount()+"");
                    JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME+getString(R.string.MAXCOUNT), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Gson gson=new Gson();
                            try {
                                boolean reulst= (Boolean) jsonObject.get("result1");
                                if(!reulst){
                                    SnackbarUtil.make(ForumFragment.this.getView(),"没有最新的热帖").show();
                                }else {
                                    Object object=jsonObject.get("result2");
                                    List<HotForum> list=gson.fromJson(object.toString(),new TypeToken<List<HotForum>>(){}.getType());
                                    // Newer posts go in front of the existing ones, e.g. a list
                                    // [A, B] and a result2 of [X, Y] become [X, Y, A, B].
                                    hotforums.addAll(0,list);
                                    adpater.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This sits outside the try block, so the refresh ends after a normal
                            // reply and after a JSONException alike.
                            listview_refeesh.onRefreshComplete();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (volleyError.getCause()!=null){
                                Log.i(TAG,volleyError.getCause().toString());
                            }
                            // A failed request also ends the refresh, so the pull gesture is
                            // released.
                            refreshView.onRefreshComplete();
                        }
                    },parms);
                    jsonObjectRequest.setTag(TAG);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                } else {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // No further page before the first one has arrived.
                if (hotforums == null) {
                    refreshView.onRefreshComplete();
                    return;
                }
                //分页带数据 计数器自己计数自己
                    page=page+1;
                    Map<String,String> prams=new HashMap<String, String>();
                    prams.put("page",+page+"");
                    JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME+getString(R.string.HOT_FOURM), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Gson gson=new Gson();
                            try {
                                // Here the value is read with getString and compared to "no data"
                                // without trimming; any other value is parsed as a page of posts.
                                String reulst=jsonObject.getString("hotForums");
                                if("no data".equals(reulst)){
                                    page=page-1;
                                    SnackbarUtil.make(getView(),"没有热帖内容可以加载了.").show();
                                }else {
                                    Object  object= jsonObject.get("hotForums");
                                    List<HotForum> list=gson.fromJson(object.toString(),new TypeToken<List<HotForum>>(){}.getType());
                                    // The next page is appended at the end of the list the adapter
                                    // was built with.
                                    hotforums.addAll(list);
                                    adpater.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Ends the refresh for every reply, including one whose parsing threw.
                            listview_refeesh.onRefreshComplete();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (volleyError.getCause()!=null){
                                Log.i(TAG,volleyError.getCause().toString());
                            }
                            page=page-1;
                            refreshView.onRefreshComplete();
                        }
                    },prams);
            jsonObjectRequest.setTag(TAG);
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
            }
        });
        return view;
    }

    @Override
    public void onClick(final View v) {
        // Only the compose button is handled; each click builds a new TakeForumDialog and routes
        // its picture, cancel and submit buttons through the listener below.
        switch (v.getId()) {
            case R.id.btn_take_forum:
               dialog=new TakeForumDialog(this.getActivity(), new TakeForumDialog.DialogListem() {
                   @Override
                   public void onclick(View view) {
                       switch (view.getId()){
                           case R.id.image_forum_pictrue://图片插入事件哟。
                               // The pick is started from the host activity rather than the
                               // fragment, so the result goes to the activity under request code
                               // PICTRUE; result() below is the method that handles that code.
                               Intent intent=new Intent(Intent.ACTION_PICK,null);
                               intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,"image/*");
                               getActivity().startActivityForResult(intent,PICTRUE);
                               break;
                           case R.id.btn_cancel:
                               ForumFragment.this.dialog.dismiss();
                               break;
                           case R.id.btn_submit:
                               String title=ForumFragment.this.dialog.txt_title.getText().toString().trim();
                               String content=ForumFragment.this.dialog.txt_content.getText().toString().trim();
                               // A title or content that is empty after trimming, or still equal
                               // to the dialog's placeholder text, is rejected; the break leaves
                               // the dialog open for editing.
                               if("请输入标题".equals(title)||"".equals(title)||"内容(20个字以上)".equals(content)||"".equals(content)) {
                                   Toast toast=Toast.makeText(ForumFragment.this.getActivity().getApplicationContext(),"标题或论坛内容不能为空或者是默认值",Toast.LENGTH_SHORT);
                                   toast.show();
                                   break;
                               }else {
                                    //获取会员ID
                                    int vipId=HPApplicationContext.getVipId(ForumFragment.this.getActivity());
                                    // getVipId gives -1 when no member is stored; the user is sent
                                    // to LoginActivity, nothing is posted and the dialog stays
                                    // open.
                                    if(vipId==-1){
                                         //转到登陆界面
                                        Intent in=new Intent(ForumFragment.this.getActivity(), LoginActivity.class);
                                        startActivity(in);
                                         break;
                                    }
                                    // Whatever drawable the picture view holds is uploaded; when
                                    // it has none, image stays the empty string and is still sent
                                    // as a field.
                                    Drawable drawable= ForumFragment.this.dialog.image_pictrue.getDrawable();
                                    String image="";
                                    //把图片转成PNG后以Base64编码上传
                                    if(drawable!=null){
                                        // The drawable is rendered at its intrinsic size into a
                                        // bitmap that keeps an alpha channel (ARGB_8888) unless
                                        // the drawable reports itself opaque, in which case
                                        // RGB_565 is used.
                                        Bitmap bitmap=Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                                drawable.getIntrinsicHeight(),
                                                drawable.getOpacity()!= PixelFormat.OPAQUE?Bitmap.Config.ARGB_8888:
                                                        Bitmap.Config.RGB_565);
                                        final Canvas canvas=new Canvas(bitmap);
                                        // setBounds must come before draw so the drawable fills
                                        // the whole bitmap starting at (0,0).
                                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                                        drawable.draw(canvas);
                                        // Initial buffer capacity at four bytes per pixel, e.g.
                                        // 200x150 gives 120000 bytes; the stream grows beyond that
                                        // if the PNG needs more.
                                        int size=bitmap.getWidth()*bitmap.getHeight()*4;
                                        ByteArrayOutputStream bos=new ByteArrayOutputStream(size);
                                        // PNG is lossless, so the quality value 90 does not change
                                        // the output.
                                        bitmap.compress(Bitmap.CompressFormat.PNG,90,bos);
                                        byte[] byteArray=bos.toByteArray();
                                        // Base64.DEFAULT wraps the encoded text with line breaks,
                                        // and those breaks are part of the string sent in the
                                        // image field.
                                        image= Base64.encodeToString(byteArray,Base64.DEFAULT);
                                    }
                                   //真正发送请求。
                                   Map<String,String> map=new HashMap<String,String>();
                                   // Form fields posted to forum/addForum.do, with the member id
                                   // sent as decimal text.
                                   map.put("vipId",vipId+"");
                                   map.put("title",title);
                                   map.put("content",content);
                                   map.put("image",image);
                                   JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/addForum.do", new Response.Listener<JSONObject>() {
                                       @Override
                                       public void onResponse(JSONObject jsonObject) {
                                           int result;
                                           try {
                                                // result 0 means published: a toast shows, the
                                                // dialog closes and page 1 is reloaded. result 1
                                                // means rejected: page 1 is still reloaded but the
                                                // dialog stays open. Any other value changes
                                                // nothing.
                                                result=jsonObject.getInt("result");
                                               if(result==0){
                                                   Toast toast=Toast.makeText(ForumFragment.this.getActivity().getApplicationContext(),"发布成功",Toast.LENGTH_SHORT);
                                                   toast.show();
                                                   ForumFragment.this.dialog.dismiss();
                                                   // v is the clicked compose button; refresh uses it
                                                   // only for its context.
                                                   ForumFragment.this.refresh(v);
                                               }else if(result==1){
                                                   Toast toast=Toast.makeText(ForumFragment.this.getActivity().getApplicationContext(),"发布失败",Toast.LENGTH_SHORT);
                                                   toast.show();
                                                   ForumFragment.this.refresh(v);
                                               }
                                           } catch (JSONException e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }, new Response.ErrorListener() {
                                       @Override
                                       public void onErrorResponse(VolleyError volleyError) {
                                        if(volleyError.getCause()!=null){
                                            Log.i(TAG,volleyError.getCause().toString());
                                        }
                                       }
                                   },map);
                                   jsonObjectRequest.setTag(TAG);
                                   HPApplicationContext.QUEUE.add(jsonObjectRequest);
                               }
                               break;
                       }
                   }
               });
                // The title bar is removed, and the window is centred and sized to the full
                // display before show(); the 1.0 factors keep width and height equal to the
                // screen's.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window dialogWindow =dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager m = getActivity().getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的高度
                p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的宽度
                dialogWindow.setAttributes(p);
                // Avoids adding a dialog window to an activity that is already finishing.
                if(!this.getActivity().isFinishing()){
                    dialog.show();
                }
                break;
        }

    }


    /**
     * 取消全部请求
     */
    @Override
    public void onDestroyView() {
        // Cancelling by TAG stops delivery of responses from every request still pending here, so
        // no callback reaches views that are being torn down.
        super.onDestroyView();
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Handles only the gallery pick started from the compose dialog, and only when it
        // succeeded; other request or result codes are ignored.
        if(requestCode==PICTRUE&&resultCode==this.getActivity().RESULT_OK){
            Uri uri=data.getData();
            String[] proj={MediaStore.Images.Media.DATA};
            // The picked content URI is turned into a file path through the MediaStore DATA
            // column; a null cursor leaves the dialog picture unchanged.
            Cursor cursor=getActivity().getContentResolver().query(uri,proj,null,null,null);
            if(cursor!=null){
                int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read, since the picked URI names a single image.
                cursor.moveToFirst();
                String userSelectPath=cursor.getString(column_index);
                // findViewById on the picture view with its own id returns that view, which
                // ImageLoader then fills from the file path.
                ImageView image= (ImageView) dialog.image_pictrue.findViewById(R.id.image_forum_pictrue);
                ImageLoader.getInstance().loadImage(userSelectPath,image);
                cursor.close();
            }
        }
    }

    /**
     *
     * 析构关闭请求句柄
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels again at fragment destruction; when nothing under TAG is pending this has no
        // effect.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     *
     * 发帖子后，重新加载第一页数据
     * @param view
     */
    private void refresh(final View view){
        Map<String,String> map=new HashMap<String, String>();
        map.put("page","1");
        // Resetting page together with the page-1 request means a later pull-up continues from
        // page 2; the list and adapter are replaced rather than extended.
        page=1;
        //实例化请求类，返回
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "forum/hotForums.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson=new Gson();
                try {
                    Object object= jsonObject.get("hotForums");
                    // A "no data" reply keeps the current list on screen and only shows a toast.
                    if("no data".equals(object.toString().trim())){
                        Toast toast=Toast.makeText(ForumFragment.this.getActivity().getApplicationContext(),"数据库中没有相应的数据",Toast.LENGTH_SHORT);
                        toast.show();
                    }else {
                        hotforums = gson.fromJson(object.toString(),new TypeToken<List<HotForum>>(){}.getType());
                        // view only supplies the context for the new adapter.
                        adpater = new HotForumAdapter(hotforums, view.getContext());
                        listview_refeesh.setAdapter(adpater);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(volleyError.getCause()!=null){
                    Log.i(TAG,volleyError.getCause().toString());
                }
            }
        },map);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }
}
