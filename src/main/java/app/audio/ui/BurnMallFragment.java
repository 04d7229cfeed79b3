/*
 * Shows a list of products fetched over the network in a vertical RecyclerView. onCreateView
 * inflates the layout, shows a loading indicator and enqueues an asynchronous GET whose result
 * goes to a MallResultCallback holding this fragment. The static showProducts builds a
 * ProductAdapter from a response and attaches it with a vertical layout manager. Every item shares
 * the one itemClickListener kept by the fragment.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsUtil;
import app.net.ApiRequest;
import app.net.ProductCallback;
import com.google.gson.Gson;
import com.midetor.audio.R;
import com.midetor.audio.data.ProductData;
import com.midetor.audio.data.ProductResponse;

import java.util.List;
import java.util.Objects;

public class BurnMallFragment extends Fragment {
    public RecyclerView productList;
    public ProductAdapter adapter;
    public android.view.View rootView;
    public Gson gson;
    public long lastRequestTime = 0;

    public final android.view.View.OnClickListener itemClickListener = new WxMiniProgramClickListener(this);

    /**
     * The adapter is replaced only when the response holds at least one product, so a null or
     * empty list leaves the current list unchanged. productList must already have been found by
     * onCreateView.
     */
    public static void showProducts(BurnMallFragment fragment, ProductResponse productResponse) {
        Objects.requireNonNull(fragment);
        List<ProductData> data = productResponse.getData();
        if (data != null && data.size() > 0) {
            fragment.adapter = new ProductAdapter(fragment.getActivity(), data, fragment.itemClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            fragment.productList.setLayoutManager(linearLayoutManager);
            fragment.productList.setAdapter(fragment.adapter);
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is kept across calls, so a re-created view reuses the first inflated layout.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_burn_mall, viewGroup, false);
        }
        // Without an attached activity, no request is sent and the view is returned unchanged.
        if (getActivity() != null) {
            PrefsUtil.showLoading(getActivity());
            productList = rootView.findViewById(R.id.product_list);
            // load the product list asynchronously
            ApiRequest apiRequest = new ApiRequest("GET", System.getProperty("mall.url", "https://www.shop.example/api/web/keProdApp/prodAppList"), null,
                    null, new MallResultCallback(this));
            apiRequest.client.newCall(apiRequest.request).enqueue(new ProductCallback(apiRequest));
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
