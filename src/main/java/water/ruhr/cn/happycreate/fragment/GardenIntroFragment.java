/*
 * Shows the text profile of one garden. The id passed in the arguments under Id is posted as
 * gardenId to maps/garden_msg.do, and the garden object in the reply is parsed into a
 * DistrictInfo. Its contact, telephone, address and introduction fill four text views, and its
 * name becomes the host activity's title. The request carries TAG so onDestroyView can cancel it.
 */
package water.ruhr.cn.happycreate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.DistrictInfo;
import water.ruhr.cn.happycreate.ui.MapContentActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

/**
 * 幼儿园图文描述
 */
public class GardenIntroFragment extends Fragment{

    private static final String TAG = "GardenIntroFragment";
    private TextView phone;
    private TextView addr;
    private TextView simple_introduce;
    private TextView userName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.garden_introduce,null);
        // Any value stored under Id is turned to text with toString, so the argument has to be
        // present.
        String  gardenId=getArguments().get("Id").toString();
        userName= (TextView) view.findViewById(R.id.user_name);
        phone= (TextView) view.findViewById(R.id.phone);
        addr= (TextView) view.findViewById(R.id.addr);
        simple_introduce= (TextView) view.findViewById(R.id.simple_introduce);
        Map<String,String> map=new HashMap<String, String>();
        map.put("gardenId",gardenId);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME + "maps/garden_msg.do", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson=new Gson();
                DistrictInfo garden;
                try {
                    Object object=jsonObject.get("garden");
                    garden=gson.fromJson(object.toString(),DistrictInfo.class);
                    // The host activity is cast to MapContentActivity below to set the title, so
                    // this fragment needs that activity as its host.
                    userName.setText(garden.getContacts());
                    phone.setText(garden.getTelephone());
                    ((MapContentActivity)GardenIntroFragment.this.getActivity()).setTitle(garden.getDistrictName());
                    addr.setText(garden.getDistrictAddr());
                    simple_introduce.setText(garden.getDistrictIntro());
                    // Lets the introduction scroll inside its TextView when the text is longer
                    // than the view.
                    simple_introduce.setMovementMethod(ScrollingMovementMethod.getInstance());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a garden key ends up here and shows a server-error snackbar
                    // anchored on the name view.
                    SnackbarUtil.make(userName, "服务器异常").show();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, and the views keep the text from the layout.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },map);
        jsonObjectRequest.setTag(TAG);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery of a garden reply that is still pending once the views are gone.
        HPApplicationContext.QUEUE.cancelAll(TAG);
    }

}
