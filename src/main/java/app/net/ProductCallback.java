package app.net;

import android.util.Log;

import app.audio.ui.BindingHolder;
import app.audio.ui.BurnMallFragment;
import b.c.b.i;

import com.midetor.audio.data.ProductResponse;

import d.d0;
import d.f0;
import d.y;

import java.io.IOException;
import java.nio.charset.Charset;

public class ProductCallback implements d.f {
    public final ApiRequest owner;
    public ProductCallback(ApiRequest owner) {
        this.owner = owner;
    }

    /**
     * Failure path: posts ProductFailTask, which shows cached or default products. Nothing is
     * posted when the owner has no callback.
     */
    public void a(d.e_2 call, IOException e)
    {
        if (owner.callback != null) {
            ResultCallback.handler.post(new ProductFailTask(owner.callback,call,e));
        }
    }

    /**
     * Success path: ProductSuccessTask is always posted, even with a null respond when the body is
     * absent or reading or parsing fails.
     */
    public void b(d.e_2 call, d0 response) {
        if (owner.callback != null) {
            BindingHolder holder = (BindingHolder) owner.callback;
            ProductResponse respond = null;
            f0 body = response.h;
            if (body != null){
                try {
                    e.g source = body.z();
                    // cause holds any read error so that the finally call receives it along with
                    // the source.
                    Throwable cause = null;
                    String json;
                    try {
                        // 按响应的编码读取内容，未指定时使用默认编码
                        y contentType = body.y();
                        Charset charset;
                        if (contentType == null || (charset = contentType.a(c.p.a_2.a)) == null) {
                            charset = c.p.a_2.a;
                        }
                        json = source.u(d.i0.c_2.q(source, charset));
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        b.c.a.a.a_2.k(source, cause);
                    }

                    Log.d("BurnMallFragment","getResponse:"+json);
                    // The raw json is stored under "key_mall_value" before parsing, even if
                    // parsing then fails. ProductFailTask reads this key.
                    b.c.a.a.a_2.n0("key_mall_value", json);
                    BurnMallFragment fragment = holder.fragment;
                    if (fragment.gson == null) {
                        fragment.gson = new i();
                    }
                    respond = fragment.gson.b(json, ProductResponse.class);
                }
                catch(Exception ex)
                {
                    Log.e("BurnMallFragment",ex.getMessage());
                }
            }
            ResultCallback.handler.post(new ProductSuccessTask(owner.callback,respond));
        }
    }
}
