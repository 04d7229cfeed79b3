package app.net;

import android.net.Uri;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Map;
import java.util.Set;

/**
 * Only builds the request in the constructor; nothing is sent here. The method argument is
 * ignored.
 */
public class ApiRequest {
    public String url;
    public Map<String, String> params;
    public Map<String, String> headers;
    public ResultCallback callback;
    public OkHttpClient client;
    public Request.Builder requestBuilder;
    public Request request;

    /**
     * 构造一个Http请求
     *
     * @param method
     *          请求方法（未使用）
     * @param url
     *          URL
     * @param reqParams
     *          请求参数
     * @param reqHeaders
     *          请求headers
     * @param callback
     *          callback
     */
    public ApiRequest(String method, String url, Map<String, String> reqParams, Map<String, String> reqHeaders, ResultCallback callback) {
        // 记录请求参数
        this.url = url;
        this.params = reqParams;
        this.headers = reqHeaders;

        this.callback = callback;

        client = new OkHttpClient();

        // 构造请求
        requestBuilder = new Request.Builder();
        // 拼接参数
        if (params != null) {
            // Example: params {a=1, b=2} give "url?a=1&b=2" after the trailing "&" is cut. Values
            // are percent-encoded, so "a b&c" is sent as "a%20b%26c". Pair order follows the
            // map's iteration. An empty map adds "?" and then removes it again.
            this.url += "?";
            Set<String> paramsKey = params.keySet();
            for (String key : paramsKey) {
                this.url += key + "=" + Uri.encode(params.get(key)) + "&";
            }
            this.url = this.url.substring(0, this.url.length() - 1);
        }
        // ws/wss 地址按 http/https 处理
        requestBuilder.url(this.url);

        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // Each map key yields one header; map keys are unique, so no name repeats from
                // this loop.
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        request = requestBuilder.build();
    }
}
