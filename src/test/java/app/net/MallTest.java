/*
 * Tests the mall tab against a real HTTP server on the loopback address, and the request builder
 * and response callback beneath it. Before each test, the setup starts a server that serves a
 * fixed two-product JSON body and points the mall at it through the mall.url system property.
 * After each test, the teardown clears that property and stops the server. Because OkHttp answers
 * on its own thread, the helper that opens the mall polls with real sleeps and looper idles until
 * the list has an adapter. It then lays out a tall list so that every product row exists. One test
 * covers the fallbacks: server, then cached body, then built-in list.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.ui.MallResultCallback;
import app.audio.ui.BurnMainFragment;
import app.audio.ui.BurnMallFragment;
import app.audio.ui.BurnManager;
import app.audio.ui.StoryPagerAdapter;
import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Job 11 (mall) against a real HTTP server on 127.0.0.1, and the request and callback rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Two products under code 1000. The first test also expects this exact string to be cached.
     */
    private static final String JSON = "{\"code\":1000,\"message\":\"OK\",\"data\":["
            + "{\"id\":\"101\",\"prodName\":\"Open Ear Buds\",\"prodImg\":\"IMG_ARC_II\"},"
            + "{\"id\":\"102\",\"prodName\":\"Quiet Buds\",\"prodImg\":\"IMG_HALO\"}]}";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        BurnMainFragment.lastBurnTick = 0;
        BurnManager.instance = null;
        PrefsUtil.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/products", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mall.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/products");
    }

    @After
    public void tearDown() {
        System.clearProperty("mall.url");
        server.stop(0);
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home screen's mall tab and waits (at most 5 s) for OkHttp's thread to fill the list. */
    private static RecyclerView openMall() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_tab_mall).performClick();
        RecyclerView list = home.findViewById(R.id.product_list);
        // Up to 100 rounds of 50 ms, about five seconds in real time, until OkHttp's callback has
        // posted the adapter.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // An exact 1080 by 20000 layout is tall enough for every product row to be laid out, which
        // lets names() read all of them as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.prd_name)).getText().toString());
        }
        return names;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    @Test
    public void mallListsServerProductsThenCachedThenBuiltInAndTapNeedsWeChat() throws Exception {
        RecyclerView list = openMall();
        assertEquals(List.of("Open Ear Buds", "Quiet Buds"), names(list));
        // A successful response is stored unchanged, so it can be shown later when the server
        // cannot be reached.
        assertEquals(JSON, PrefsUtil.getString("key_mall_value", null));

        String notInstalled = list.getContext().getString(R.string.wx_app_not_installed);
        // Tapping a product when the required app's package is missing shows the not-installed
        // toast.
        list.getChildAt(1).findViewById(R.id.prd_layout).performClick();
        assertEquals(notInstalled, toastText());
        // Even with a package of that name and a signature installed, the tap still shows the same
        // toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0123456789abcdef")};
        shadowOf(list.getContext().getPackageManager()).installPackage(weChat);
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.prd_layout).performClick();
        assertEquals(notInstalled, toastText());

        // With the server stopped, the cached body gives the same two products.
        server.stop(0);
        assertEquals(List.of("Open Ear Buds", "Quiet Buds"), names(openMall()));

        // With the cache cleared as well, the list falls back to the four built-in products.
        PrefsUtil.putString("key_mall_value", null);
        List<String> builtIn = names(openMall());
        assertEquals(4, builtIn.size());
        assertTrue(builtIn.get(0).startsWith("ARC II"));
    }

    @Test
    public void callbackKeepsTheListWhenTheBodyIsMissingEmptyOrHasNoProducts() throws Exception {
        RecyclerView list = openMall();
        // The mall page is the third fragment of the home pager's adapter.
        BurnMallFragment mall = (BurnMallFragment) ((StoryPagerAdapter) ((HomeActivity) list.getContext()).viewPager.getAdapter()).fragments.get(2);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        assertEquals(2, shown.getItemCount());
        ApiRequest api = new ApiRequest("GET", System.getProperty("mall.url"), null, null, new MallResultCallback(mall));
        ProductCallback callback = new ProductCallback(api);
        MediaType json = MediaType.get("application/json");
        // A missing body, an empty body, a body with an empty product list and a body that is not
        // JSON. After each, the adapter shown stays the same object.
        for (ResponseBody body : new ResponseBody[] {null, ResponseBody.create("", json),
                ResponseBody.create("{\"code\":1000,\"data\":[]}", json), ResponseBody.create("<html>", json)}) {
            callback.onResponse(api.client.newCall(api.request),
                    new Response.Builder().request(api.request).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build());
            idle();
            assertSame(shown, list.getAdapter());
        }
    }

    @Test
    public void apiRequestAppendsParamsMapsWebSocketSchemesAndAddsHeaders() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", "1");
        params.put("size", "20");
        Map<String, String> headers = Map.of("X-Token", "abc");
        // A POST with parameters becomes a GET, with the parameters added as a query in the map's
        // insertion order and the headers kept.
        Request request = new ApiRequest("POST", "https://shop.example/list", params, headers, null).request;
        assertEquals("https://shop.example/list?page=1&size=20", request.url().toString());
        assertEquals("GET", request.method());
        assertEquals("abc", request.header("X-Token"));
        // An empty parameter map adds no query mark.
        assertEquals("https://shop.example/list", new ApiRequest("GET", "https://shop.example/list", Map.of(), null, null).request.url().toString());
        // WebSocket schemes are mapped to their HTTP counterparts: ws to http, and wss to https.
        assertEquals("http://shop.example/ws", new ApiRequest("GET", "ws://shop.example/ws", null, null, null).request.url().toString());
        assertEquals("https://shop.example/ws", new ApiRequest("GET", "wss://shop.example/ws", null, null, null).request.url().toString());
    }
}
