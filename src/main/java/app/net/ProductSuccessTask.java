/*
 * Runs on the main-thread handler after a product response and passes the parsed data to
 * BurnMallFragment.showProducts. When the response is null, because the body was missing or
 * reading or parsing failed, nothing is shown.
 */
package app.net;

import android.util.Log;

import app.audio.ui.MallResultCallback;
import app.audio.ui.BurnMallFragment;

import com.midetor.audio.data.ProductResponse;

public class ProductSuccessTask implements Runnable {
    public ProductSuccessTask(ResultCallback callback,
                  ProductResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The callback must be a MallResultCallback, or this cast throws.
        MallResultCallback mallCallback = (MallResultCallback) callback;
        Log.d("BurnMallFragment", "Product request success");
        if (response != null) {
            BurnMallFragment.showProducts(mallCallback.fragment, response);
        }
    }

    public final ResultCallback callback;
    public final ProductResponse response;
}
