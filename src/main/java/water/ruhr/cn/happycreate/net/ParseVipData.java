/*
 * Static helpers that turn one entry of a JSON response into bean objects with Gson. Each one
 * reads the value under key, logs it, turns it back into JSON text and deserializes it, either as
 * a list or as a single object. Each throws JSONException when key is absent, before any parsing
 * happens.
 */
package water.ruhr.cn.happycreate.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import water.ruhr.cn.happycreate.bean.Angel;
import water.ruhr.cn.happycreate.bean.AngelHelper;
import water.ruhr.cn.happycreate.bean.Company;
import water.ruhr.cn.happycreate.bean.NewVip;

public class ParseVipData {

    /**
     * Example: for {"data":[{...},{...}]} and key "data", the two-element array text is parsed
     * into a list of two NewVip objects.
     */
    public static List<NewVip> parseVipData(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        // The TypeToken subclass passes List<NewVip> to Gson, because a class literal cannot name
        // a generic list type.
        return gson.fromJson(o.toString(), new TypeToken<List<NewVip>>() {
        }.getType());
    }

    public static NewVip parseVip(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), NewVip.class);
    }

    public static List<Company> parseCompanyData(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), new TypeToken<List<Company>>() {
        }.getType());
    }

    public static Company parseCompany(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        // Unlike the other helpers, this one also logs the whole incoming object under the tag
        // "news2".
        Log.i("news2", jsonObject.toString());
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), Company.class);
    }

    public static List<Angel> parseAngelDatas(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), new TypeToken<List<Angel>>() {
        }.getType());
    }

    public static List<AngelHelper> parseAngelHelperDatas(JSONObject jsonObject, String key) throws JSONException {
        Gson gson = new Gson();
        Object o = jsonObject.get(key);
        Log.i("news1", o.toString());
        return gson.fromJson(o.toString(), new TypeToken<List<AngelHelper>>() {
        }.getType());
    }
}
