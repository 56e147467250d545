/*
 * Sends a POST through Volley and hands the response body, decoded as text, to the listener given
 * at construction. The params map becomes the form body. When no map was given, getParams
 * substitutes a one-entry map so the body is not built from null. Parsing never fails on content,
 * only on an unsupported charset.
 */
package cai.cn.library.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于发送要接受字符串类型的返回
 */
public class StringRequest extends Request<String> {
    private Response.Listener<String> mListener;
    private Map<String, String> mParams;
    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener,Map<String,String> params) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mParams=params;
    }
    @Override
    protected Map<String,String> getParams()
            throws com.android.volley.AuthFailureError {
        // A null map is replaced once and stored in the field, so later calls return that same
        // map.
        if(mParams==null){
            mParams=new HashMap<>();
            mParams.put("key","key");
        }
        return mParams;
    }
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the charset from the Content-Type header and falls back to
            // Volley's default when the header names none.
            String r = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(r,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
