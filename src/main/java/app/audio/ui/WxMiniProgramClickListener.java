/*
 * Click handler on a mall product that opens the product's WeChat mini program. After an 800 ms
 * debounce, it checks that the WeChat package is installed and that its signatures pass
 * PrefsUtil.verifySignature, and shows a toast if they do not. Otherwise it brings WeChat to the
 * front and asks it, through a content provider query, to open the mini program page. The product
 * comes from the clicked view's tag, and the fragment's lastRequestTime holds the debounce state.
 */
package app.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.data.ProductData;

import app.util.PrefsUtil;
import app.net.ToastUtils;
import app.wx.WxMiniProgramRequest;

public final class WxMiniProgramClickListener implements View.OnClickListener {
    /**
     * Holds lastRequestTime, which is read for the debounce and written after each click that
     * passes the install check.
     */
    public final BurnMallFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // ignore clicks that follow the previous one within 800 ms
        if (System.currentTimeMillis() - fragment.lastRequestTime >= 800L) {
            Context context = fragment.getActivity();
            Log.d("MicroMsg.PaySdk.WXFactory",
                    "createWXAPI, appId = YOUR_WECHAT_APP_ID, checkSignature = true");
            Log.d("MicroMsg.SDK.WXApiImplV10", "<init>, appId = YOUR_WECHAT_APP_ID, checkSignature = true");
            // True only if the package exists and every one of its signatures is accepted, since
            // checkAll is true.
            boolean installed;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    installed = PrefsUtil.verifySignature(context, packageInfo.signatures, true);
                } else {
                    installed = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (!installed) {
                // lastRequestTime is not refreshed on this path, so every click shows the toast
                // again.
                ToastUtils.showToastOnMainThread(fragment.getString(R.string.wx_app_not_installed));
            } else {
                // The tag must be a ProductData. With no tag, or an empty id, nothing is launched,
                // but lastRequestTime is still refreshed.
                ProductData product = (ProductData) v.getTag();
                if (product != null) {
                    String id = product.getId();
                    if (!TextUtils.isEmpty(id) && fragment.getActivity() != null) {
                        Intent launchIntent = fragment.getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mm");
                        // A fresh MAIN/LAUNCHER intent aimed at WeChat's launcher component;
                        // NEW_TASK lets it start in its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(launchIntent.getComponent());
                        fragment.startActivity(intent);
                        WxMiniProgramRequest request = new WxMiniProgramRequest();
                        request.userName = "YOUR_MINI_PROGRAM_ID";
                        String wechatMiniParam = product.getWechatMiniParam();
                        // An empty wechatMiniParam falls back to the product page, e.g. id "42"
                        // gives pages/productSubPackage/product/main.html?id=42.
                        request.path = TextUtils.isEmpty(wechatMiniParam)
                                ? "pages/productSubPackage/product/main.html?id=" + id : wechatMiniParam;
                        // The signature is checked again just before the request is sent; a
                        // failure only logs an error.
                        boolean signatureValid = false;
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
                            signatureValid = PrefsUtil.verifySignature(context, packageInfo.signatures, true);
                        } catch (PackageManager.NameNotFoundException e) {
                            // WeChat not installed: signature stays invalid
                        }
                        if (!signatureValid) {
                            Log.e("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed");
                        } else if (request.checkArgs()) {
                            Log.i("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 19");
                            request.toBundle(new Bundle());
                            // The request travels as the selection arguments of a query on
                            // WeChat's provider: app id, user name, path and two further values;
                            // the cursor is only closed, never read.
                            Cursor cursor = context.getContentResolver()
                                    .query(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
                                    null, null, new String[]{"YOUR_WECHAT_APP_ID", request.userName, request.path, "0", ""}, null);
                            if (cursor != null) {
                                cursor.close();
                            }
                        } else {
                            Log.e("MicroMsg.SDK.WXApiImplV10", "sendReq checkArgs fail");
                        }
                    }
                }
                // Refreshed whether or not anything was launched, so the next click within 800 ms
                // is ignored.
                fragment.lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    public WxMiniProgramClickListener(BurnMallFragment fragment) {
        this.fragment = fragment;
    }
}
