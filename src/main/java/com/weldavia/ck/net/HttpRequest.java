/*
 * Abstract base for one JSON HTTP call: a subclass supplies the target class, overrides
 * requestSuccess, then calls get, post or put. Each send first checks connectivity, then goes out
 * through a lazily created static client shared by every instance, with parameters taken from the
 * RequestObject. All responses pass through the single responseHandler, which first drives the
 * ResponseLoadingHandler's dialog and tips and then calls the overridable request hooks. The body
 * must be JSON whose code is 200 before fastjson parses it into T, or into a List of T when
 * isResultArray is set before the response arrives.
 */
package com.weldavia.ck.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.net.req.RequestObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public abstract class HttpRequest<T>
{
    /**
     * Target type for fastjson parsing; String.class makes serialize hand back the raw body text
     * instead.
     */
    Class<T> objectClass;
    String url;
    Context context;
    /**
     * Last parsed result, cleared at each start; it holds a List of T when isResultArray is set,
     * and stays null after a parse error.
     */
    Object responseObject;
    RequestObject requestObject;
    /**
     * Stays null until a send reaches the client; an offline send keeps whatever handle was stored
     * before.
     */
    RequestHandle requestHandle;
    public boolean isResultArray;
    ResponseLoadingHandler loadingHandler;
    /**
     * Both clients are static, so the first instance that needs one creates it and all later
     * requests in the process reuse it.
     */
    private static SyncHttpClient syncHttpClient;
    private static AsyncHttpClient asynchttpClient;
    private boolean syncMode;

    /**
     * Picks the blocking or async client from syncMode at each send, so the mode must be set
     * before calling get, post or put.
     */
    private AsyncHttpClient httpClient()
    {
        AsyncHttpClient client;
        if (syncMode)
        {

            if (syncHttpClient == null)
            {
                // Uses port 80 for HTTP and 443 for HTTPS.
                syncHttpClient = new SyncHttpClient(false, 80, 443);
            }
            client = syncHttpClient;
        }
        else
        {
            if (asynchttpClient == null)
            {
                asynchttpClient = new AsyncHttpClient(false, 80, 443);
            }
            client = asynchttpClient;
        }
        return client;
    }

    /**
     * Every other constructor chains here, so each new request starts in the default style with a
     * visible loading dialog.
     */
    public HttpRequest(Context context, String url, RequestObject requestObject, Class<T> dataObjectClass)
    {
        this.context = context;
        this.requestObject = requestObject;
        this.url = url;
        this.loadingHandler = new ResponseLoadingHandler(context);
        this.objectClass = dataObjectClass;
        this.defaultStyle();
    }

    public HttpRequest(Context context, String url, Class<T> dataObjectClass)
    {
        this(context, url, null, dataObjectClass);
    }

    public HttpRequest(Context context, Class<T> dataObjectClass)
    {
        this(context, null, null, dataObjectClass);
    }

    public HttpRequest(Context context)
    {
        // Leaves url, request object and target class null, so the setters must supply them before
        // sending.
        this(context, null, null, null);
    }

    public void setUseSynchronousMode(boolean mode)
    {
        // Changes both which static client sends and how the handler delivers callbacks;
        // responseHandler already exists because field initializers run before any constructor
        // body.
        this.syncMode = mode;
        this.responseHandler.setUseSynchronousMode(mode);
    }

    public ResponseLoadingHandler getLoadingHandler()
    {
        return loadingHandler;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public Class<T> getObjectClass()
    {
        return objectClass;
    }

    public void setObjectClass(Class<T> objectClass)
    {
        this.objectClass = objectClass;
    }

    public RequestObject getRequestObject()
    {
        return requestObject;
    }

    public void setRequestObject(RequestObject requestObject)
    {
        this.requestObject = requestObject;
    }

    public Object getResponseObject()
    {
        return responseObject;
    }

    public void backgroundStyle()
    {
        this.loadingHandler.backgroundStyle();
    }

    public void noLoadingStyle()
    {
        this.loadingHandler.noLoadingStyle();
    }

    public void defaultStyle()
    {
        this.loadingHandler.defaultStyle();
    }

    private RequestParams getRequestParams()
    {
        // With no request object the call goes out with no parameters.
        return requestObject != null ? requestObject.params() : null;
    }

    public void get()
    {
        // When offline, isNetworkConnected has already reported failure -1 and nothing is sent.
        if (isNetworkConnected())
        {
            requestHandle = this.httpClient().get(this.context, this.url, getRequestParams(), responseHandler);
        }
    }

    public void post()
    {
        if (isNetworkConnected())
        {
            requestHandle = this.httpClient().post(this.context, this.url, getRequestParams(), responseHandler);
        }
    }

    public void put()
    {
        if (isNetworkConnected())
        {
            requestHandle = this.httpClient().put(this.context, this.url, getRequestParams(), responseHandler);
        }
    }

    public void cancel()
    {
        // no handle exists when the request was never sent (e.g. offline)
        if (requestHandle != null)
        {
            requestHandle.cancel(true);
        }
    }

    private T serialize(byte[] bytes)
    {
        // Decodes with the platform default charset; the target class is matched by its toString
        // name, so a String target yields the body unchanged, e.g. the bytes of ok give "ok".
        String jsonString = new String(bytes);
        if (this.objectClass.toString().equals(String.class.toString()))
        {
            return (T) (Object) jsonString;
        }
        else
        {
            return JSON.parseObject(jsonString, this.objectClass);
        }
    }

    private List<T> serializeArray(byte[] bytes)
    {
        // A parse exception is printed and null is returned, which onSuccess turns into a
        // parse-error toast.
        List<T> list = null;
        try
        {
            String jsonString = new String(bytes);
            list = JSON.parseArray(jsonString, this.objectClass);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * One handler serves every send from this instance, and each of its callbacks writes
     * responseObject and calls the same hooks.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onStart()
        {
            // Cleared first so nobody reads the previous call's result while this one runs; the
            // dialog is shown before the subclass hook.
            responseObject = null;
            loadingHandler.onStart();
            requestStart();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize)
        {
            loadingHandler.onProgress(bytesWritten, totalSize);
            // Fraction done, e.g. 512 of 2048 bytes gives 0.25; a totalSize of 0 gives NaN or
            // Infinity under double division.
            requestProgress((double) bytesWritten / (double) totalSize);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            // An HTTP success is not enough: the body's code must be 200. A body that parses to
            // null goes only to the loading handler as status 0, so requestFailure is not called.
            // When isResultArray is set, a bare JSON array body counts as code 200.
            Object json = JSON.parse(new String(responseBody));
            JSONObject jsonObject = json instanceof JSONObject ? (JSONObject) json : null;
            if (jsonObject == null && !(isResultArray && json instanceof JSONArray))
            {
                loadingHandler.onFailure(0, headers, responseBody, null);
            }
            else
            {
                int jsonCode = jsonObject != null ? jsonObject.getInteger("code") : 200;
                // Example: HTTP 200 with body {"code":404} passes 404 to the loading handler,
                // which toasts the body's error data, while requestFailure receives the HTTP
                // status 200.
                if (jsonCode != 200)
                {
                    loadingHandler.onFailure(jsonCode, headers, responseBody, null);
                    requestFailure(statusCode, headers, responseBody, null);
                    Log.e("bbbbbbbn", "hhhhhhh");
                }
                else
                {
                    // The dialog is dismissed before parsing, so a parse failure shows only the
                    // toast and leaves responseObject null.
                    loadingHandler.onSuccess(statusCode, headers, responseBody);
                    if (isResultArray)
                    {
                        List<T> obj = serializeArray(responseBody);
                        if (obj != null)
                        {
                            requestSuccess(obj);
                        }
                        else
                        {
                            Toast.makeText(getContext(), "数据解析错误", Toast.LENGTH_SHORT).show();
                        }
                        responseObject = obj;
                    }
                    else
                    {
                        T obj = serialize(responseBody);
                        if (obj != null)
                        {
                            requestSuccess(obj);
                        }
                        else
                        {
                            Toast.makeText(getContext(), "数据解析错误", Toast.LENGTH_SHORT).show();
                        }
                        responseObject = obj;

                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            // Transport failures pass the HTTP status through; a status of 0 makes the loading
            // handler show the timeout tip.
            loadingHandler.onFailure(statusCode, headers, responseBody, error);
            requestFailure(statusCode, headers, responseBody, error);
        }

        @Override
        public void onCancel()
        {
            // Under the default style the dialog closes before the subclass hook runs.
            loadingHandler.onCancel();
            requestCancel();
        }
    };

    /**
     * These hooks do nothing by default so a subclass overrides only what it needs;
     * requestSuccess(T) is the one it must implement.
     */
    public void requestProgress(double progress)
    {
    }

    public void requestStart()
    {
    }

    public abstract void requestSuccess(T obj);

    /**
     * Called instead of requestSuccess(T) when isResultArray is set.
     */
    public void requestSuccess(List<T> obj)
    {
    }

    /**
     * Receives -1 when offline, with null headers and body, and otherwise the HTTP status,
     * including a 200 whose body code is not 200.
     */
    public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
    }

    public void requestCancel()
    {
    }

    private boolean isNetworkConnected()
    {
        boolean has = false;
        // A null context returns false without any failure callback, so the send is skipped
        // silently.
        if (this.context != null)
        {
            ConnectivityManager cm = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting())
            {
                has = true;
            }
            if (!has)
            {
                // The subclass hook runs before the loading handler's -1 tip; this send never
                // reached onStart, so it opened no dialog.
                this.requestFailure(-1, null, null, null);
                this.loadingHandler.onFailure(-1, null, null, null);
            }
        }
        return has;
    }
}
