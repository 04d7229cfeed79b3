package app.net;

import android.util.Log;

import app.audio.ui.MallResultCallback;
import app.audio.ui.BurnMallFragment;
import app.util.PrefsUtil;

import com.google.gson.Gson;
import com.midetor.audio.data.ProductResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProductCallback implements Callback {
    public final ApiRequest owner;
    public ProductCallback(ApiRequest owner) {
        this.owner = owner;
    }

    /**
     * Failure path: posts ProductFailTask, which shows cached or default products. Nothing is
     * posted when the owner has no callback.
     */
    public void onFailure(Call call, IOException e)
    {
        if (owner.callback != null) {
            ResultCallback.handler.post(new ProductFailTask(owner.callback,call,e));
        }
    }

    /**
     * Success path: ProductSuccessTask is always posted, even with a null response when the body is
     * absent or reading or parsing fails.
     */
    public void onResponse(Call call, Response response) {
        if (owner.callback != null) {
            MallResultCallback mallCallback = (MallResultCallback) owner.callback;
            ProductResponse productResponse = null;
            ResponseBody body = response.body();
            if (body != null){
                try {
                    // 按响应的编码读取内容，未指定时使用默认编码
                    String json = body.string();

                    Log.d("BurnMallFragment","getResponse:"+json);
                    // The raw json of a successful response is stored under "key_mall_value"
                    // before parsing, even if parsing then fails. ProductFailTask reads this key.
                    if (response.isSuccessful()) PrefsUtil.putString("key_mall_value", json);
                    BurnMallFragment fragment = mallCallback.fragment;
                    if (fragment.gson == null) {
                        fragment.gson = new Gson();
                    }
                    productResponse = fragment.gson.fromJson(json, ProductResponse.class);
                }
                catch(Exception ex)
                {
                    Log.e("BurnMallFragment",ex.getMessage());
                }
            }
            ResultCallback.handler.post(new ProductSuccessTask(owner.callback,productResponse));
        }
    }
}
