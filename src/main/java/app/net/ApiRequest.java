package app.net;

import d.b0;
import d.w;
import d.z;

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
    public z client;
    public b0.a_2 requestBuilder;
    public b0 request;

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

        client = new z();

        // 构造请求
        requestBuilder = new b0.a_2();
        // 拼接参数
        if (params != null) {
            // Example: params {a=1, b=2} give "url?a=1&b=2" after the trailing "&" is cut. Pair
            // order follows the map's iteration. An empty map adds "?" and then removes it again.
            this.url += "?";
            Set<String> paramsKey = params.keySet();
            for (String key : paramsKey) {
                this.url += key + "=" + params.get(key) + "&";
            }
            this.url = this.url.substring(0, this.url.length() - 1);
        }
        // ws/wss 地址按 http/https 处理
        String httpUrl = this.url;
        if (c.p.e_2.v(httpUrl, "ws:", true)) {
            httpUrl = "http:" + httpUrl.substring(3);
        } else if (c.p.e_2.v(httpUrl, "wss:", true)) {
            httpUrl = "https:" + httpUrl.substring(4);
        }
        w.a_2 urlBuilder = new w.a_2();
        urlBuilder.d(null, httpUrl);
        requestBuilder.a = urlBuilder.a();

        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // Each map key yields one header; map keys are unique, so no name repeats from
                // this loop.
                requestBuilder.c_4.a(key, headers.get(key));
            }
        }

        request = requestBuilder.a();
    }
}
