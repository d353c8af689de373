/*
 * Robolectric tests that drive the real screens end to end. Each test starts with a fresh main
 * activity, an empty browse_record table, and a local HTTP server that answers every request with
 * reply. Helpers set up screens, wait for background work by idling the main looper, seed rows,
 * and follow recorded intents into the next activity.
 */
package com.talrovia.eshop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.*;
import android.webkit.*;
import android.widget.*;

import com.bumptech.glide.Glide;
import com.lt.app.DataHolder;
import com.sun.net.httpserver.HttpServer;
import com.talrovia.eshop.plug.DbHelper;
import com.talrovia.eshop.ui.*;
import com.talrovia.eshop.ui.fm.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActMain main;
    private HttpServer server;
    /**
     * Body for the next request; single quotes become double quotes when it is sent, so JSON can
     * be written inside Java strings.
     */
    private String reply;

    @Before
    public void setUp() throws Exception {
        // Setting up an activity first runs xeApp.onCreate, so DbHelper and ResHelper have their
        // context.
        main = setupActivity(ActMain.class);
        DbHelper.getInstance().getWritableDatabase().delete("browse_record", null, null);
        // The root context catches every request, whatever page or query the app asks for.
        server = HttpServer.create(new InetSocketAddress("localhost", 8787), 0);
        server.createContext("/", ex -> {
            byte[] body = reply.replace('\'', '"').getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        // A zero delay stops the server at once, freeing the port for the next test.
        server.stop(0);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times, 10 ms apart, and idles the main looper after each sleep so messages
     * posted by background threads get handled; on timeout it simply returns and the caller's
     * assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Idles first so posted notifications have run, then reads what DataHolder holds under
     * ActWebView.webUrl.
     */
    private static String loaded() {
        shadowOf(getMainLooper()).idle();
        return (String) DataHolder.getInstance().getDataL(ActWebView.webUrl);
    }

    /** Taps the version row, the config server answering reply. */
    private ActSetting check(String reply) throws Exception {
        this.reply = reply;
        ActSetting act = setupActivity(ActSetting.class);
        act.findViewById(R.id.view_version).performClick();
        // No progress dialog showing is taken to mean the reply has been handled.
        waitFor(() -> !(getLatestDialog() instanceof ProgressDialog && getLatestDialog().isShowing()));
        return act;
    }

    private ActSetting upgrade(boolean force, int button) throws Exception {
        // A reply with versionCode 1 counts as up to date, so code 2 leads to the upgrade dialog;
        // force and the pressed button decide the outcome.
        ActSetting act = check("{'code':0,'msg':'','data':{'versionCode':2,'forceUpdate':" + force + ",'downloadUrl':'http://e/a'}}");
        ((AlertDialog) getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return act;
    }

    /** Rows h0..h(n-1), newer as i grows, the first b of them bookmarks. */
    private static ActUrlInput input(int n, int b) throws InterruptedException {
        // For example, n = 14 and b = 10 insert h0 to h13 with updateTs 0 to 13 and bookmark h0 to
        // h9, so the newest bookmark is h9 and the newest row is h13.
        for (int i = 0; i < n; i++) {
            DbHelper.getInstance().getWritableDatabase().execSQL("INSERT INTO browse_record VALUES (?, ?, ?, ?, ?)",
                    new Object[]{"h" + i, "t" + i, "https://h" + i + "/", i, i < b ? 1 : 0});
        }
        ActUrlInput act = setupActivity(ActUrlInput.class);
        // With rows present, waits until the recent grid has items; an empty table has nothing to
        // wait for.
        waitFor(() -> n == 0 || ((GridView) act.findViewById(R.id.gv_last)).getCount() > 0);
        return act;
    }

    private static ActWebView web(Activity from) {
        // Builds the activity from the started intent Robolectric recorded; reading it removes it
        // from the record.
        return buildActivity(ActWebView.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static WebView view(ActWebView act) {
        // Robolectric's shadow of the inner platform WebView records loaded URLs and the installed
        // clients.
        return (WebView) ((com.tencent.smtt.sdk.WebView) act.findViewById(R.id.web_view)).getView();
    }

    @Test
    public void startOpensMainWhichOpensTheScreens() {
        main.findViewById(R.id.view_url_input).performClick();
        assertEquals(ActUrlInput.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.view_setting).performClick();
        assertEquals(ActSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingCacheSizeAndVersionLabel() throws Exception {
        // 2048 bytes divided once by 1024 gives 2.00 at unit KB.
        Files.write(new File(main.getCacheDir(), "a").toPath(), new byte[2048]);
        ActSetting act = setupActivity(ActSetting.class);
        assertEquals("1.0-1-2026102914-sys-e", text(act, R.id.tv_version));
        assertEquals("2.00KB", text(act, R.id.tv_size));
        act.findViewById(R.id.view_clear_cache).performClick();
        // The sleep and the timed idle give the clearing and the label update time to finish
        // before 0B is expected.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("0B", text(act, R.id.tv_size));
    }

    @Test
    public void settingUpdateCheck() throws Exception {
        check("{'code':0,'msg':'','data':{'versionCode':1}}");
        assertEquals("已是最新版本", getTextOfLatestToast());
        // A nonzero code shows the server's msg as the toast.
        check("{'code':3,'msg':'维护中'}");
        assertEquals("维护中", getTextOfLatestToast());
        // An array where the config object belongs ends in the generic failure toast.
        check("{'code':0,'msg':'','data':[1]}");
        assertEquals("请求失败，请稍后重试", getTextOfLatestToast());
        // Optional update with the left button: the dialog closes and the screen stays.
        assertFalse(upgrade(false, AlertDialog.BUTTON_NEGATIVE).isFinishing() || getLatestDialog().isShowing());
        assertTrue(upgrade(true, AlertDialog.BUTTON_NEGATIVE).isFinishing());
        // The right button finishes the screen; the view intent is recorded on the main activity,
        // whose cbUpgrade opens the download URL.
        assertTrue(upgrade(false, AlertDialog.BUTTON_POSITIVE).isFinishing());
        // peekNextStartedActivity leaves the intent recorded, so it can be read twice.
        assertEquals(Intent.ACTION_VIEW + " http://e/a", shadowOf(main).peekNextStartedActivity().getAction() + " " + shadowOf(main).peekNextStartedActivity().getDataString());
        // With the server stopped the connection fails, RequestHelper delivers null, and the
        // generic failure toast follows.
        server.stop(0);
        check(null);
        assertEquals("请求失败，请稍后重试", getTextOfLatestToast());
    }

    @Test
    public void settingPolicyRowOpensWebViewWithItsTitle() {
        ActSetting act = setupActivity(ActSetting.class);
        assertEquals("ICP备案号：00000000", text(act, R.id.tv_filing_number));
        act.findViewById(R.id.view_privacy_policy).performClick();
        ActWebView web = web(act);
        // A title reported by the page does not replace the fixed title this row gives the web
        // screen.
        shadowOf(view(web)).getWebChromeClient().onReceivedTitle(view(web), "A");
        assertEquals("隐私政策", text(web, R.id.tv_bar_title));
        assertEquals("http://localhost:8787/privacy?channel=kyzy&app=eShop", shadowOf(view(web)).getLastLoadedUrl());
    }

    @Test
    public void inputSubmitSendsUrlOrSearchAndCloses() {
        // Pairs of input and expected loaded URL: a bare host gains https, text with a space
        // becomes a search URL with %20, and empty input loads nothing.
        String[] cases = {"www.a.com", "https://www.a.com", "a b", "https://www.baidu.com/s?wd=a%20b", "", null};
        for (int i = 0; i < cases.length; i += 2) {
            // Cleared so that a case which loads nothing reads null instead of the previous URL.
            DataHolder.getInstance().remove(ActWebView.webUrl);
            ActUrlInput act = setupActivity(ActUrlInput.class);
            ((EditText) act.findViewById(R.id.et_url_input)).setText(cases[i]);
            ((EditText) act.findViewById(R.id.et_url_input)).onEditorAction(EditorInfo.IME_ACTION_GO);
            assertEquals(cases[i + 1], loaded());
            // Only a submission that loads a URL closes the screen; the empty case stays open and
            // shows the prompt toast checked below.
            assertEquals(cases[i + 1] != null, act.isFinishing());
        }
        assertEquals("请输入网址或搜索内容", getTextOfLatestToast());
    }

    @Test
    public void inputGridsShowNewestUpToTheirCapsAndTapLoads() throws Exception {
        ActUrlInput act = input(14, 10);
        GridView favorites = act.findViewById(R.id.gv_favorites), last = act.findViewById(R.id.gv_last);
        // Of 10 bookmarks only 8 show, and of 14 rows only 12.
        assertEquals("8 12", favorites.getCount() + " " + last.getCount());
        // Newest first, so the first favourite is t9, the newest of the bookmarks h0 to h9.
        assertEquals("t9", ((TextView) favorites.getAdapter().getView(0, null, favorites)).getText());
        last.performItemClick(null, 0, 0);
        assertEquals("https://h13/", loaded());
    }

    @Test
    public void inputMoreOpensTheFullListWhoseTapLoadsAndClosesTheInput() throws Exception {
        // With no bookmarks, the more control only shows the no-data toast.
        input(0, 0).findViewById(R.id.view_bookmark_more).performClick();
        assertEquals("暂无数据", getTextOfLatestToast());
        ActUrlInput act = input(2, 1);
        act.findViewById(R.id.view_bookmark_more).performClick();
        ActFm fm = buildActivity(ActFm.class, shadowOf(act).getNextStartedActivity()).setup().get();
        ((ListView) fm.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // h0 is the only bookmark, while h1 is newer, so loading h0 shows that this list holds
        // bookmarks only.
        assertEquals("https://h0/", loaded());
        // The fragment finishes its own activity, and the input screen is finishing too after
        // cbFinish.
        assertTrue(act.isFinishing() && fm.isFinishing());
    }

    @Test
    public void inputKeyboardFollowsResumeAndBackCloses() {
        ActivityController<ActUrlInput> controller = buildActivity(ActUrlInput.class).setup();
        // Idling lets the screen's posted keyboard request run before the check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowInputMethodManager imm = shadowOf(main.getSystemService(InputMethodManager.class));
        assertTrue(imm.isSoftInputVisible());
        controller.pause();
        assertFalse(imm.isSoftInputVisible());
        controller.get().findViewById(R.id.iv_bar_left).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void webCbLoadUrlOpensTheAddressWithThePageTitle() {
        // cbLoadUrl reaches main's subscription, which starts the web screen once the posted
        // dispatch runs.
        xeApp.getInstance().getNotificationCenter().sendNotification("cbLoadUrl", "https://a.com/");
        shadowOf(getMainLooper()).idle();
        ActWebView act = web(main);
        assertEquals("https://a.com/", shadowOf(view(act)).getLastLoadedUrl());
        assertEquals("网页浏览", text(act, R.id.tv_bar_title));
        shadowOf(view(act)).getWebChromeClient().onReceivedTitle(view(act), "A");
        assertEquals("A", text(act, R.id.tv_bar_title));
        // An empty URL makes the web screen finish at once with the internal-error toast.
        ActWebView.startAct(main, null, "");
        assertTrue(web(main).isFinishing());
        assertEquals("应用内部错误，请稍后重试", getTextOfLatestToast());
    }

    @Test
    public void webLinksErrorPanelAndBack() {
        ActWebView.startAct(main, null, "https://a.com/");
        ActWebView act = web(main);
        WebView view = view(act);
        assertTrue(shadowOf(view).wasOnResumeCalled());
        WebViewClient client = shadowOf(view).getWebViewClient();
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        // An ordinary http link is handled by loading it in the same view.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://a.com/b"));
        assertEquals("http://a.com/b", shadowOf(view).getLastLoadedUrl());
        // The .apk and tel: links are both handled by starting outside activities, which the next
        // two lines read back.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://a.com/x.apk?v=1"));
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:1"));
        assertEquals("tel:1", shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals("https://a.com/x.apk?v=1", shadowOf(act).getNextStartedActivity().getDataString());
        for (boolean mainFrame : new boolean[]{false, true}) {
            // A dynamic proxy implements WebResourceRequest, answering isForMainFrame with the
            // loop value and null for every other method.
            client.onReceivedHttpError(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebResourceRequest.class},
                    (p, m, a) -> m.getName().equals("isForMainFrame") ? mainFrame : null), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
            // A subresource 404 leaves the error panel hidden; only a main-frame error shows it.
            assertEquals(mainFrame ? View.VISIBLE : View.GONE, act.findViewById(R.id.view_network_err).getVisibility());
        }
        assertEquals("网页加载失败（错误码：404）", text(act, R.id.tv_network_err));
        shadowOf(view).setCanGoBack(true);
        act.onBackPressed();
        // Back with page history goes back in the view instead of closing the screen.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
