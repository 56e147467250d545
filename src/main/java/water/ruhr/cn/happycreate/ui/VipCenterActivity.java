/*
 * Shows the signed-in member's profile. On creation it binds views, prepares two single-group
 * expandable lists (personal and company) with empty child lists, and sends a Volley request keyed
 * by the "telephone" intent extra. The response fills the labels, loads the header image, stores
 * vipId in shared preferences and appends child rows to both lists. Tapping the header area opens
 * a photo chooser; a camera shot or gallery pick goes through the crop action, and the returned
 * 150x150 bitmap is shown and then uploaded as Base64 on a background thread.
 */
package water.ruhr.cn.happycreate.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.common.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.adapter.ExpandListViewAdapter;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.ui.base.BaseNoTabActivity;
import water.ruhr.cn.happycreate.util.ImageShow;
import water.ruhr.cn.happycreate.util.SnackbarUtil;
import water.ruhr.cn.happycreate.widget.SelectPicPopupWindow;

public class VipCenterActivity extends BaseNoTabActivity implements ExpandListViewAdapter.OnExpandListener, View.OnClickListener {

    private static final String TAG = "VipCenterActivity";

    /**
     * Group rows of the personal list; setUpExpandableListView adds exactly one entry.
     */
    private List<ExpandListViewAdapter.Info> infos;
    /**
     * One child list per group row, appended by initChildInfos so that index i belongs to
     * infos.get(i).
     */
    private List<List<ExpandListViewAdapter.Info>> childInfos;
    private List<ExpandListViewAdapter.Info> companyInfos;
    private List<List<ExpandListViewAdapter.Info>> companyChildInfos;
    ExpandListViewAdapter adapter;
    ExpandListViewAdapter adapterCompany;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_position)
    TextView tvPosition;
    @InjectView(R.id.vip_header)
    ImageView headerImage;
    @InjectView(R.id.expand_info)
    ExpandableListView expandableListView;
    @InjectView(R.id.expand_company_info)
    ExpandableListView companyExpandableListView;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.my_forums)
    LinearLayout my_forum;
    @InjectView(R.id.my_message)
    LinearLayout my_message;
    @InjectView(R.id.header_container)
    LinearLayout headerContainer;
    /**
     * Request codes for onActivityResult: gallery pick, camera capture, and the crop step that
     * both of them lead to.
     */
    private static final int SELECT_IMAGE = 1;
    private static final int CAMERA_IMAGE = 2;
    private static final int RESIZE_REQUEST_CODE = 3;
    /**
     * Camera output file in the external storage root; getImageUri builds the same Uri both to
     * capture into and to read back.
     */
    private static final String IMAGE_FILE_NAME = "header.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.inject(this);
        initBaseActivity();
        // Adapters are attached before requestData, so the response callback only has to append
        // rows and notify existing adapters.
        setUpExpandableListView();
        setUpCompanyExpandableListView();
        requestData();
        // These two views use the activity's own onClick rather than annotation bindings.
        my_forum.setOnClickListener(this);
        my_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_forums: {
                //跳写论坛Activity
                Intent i = new Intent(this, MyForumActivity.class);
                startActivity(i);
            }
            break;
            case R.id.my_message: {
                //跳转文本消息视图
                Intent intent = new Intent(this, DiscussesActivity.class);
                startActivity(intent);
            }
            default:
                break;
        }
    }

    @Override
    protected String initTitle() {
        return "个人中心";
    }

    @OnClick(R.id.sign_out)
    public void signOut(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗?");
        builder.setTitle("退出");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removing telephone and vipId drops the stored login; commit writes synchronously
                // before the activity finishes.
                SharedPreferences sharedPreferences = getSharedPreferences(HPApplicationContext.SHARED_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("telephone");
                editor.remove("vipId");
                editor.commit();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick({R.id.header_container, R.id.vip_header})
    public void clickHeaderImageView(View v) {
        switch (v.getId()) {
            case R.id.header_container:
                // A new popup is built on each tap and kept in menuWindow so that itemsOnClick can
                // dismiss it.
                menuWindow = new SelectPicPopupWindow(VipCenterActivity.this, itemsOnClick);
                //显示窗口
                menuWindow.showOnAnimotion(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.vip_header:
                // Tapping the image itself opens a viewer for the current picture instead of the
                // chooser.
                ImageShow.startImageShowActivity(VipCenterActivity.this, headerImage);
                break;
        }

    }

    SelectPicPopupWindow menuWindow;

    /**
     * Handles the popup's buttons. It dismisses the window first, then starts either a camera
     * capture or a gallery pick; both end in onActivityResult.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.camera:
                    // The camera writes to external storage, so capture starts only when that
                    // storage is mounted; otherwise a toast asks for an SD card.
                    if (isSdcardExisting()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera save the image to header.jpg rather than
                        // return it in the result Intent. That is why the CAMERA_IMAGE branch
                        // reads getImageUri instead of data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(intent, CAMERA_IMAGE);
                    } else {
                        Toast.makeText(v.getContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.photo_lib:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, SELECT_IMAGE);
                    break;
                default:
                    break;
            }

        }

    };

    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; the chain is pick or capture, then crop, then
        // showResizeImage.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE:
                    resizeImage(data.getData());
                    break;
                case CAMERA_IMAGE:
                    if (isSdcardExisting()) {
                        // Storage is checked again because the captured file must still be
                        // readable for the crop step.
                        resizeImage(getImageUri());
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                                .show();

                    }

                    break;
                case RESIZE_REQUEST_CODE:
                    // The crop result carries the bitmap in its extras; a null Intent leaves the
                    // current header unchanged.
                    if (data != null) {
                        showResizeImage(data);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showResizeImage(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop was requested with return-data true, so the 150x150 bitmap arrives under
            // the "data" extra.
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            // The new picture is shown at once, before the upload result is known.
            headerImage.setImageDrawable(drawable);

            // Compression and encoding run off the UI thread, and the request is queued on the
            // shared Volley queue from that thread.
            new Thread() {
                @Override
                public void run() {
                    // requestData's response stores vipId in the shared preferences; here it is
                    // obtained through HPApplicationContext.
                    int vipId = HPApplicationContext.getVipId(VipCenterActivity.this);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect. The bytes are
                    // Base64 encoded with DEFAULT flags, which insert line breaks, and sent as the
                    // "image" form value beside vipId.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    String image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("vipId", vipId + "");
                    map.put("image", image);
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                            HPApplicationContext.DOMAIN_NAME + getString(R.string.UPLOADHEADER),
                            new Response.Listener<JSONObject>() {
                                // A successful upload needs no further step, because the new image
                                // is already displayed.
                                @Override
                                public void onResponse(JSONObject jsonObject) {

                                }

                            }
                            , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The server kept the picture it had: show that one again.
                            HPApplicationContext.IMAGE_CACHE.get((String) headerImage.getTag(), headerImage);
                            SnackbarUtil.make(headerImage, "网络异常").show();
                        }
                    }, map
                    );
                    HPApplicationContext.QUEUE.add(jsonObjectRequest);
                }
            }.start();
        }
    }

    public void resizeImage(Uri uri) {
        // Starts the crop activity by its action string with a 1:1 aspect and a 150x150 output;
        // the result returns with RESIZE_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // Asks for the cropped bitmap inline in the result Intent rather than as a file;
        // showResizeImage reads it from the extras.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        // The telephone extra from the launching Intent identifies the member; if the extra is
        // missing, null goes into the params.
        params.put("phoneNumber", getIntent().getStringExtra("telephone"));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                HPApplicationContext.DOMAIN_NAME + getString(R.string.CENTER),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("jsonObject", jsonObject.toString());
                        try {
                            // When isError is true, nothing on screen changes. A missing key or
                            // wrong type throws JSONException, which is only printed.
                            boolean isError = jsonObject.getBoolean("isError");
                            if (!isError) {
                                JSONObject user = jsonObject.getJSONObject("user");
                                // isNull is true for both JSON null and absent keys, so in either
                                // case the label keeps its layout text.
                                String username = user.isNull("userName") ? null : user.getString("userName");
                                String position = user.isNull("position") ? null : user.getString("position");
                                String sex = user.isNull("sex") ? null : user.getString("sex");
                                int vipId = user.getInt("vipId");
                                // The image cache loads this key into headerImage. The key is also
                                // kept as the view tag so that the upload error handler can reload
                                // the previous picture.
                                HPApplicationContext.IMAGE_CACHE.get(user.getString("headerImage"), headerImage);
                                headerImage.setTag(user.getString("headerImage"));
                                Log.i("vipId", vipId + "");
                                SharedPreferences shared = getSharedPreferences(HPApplicationContext.SHARED_NAME, Activity.MODE_PRIVATE);
                                SharedPreferences.Editor edit = shared.edit();
                                // vipId is persisted so that the header upload can send it later.
                                edit.putInt("vipId", vipId);
                                edit.commit();
                                if (username != null) {
                                    tvName.setText(username);
                                }
                                if (position != null) {
                                    tvPosition.setText(position);
                                }
                                if (sex != null) {
                                    tvSex.setText(sex);
                                }
                                //个人信息、公司信息
                                initExpandableListView(user);
                                // The company object sits at the top level of the response, next
                                // to user, not inside it.
                                initCompanyExpandableListView(jsonObject.getJSONObject("company"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SnackbarUtil.make(headerImage, "网络异常").show();
            }
        }, params
        );
        // The tag lets onDestroy cancel this request if the activity closes before the reply
        // arrives.
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }

    private void setUpCompanyExpandableListView() {
        companyInfos = new ArrayList<>();
        // The group has no children until the response arrives and initCompanyChildInfos appends
        // them.
        ExpandListViewAdapter.Info companyInfo = new ExpandListViewAdapter.Info(R.mipmap.company_icon, "公司信息", 0);
        companyInfos.add(companyInfo);
        companyChildInfos = new ArrayList<>();
        adapterCompany = new ExpandListViewAdapter(this, companyInfos, companyChildInfos);
        adapterCompany.setmOnExpandListener(this);
        companyExpandableListView.setAdapter(adapterCompany);
    }

    private void initCompanyExpandableListView(JSONObject jsonObject) {

        initCompanyChildInfos(jsonObject);
        // Rows were appended to the list the adapter already holds, so notifying is enough to show
        // them.
        adapterCompany.notifyDataSetChanged();
    }

    private void setUpExpandableListView() {
        infos = new ArrayList<>();
        ExpandListViewAdapter.Info vipInfo = new ExpandListViewAdapter.Info(R.mipmap.user_info_icon, "个人信息", 0);
        infos.add(vipInfo);
        childInfos = new ArrayList<>();
        adapter = new ExpandListViewAdapter(this, infos, childInfos);
        adapter.setmOnExpandListener(this);
        expandableListView.setAdapter(adapter);
    }

    private void initExpandableListView(JSONObject jsonUser) {
        initChildInfos(jsonUser);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one child list per group row; only group 0 gets the four company rows, and any other
     * group would get an empty list. A null or absent field shows as "--". Each call appends, so
     * child lists line up with groups only if this runs once.
     */
    public void initCompanyChildInfos(JSONObject jsonCompany) {
        for (int i = 0; i < companyInfos.size(); i++) {
            List<ExpandListViewAdapter.Info> eis = new ArrayList<>();
            String teCompany, teAddress, teBusiness, teIntro;
            ExpandListViewAdapter.Info company = null, cAddress = null, business = null, intro = null;
            if (i == 0) {
                try {
                    teCompany = jsonCompany.isNull("companyName") ? null : jsonCompany.getString("companyName");
                    if (teCompany == null) teCompany = "--";
                    company = new ExpandListViewAdapter.Info(0, "公司名称", 0);
                    company.setValue(teCompany);
                    teAddress = jsonCompany.isNull("companyAddress") ? null : jsonCompany.getString("companyAddress");
                    if (teAddress == null) teAddress = "--";
                    cAddress = new ExpandListViewAdapter.Info(0, "公司地址", 0);
                    cAddress.setValue(teAddress);

                    teBusiness = jsonCompany.isNull("mainBusiness") ? null : jsonCompany.getString("mainBusiness");
                    if (teBusiness == null) teBusiness = "--";
                    business = new ExpandListViewAdapter.Info(0, "主营业务", 0);
                    business.setValue(teBusiness);

                    teIntro = jsonCompany.isNull("companyIntro") ? null : jsonCompany.getString("companyIntro");
                    if (teIntro == null) teIntro = "--";
                    intro = new ExpandListViewAdapter.Info(0, "公司简介", 0);
                    intro.setValue(teIntro);

                    eis.add(company);
                    eis.add(cAddress);
                    eis.add(business);
                    eis.add(intro);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            companyChildInfos.add(eis);
        }
    }

    /**
     * Unlike the company version, this reads fields with getString and no isNull check. A JSON
     * null becomes the text "null", and a missing key throws, leaving this group's list empty.
     * Returns the same childInfos list that the adapter uses.
     */
    public List<List<ExpandListViewAdapter.Info>> initChildInfos(JSONObject jsonUser) {
        for (int i = 0; i < infos.size(); i++) {
            List<ExpandListViewAdapter.Info> eis = new ArrayList<>();
            String tePhone, teQq, teMail, teIntro;
            ExpandListViewAdapter.Info phone = null, qq = null, email = null, intro = null;
            if (i == 0) {
                try {
                    tePhone = jsonUser.getString("telephone");
                    phone = new ExpandListViewAdapter.Info(0, "手机号码", 0);
                    phone.setValue(tePhone);
                    teQq = jsonUser.getString("qq");
                    qq = new ExpandListViewAdapter.Info(0, "QQ", 0);
                    qq.setValue(teQq);
                    teMail = jsonUser.getString("email");
                    email = new ExpandListViewAdapter.Info(0, "邮箱", 0);
                    email.setValue(teMail);
                    teIntro = jsonUser.getString("vitae");
                    intro = new ExpandListViewAdapter.Info(0, "个人简介", 0);
                    intro.setValue(teIntro);

                    eis.add(phone);
                    eis.add(qq);
                    eis.add(email);
                    eis.add(intro);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            childInfos.add(eis);
        }
        return childInfos;
    }

    @Override
    public void update() {
        // ExpandListViewAdapter.OnExpandListener callback. It scrolls the ScrollView to its bottom
        // so the newly shown rows are in view; the screen and scroll-view heights are only logged.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenHeight = point.y;
        android.util.Log.i("ssssss", "" + screenHeight + "  ,  " + scrollView.getHeight());
    }

    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the profile request tagged with TAG; the header upload request has no tag and is
        // not cancelled here.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }
}
