/*
 * Shows a list of districts or industries loaded from the server, with a header row that searches
 * for a person or a company. onCreateView reads the mode from the arguments, then initListView
 * sends the listing request and initSpinner wires up the header; both go through getDataForServer.
 * On success that method either appends rows to the data list shared with the adapter and
 * refreshes it, or, for a search, opens VipListActivity with the parsed results. Tapping a row
 * also opens VipListActivity, with the row's district or industry. Every request is tagged with
 * TAG plus the mode, so onDestroyView can cancel them.
 */
package water.ruhr.cn.happycreate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cai.cn.library.net.JsonObjectRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.bean.Company;
import water.ruhr.cn.happycreate.bean.NewVip;
import water.ruhr.cn.happycreate.net.ParseVipData;
import water.ruhr.cn.happycreate.ui.LoginActivity;
import water.ruhr.cn.happycreate.ui.VipListActivity;
import water.ruhr.cn.happycreate.util.SnackbarUtil;

public class VipDistrictFragment extends Fragment{

    @InjectView(R.id.district_listview)
    ListView districtListView;
    private BaseAdapter listAdapter;
    /**
     * Listing mode: ImageListViewAdapter.DISTRICT_TYPE (1) or INDUSTRY_TYPE (2); it also decides
     * which JSON array is read and forms part of the request tag.
     */
    private int searchType;
    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List<Map<String, String>> data;
    /**
     * Header row holding the spinner, search box and button; also the anchor view for
     * search-failure snackbars.
     */
    private View header;
    /**
     * Spinner labels; selecting the first one (person) searches with type 3, anything else with
     * type 4 (company).
     */
    private static final String[] spinner = {"人物", "公司"};
    Spinner searchSpinner;
    private ArrayAdapter spinnerAdapter;
    private Button searchBtn;
    private EditText mEditText;
    /**
     * Used both as the log tag and as the prefix of the request tag.
     */
    private static final String TAG = "VipDistrictFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_district, null);
        header = inflater.inflate(R.layout.listview_header, null);
        ButterKnife.inject(this, view);

        // With no arguments the fragment falls back to district mode.
        Bundle bundle = getArguments();
        if (bundle == null) {
            searchType = ImageListViewAdapter.DISTRICT_TYPE;
        }else {
            // getInt returns 0 when the key is absent; 0 matches neither mode, so no rows are
            // added and taps return early.
            searchType = bundle.getInt("searchType");
        }

        initListView(getActivity());
        initSpinner(getActivity());
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //选择了某个区或行业
                Intent intent = new Intent(view.getContext(), VipListActivity.class);
                // Positions are shifted by one because the header occupies position 0, e.g.
                // tapping position 1 reads data.get(0).
                if (searchType == ImageListViewAdapter.DISTRICT_TYPE) {
                    intent.putExtra("classifyType", ImageListViewAdapter.DISTRICT_TYPE);
                    intent.putExtra("districtId", data.get(i - 1).get("districtId"));
                    intent.putExtra("districtName", data.get(i - 1).get("districtName"));
                }
                else if (searchType == ImageListViewAdapter.INDUSTRY_TYPE) {
                    intent.putExtra("classifyType", ImageListViewAdapter.INDUSTRY_TYPE);
                    intent.putExtra("className", data.get(i - 1).get("industryType"));
                }else {
                    //TODO 暂不处理其他的条件
                    return;
                }
                startActivity(intent);
            }
        });
        return view;
    }
    private void initListView (Context context) {
        // Starts with an empty list; rows only arrive later in the asynchronous response.
        data = new ArrayList<Map<String, String>>();
        listAdapter = new ImageListViewAdapter(context, data, searchType);
        districtListView.setAdapter(listAdapter);

        Map<String, String> config = new HashMap<String, String>();
        config.put("searchType", String.valueOf(searchType));
        getDataForServer(config, false);
    }

    /**
     * Serves both the initial listing (isSearch false, config holds the mode) and header searches
     * (isSearch true, config holds type 3 or 4 plus the condition); config is handed to the
     * request together with both listeners.
     */
    private void getDataForServer(final Map<String, String> config, final boolean isSearch) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(HPApplicationContext.DOMAIN_NAME
                + getString(R.string.SEARCH), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    boolean isSuccess = (boolean) jsonObject.get("state");
                    Log.i("jsobj", jsonObject.toString());
                    Gson gson = new Gson();

                    if (isSuccess) {
                        if (isSearch) {
                            //搜索
                            int searchType = Integer.valueOf(config.get("searchType"));
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            switch (searchType){
                                case 3:
                                    intent.setClass(getActivity(), VipListActivity.class);
                                    List<NewVip> vips = ParseVipData.parseVipData(jsonObject, "person");
                                    // An empty result returns quietly: no activity is opened and
                                    // no message is shown.
                                    if (vips.size() == 0) {
                                        return;
                                    }
                                    Log.i(TAG, vips.get(0).toString());
                                    bundle.putSerializable("vip", (Serializable) vips);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), VipListActivity.class);
                                    List<Company> companys = ParseVipData.parseCompanyData(jsonObject, "company");
                                    if (companys.size() == 0) {
                                        return;
                                    }
                                    Log.i(TAG, companys.get(0).toString());
                                    bundle.putSerializable("company", (Serializable) companys);
                                    break;
                                // Any other search type ends here without opening an activity.
                                default:
                                    return;
                            }

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            // The listing path uses the field searchType to pick the JSON array:
                            // "district" in mode 1, "industry" in mode 2.
                            if (searchType == ImageListViewAdapter.DISTRICT_TYPE) {
                                //区
                                Type type = new TypeToken<ArrayList<Map<String, String>>>(){}.getType();
                                List <Map <String, String>> datas = gson.fromJson(jsonObject.getJSONArray("district").toString(), type);
                                data.addAll(datas);
                            }else if (searchType == ImageListViewAdapter.INDUSTRY_TYPE){
                                //行业
                                Type type = new TypeToken<ArrayList<Map<String, String>>>(){}.getType();
                                List <Map <String, String>> datas = gson.fromJson(jsonObject.getJSONArray("industry").toString(), type);
                                data.addAll(datas);
                            }
                            // Runs for every successful listing response, even one that matched
                            // neither mode and added nothing.
                            listAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A failed state only gives feedback for searches; a failed listing leaves
                        // the list as it was without telling the user.
                        if (isSearch) {
                            //搜索
                            int searchType = Integer.valueOf(config.get("searchType"));
                            switch (searchType){
                                case 3:
                                    SnackbarUtil.make(header, "找不到此会员").show();
                                    break;
                                case 4:
                                    SnackbarUtil.make(header, "找不到此公司").show();
                                    break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A missing "state" key or a missing array lands here; the error is only
                    // printed and the list keeps its current rows.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged, and only when they carry a cause.
                if (volleyError.getCause() != null) {
                    Log.i("isError", volleyError.getCause().toString());
                }
            }
        }, config);

        // Uses the field mode, e.g. "VipDistrictFragment1" in district mode, so search requests
        // share the listing tag and are cancelled along with it.
        jsonObjectRequest.setTag(TAG + searchType);
        HPApplicationContext.QUEUE.add(jsonObjectRequest);
    }
    private void initSpinner (Context context) {
        // These views live in the header layout, not the fragment's root view, so they are looked
        // up on header.
        searchSpinner = (Spinner)header.findViewById(R.id.search_spanner);
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinner);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        searchSpinner.setAdapter(spinnerAdapter);
        // Both callbacks are empty; the selection is read when the button is clicked instead.
        searchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        searchBtn = (Button)header.findViewById(R.id.search_btn);
        mEditText = (EditText)header.findViewById(R.id.search_edit);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who may not visit are sent to LoginActivity and no search is made.
                if (!HPApplicationContext.canVisit(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    Map<String, String> config = new HashMap<String, String>();
                    // Assumes the spinner_item layout's selected view is a TextView, whose label
                    // decides the search type below.
                    TextView tv = (TextView)searchSpinner.getSelectedView();
                    String param = mEditText.getText().toString();
                    // The check runs before trimming, so input of only spaces passes and is sent
                    // as an empty condition.
                    if (param == null || param.length() == 0) {
                        SnackbarUtil.make(view, "请输入搜索内容").show();
                        return;
                    }
                    if (spinner[0].equals(tv.getText().toString())) {
                        //人物
                        config.put("searchType", String.valueOf(3));
                    }else {
                        //公司
                        config.put("searchType", String.valueOf(4));
                    }
                    config.put("condition", param.trim());
                    getDataForServer(config, true);
                }
            }
        });

        // Adds the header with its search controls as the list's first row, which is why row taps
        // subtract one.
        districtListView.addHeaderView(header);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消网络请求
        HPApplicationContext.QUEUE.cancelAll(TAG + searchType);
    }

    /**
     * Draws each row as an image plus a label taken from the shared data maps, with dataType
     * choosing which key supplies the label.
     */
    private class ImageListViewAdapter extends BaseAdapter {
        private static final int DISTRICT_TYPE = 1;
        private static final int INDUSTRY_TYPE = 2;
        private LayoutInflater inflater;
        private List<Map<String, String>> data;
        private ViewHandler viewHandler;
        private int dataType;
        private ImageListViewAdapter(Context context, List<Map<String, String>> data, int dataType) {
            this.data = data;
            this.dataType = dataType;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled view is reused only if it carries a holder tag; otherwise a new row is
            // inflated and its holder attached.
            if (view == null || view.getTag() == null) {
                viewHandler = new ViewHandler();
                view = inflater.inflate(R.layout.listview_item2, null);
                viewHandler.imageView = (ImageView)view.findViewById(R.id.item_imageview);
                viewHandler.textView = (TextView)view.findViewById(R.id.item_text);
                view.setTag(viewHandler);
            }
            viewHandler = (ViewHandler)view.getTag();
            // Both modes load the "imageUrl" entry through the image cache; only the label key
            // differs: "districtName" for districts, "industryType" for industries.
            if (dataType == ImageListViewAdapter.DISTRICT_TYPE) {
                //区
                HPApplicationContext.IMAGE_CACHE.get(data.get(i).get("imageUrl"), viewHandler.imageView);
                viewHandler.textView.setText(data.get(i).get("districtName"));
            }else if (ImageListViewAdapter.INDUSTRY_TYPE == dataType) {
                //行业
                HPApplicationContext.IMAGE_CACHE.get(data.get(i).get("imageUrl"), viewHandler.imageView);
                viewHandler.textView.setText(data.get(i).get("industryType"));
            }else {
                view = null;
            }

            return view;
        }
    }
    /**
     * Caches a row's image and text views so getView doesn't search the row's views again each
     * time it is reused.
     */
    private class ViewHandler {
        ImageView imageView;
        TextView textView;
    }
}
