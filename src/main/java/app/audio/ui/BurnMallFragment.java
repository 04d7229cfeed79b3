package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppDialog;
import app.common.PrefsUtil;
import app.net.ApiCallback;
import app.net.ApiRequest;
import com.midetor.audio.R;
import com.midetor.audio.data.ProductData;
import com.midetor.audio.data.ProductResponse;

import java.util.List;
import java.util.Objects;

public class BurnMallFragment extends a.l.b.m {
    public RecyclerView productList;
    public ProductAdapter adapter;
    public android.view.View rootView;
    public AppDialog progressDialog;
    public long lastRequestTime = 0;

    public final android.view.View.OnClickListener itemClickListener = new WxShareClickListener(this);

    /**
     * Null or empty data installs no new adapter, so the list keeps whatever it showed before.
     */
    public static void showProducts(BurnMallFragment fragment, ProductResponse productResponse) {
        Objects.requireNonNull(fragment);
        List<ProductData> data = productResponse.getData();
        if (data != null && data.size() > 0) {
            fragment.adapter = new ProductAdapter(fragment.f(), data, fragment.itemClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.f());
            linearLayoutManager.D1(1);
            fragment.productList.setLayoutManager(linearLayoutManager);
            fragment.productList.setAdapter(fragment.adapter);
        }
    }

    @Override
    public android.view.View P(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is cached, and later calls reuse it instead of inflating again.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_burn_mall, viewGroup, false);
        }
        if (f() != null) {
            // The loading indicator is shown before the request is queued. The request runs
            // asynchronously and is sent again on every call that passes the null check.
            PrefsUtil.showLoading(f());
            productList = (RecyclerView) rootView.findViewById(R.id.product_list);
            // load the product list asynchronously
            ApiRequest apiRequest = new ApiRequest("GET", "https://www.shop.example/api/web/keProdApp/prodAppList", null,
                    null, new BindingHolder(this));
            apiRequest.client.newCall(apiRequest.request).enqueue(new ApiCallback(apiRequest));
        }
        return rootView;
    }

    @Override
    public void M(Bundle bundle) {
        super.M(bundle);
    }
}
