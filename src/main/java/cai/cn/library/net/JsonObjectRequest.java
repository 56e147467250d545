package cai.cn.library.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import mehdi.sakout.dynamicbox.DynamicBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request whose response body is parsed as one JSON object and handed to the listener on
 * success.
 */
public class JsonObjectRequest extends com.android.volley.Request<JSONObject> {
    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mParams;
    private DynamicBox dynamicBox;
    public JsonObjectRequest(String url, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener,Map<String,String>params) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mParams=params;
    }
    /**
     * When a DynamicBox is given, it is switched to its loading layout, on the main thread, as
     * Volley asks for the request body.
     */
    public JsonObjectRequest(String url, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener,Map<String,String>params,DynamicBox dynamicBox) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mParams=params;
        this.dynamicBox=dynamicBox;
    }
    @Override
    protected Map<String,String> getParams()
            throws com.android.volley.AuthFailureError {
        // Volley reads params on its network thread while building the POST body, so the loading
        // layout is posted to the main thread as the request goes out.
        if(dynamicBox!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dynamicBox.showLoadingLayout();
                }
            });
        return mParams;
    }
    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // A body that isn't a JSON object becomes a ParseError and goes to the error listener
            // instead.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        mListener.onResponse(jsonObject);
    }
}
