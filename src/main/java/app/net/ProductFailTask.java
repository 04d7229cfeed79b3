/*
 * Main-thread fallback for a failed product request. It shows the product JSON that
 * ProductCallback stored under "key_mall_value" after a successful response, or a built-in default
 * JSON when PrefsUtil returns the default. The fragment's shared Gson is created here if absent,
 * and the parsed data is passed to BurnMallFragment.showProducts, the same path the success task
 * uses.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import app.audio.ui.MallResultCallback;
import app.audio.ui.BurnMallFragment;
import app.util.PrefsUtil;

import com.google.gson.Gson;
import com.midetor.audio.data.ProductResponse;

import okhttp3.Call;

public class ProductFailTask implements Runnable {
    public ProductFailTask(ResultCallback callback,
                    Call call,
                    Exception exception) {
        this.callback = callback;
        this.call = call;
        this.error = exception;
    }

    @Override
    public void run() {
        // The callback must be a MallResultCallback; any other ResultCallback throws ClassCastException
        // here.
        MallResultCallback mallCallback = (MallResultCallback) callback;
        // The failure is only logged, and the stored or default data is then shown as if the
        // request had succeeded.
        Log.e("BurnMallFragment", "Product request fail: " + error.getMessage());
        // 请求失败时读取缓存的商品数据，无缓存时使用内置的默认数据
        String json = PrefsUtil.getString("key_mall_value",
                "{\"code\":1000,\"message\":\"\u6267\u884c\u6210\u529f\",\"data\":[{\"id\":1,\"prodName\":\"ARC II  \\\"\u97f3\u5f27\\\"\u97f3\u4e50\u7248\",\"prodTitle\":\"\u5f00\u653e\u5f0f\u667a\u80fd\u8033\u673a\u9886\u8dd1\u8005\",\"sellPoint\":\"\u5f00\u653e\u5f0f\u4eba\u4f53\u5de5\u5b66\u8bbe\u8ba1\\n\u9ad8\u901a\u5168\u65b0S3\u65d7\u8230\u5e73\u53f0\\n\u9ad8\u901a\u9a81\u9f99\u7545\u542c\u8ba4\u8bc1\",\"prodImg\":\"IMG_ARC_II\",\"seq\":1,\"wechatMiniParam\":\"pages/home/dashboard/index.html\"},{\"id\":17,\"prodName\":\"ALLY PLUS \u2161 \\\"\u566a\u97f3\u706d\u9738\\\"\",\"prodTitle\":\"\u81ea\u9002\u5e94\u771f\u65e0\u7ebf\u964d\u566a\u8033\u673a\",\"sellPoint\":\"\u81ea\u9002\u5e94\u4e3b\u52a8\u964d\u566a\u79d1\u6280\\n\u4e00\u79d2\u611f\u53d7\u592a\u7a7a\u822c\u5b81\u9759\",\"prodImg\":\"IMG_ALLY_PLUS_II\",\"seq\":2,\"wechatMiniParam\":\"pages/home/dashboard/index.html\"},{\"id\":18,\"prodName\":\"HALO \\\"\u9a91\u58eb\\\"\",\"prodTitle\":\"\u65e0\u7ebf\u9888\u6234\u97f3\u7bb1\",\"sellPoint\":\"\u6307\u5411\u6027\u58f0\u5b66\u8bbe\u8ba1\\n\u96c5\u9a6c\u54c8DSP\u73af\u7ed5\u6280\u672f\\n\u4eba\u4f53\u5de5\u5b66 | \u65e0\u89e6\u611f\u4f69\u6234\",\"prodImg\":\"IMG_HALO\",\"seq\":3,\"wechatMiniParam\":\"pages/home/dashboard/index.html\"},{\"id\":19,\"prodName\":\"STAGE \\\"\u91ce\u8da3\\\"\",\"prodTitle\":\"\u4fbf\u643a\u5f0f\u84dd\u7259\u97f3\u7bb1\u9632\u6c34\u97f3\u7bb1\",\"sellPoint\":\"IPX7\u7ea7\u4e13\u4e1a\u9632\u6c34\\n48mm\u53cc\u5587\u53ed\u5355\u5143 | \u9707\u64bc\u4f4e\u9891\\n\u56de\u58f0\u6d88\u9664\u6280\u672f | \u9ad8\u6e05\u901a\u8bdd\",\"prodImg\":\"IMG_STAGE\",\"seq\":4,\"wechatMiniParam\":\"pages/home/dashboard/index.html\"}]}");
        Log.d("BurnMallFragment", "getResponse:" + json);
        // Skips display when the string read is empty.
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON makes fromJson throw. The exception is only logged, so no products
            // are shown in that case.
            try {
                BurnMallFragment fragment = mallCallback.fragment;
                if (fragment.gson == null) {
                    fragment.gson = new Gson();
                }
                ProductResponse response = fragment.gson.fromJson(json, ProductResponse.class);
                BurnMallFragment.showProducts(fragment, response);
            } catch (Exception e) {
                Log.e("BurnMallFragment", e.getMessage());
            }
        }
    }

    /**
     * The call and the error come from ProductCallback.onFailure; only the error's message is
     * used.
     */
    public final ResultCallback callback;
    public final Call call;
    public final Exception error;
}
