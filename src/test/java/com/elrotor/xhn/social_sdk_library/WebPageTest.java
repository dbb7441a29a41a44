/*
 * Robolectric tests open WebPageActivity with url, title and isShowTitle extras and drive it
 * through the system WebView inside X5WebView. Tests fire the shadow's captured clients, call the
 * "vmobile" JavaScript object, post RxBus events and feed activity results, then check views, the
 * last javascript: URL loaded, toasts, dialogs and started intents. Every controller made by
 * build() is recorded in opened. After each test, close() shuts those controllers down, clears
 * FileProvider's static root cache and resets isMainApp. Work that finishes off the main thread,
 * such as config, server favourites, posters and long pictures, is awaited with await against the
 * stub server whose address sits in the xhn.server property. LongPicUtil's bitmap and file helpers
 * are also called directly.
 */
package com.elrotor.xhn.social_sdk_library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Pair;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.*;
import cn.com.elrotor.composebase.utils.MD5Tools;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.db.ShoucangUtil;
import cn.com.elrotor.mobile.common.db.tables.*;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.loginutil.standin.LoginServiceStandIn;
import cn.com.elrotor.mobile.common.rxbusevent.*;
import cn.com.elrotor.mobile.common.systemwebview.SystemWebviewJavascriptInterface;
import cn.com.elrotor.mobile.common.x5webview.*;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The web page screen as the app opens it: the page, JS bridge and X5WebView, its actions and LongPicUtil. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * URL is an ordinary page, while PDF's .pdf extension makes handleFileDownload treat it as a
     * file once the MIME mapping is registered.
     */
    static final String URL = "https://h5.news.example/news/1001.html", PDF = "https://h5.news.example/a.pdf";
    /**
     * Static so the static helpers can add to it; close() shuts down and empties it after each
     * test.
     */
    static final List<ActivityController<WebPageActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // The port from start(0) goes into the property, which later tests read back to build page
        // and image URLs on this server.
        System.setProperty("xhn.server", "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    @After
    public void close() {
        for (ActivityController<WebPageActivity> c : opened) {
            // The state is read once before any call. A resumed activity then goes through pause,
            // stop and destroy in order, while one the test already stopped (as in downloads) is
            // only destroyed.
            Lifecycle.State state = c.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop();
            c.destroy();
        }
        opened.clear();
        // FileProvider keeps the roots of an earlier test's data directory.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // serverFavouritesInMainApp sets this static flag; resetting it returns the other tests to
        // local favourites.
        ComposeBaseApplication.isMainApp = false;
    }

    static Intent page(String url) {
        return new Intent().putExtra("url", url).putExtra("title", "标题").putExtra("isShowTitle", true);
    }

    static ActivityController<WebPageActivity> build(Intent intent) {
        // setup() runs create, start and resume; idle() then runs the UI work they posted before
        // the new controller is returned from the end of the list.
        opened.add(Robolectric.buildActivity(WebPageActivity.class, intent).setup());
        idle();
        return opened.get(opened.size() - 1);
    }

    static WebPageActivity open(Intent intent) {
        return build(intent).get();
    }

    static X5WebView web(Activity a) {
        // The X5WebView is the first child of the webView container.
        return (X5WebView) ((ViewGroup) a.findViewById(R.id.webView)).getChildAt(0);
    }

    static WebView view(X5WebView w) {
        // The engine view here is a system WebView, which is why Robolectric's ShadowWebView can
        // record its clients, loads and reloads.
        return (WebView) w.getView();
    }

    static ShadowWebView sys(X5WebView w) {
        return shadowOf(view(w));
    }

    static String lastUrl(Activity a) {
        return sys(web(a)).getLastLoadedUrl();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The engine's callbacks for a page that loaded. */
    static void loaded(X5WebView w) {
        // Calls the captured clients in load order: started, finished, then progress 100, each
        // with the current URL.
        sys(w).getWebViewClient().onPageStarted(view(w), w.getUrl(), null);
        sys(w).getWebViewClient().onPageFinished(view(w), w.getUrl());
        sys(w).getWebChromeClient().onProgressChanged(view(w), 100);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep followed by a looper idle, about 10 s, before the
        // final assert reports the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static JSObject js(Activity a) {
        // The object the page registered under the name "vmobile" with addJavascriptInterface.
        return (JSObject) sys(web(a)).getJavascriptInterface("vmobile");
    }

    static Intent started() {
        // Pops the next intent started through the application; null when none is left, which
        // assertNull relies on.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void post(Object event) {
        // Subscribers deliver on the main looper, so idling here lets the event take effect before
        // the caller asserts.
        RxBus.getDefault().post(event);
        idle();
    }

    @Test
    public void opensPageThenRetriesOnError() {
        WebPageActivity a = open(page(URL));
        X5WebView w = web(a);
        assertEquals(URL, w.getUrl());
        assertEquals("标题", text(a, R.id.title_tv));
        // The loading tip stays visible until loaded() reports the page as finished.
        assertEquals(View.VISIBLE, shown(a, R.id.base_tips_loading));
        List<Pair<String, Map<String, String>>> events = Monitor.getInstance().getEvents();
        // Monitor records a web_open event carrying the url and title, and it is the last one
        // logged.
        assertEquals("Pair{web_open {url=" + URL + ", title=标题}}", events.get(events.size() - 1).toString());
        loaded(w);
        assertEquals(View.GONE, shown(a, R.id.base_tips_loading));
        // Error code -2 with its description: the text appears in the error tip, and the retry
        // button reloads once.
        sys(w).getWebViewClient().onReceivedError(view(w), -2, "网络错误", URL);
        assertEquals("网络错误", text(a, R.id.base_tips_error_text));
        click(a, R.id.base_tips_retry);
        assertEquals(1, sys(w).getReloadInvocations());
    }

    @Test
    public void urlInterception() throws Exception {
        // The tests below start only after the app config has been fetched.
        await(() -> AppConfigInstance.INSTANCE.getAppConfigData() != null);
        // A tel: link is not loaded in the page; the activity starts an intent with that data and
        // finishes.
        assertTrue(open(page("tel:10086")).isFinishing());
        assertEquals("tel:10086", started().getDataString());
        X5WebView w = web(open(page(URL)));
        // An unknown scheme is consumed (true), while the page's own http URL is left to the
        // WebView (false).
        assertTrue(sys(w).getWebViewClient().shouldOverrideUrlLoading(view(w), "other://x"));
        assertFalse(sys(w).getWebViewClient().shouldOverrideUrlLoading(view(w), URL));
        // From here on, starting an intent that no activity resolves fails. handleUrl still
        // returns true for both schemes, but only the alipays one shows the no-app toast.
        shadowOf(app()).checkActivities(true);
        assertTrue(SchemeUtil.handleUrl("weixin://dl"));
        assertNull(toast());
        assertTrue(SchemeUtil.handleUrl("alipays://pay"));
        assertEquals("未安装可以打开该链接的应用", toast());
    }

    @Test
    public void buttons() {
        WebPageActivity a = open(page(URL));
        X5WebView w = web(a);
        // Sharing stays disabled until loaded() reports the page finished.
        assertFalse(a.findViewById(R.id.web_page_share_iv).isEnabled());
        // While the page can go back, the back button calls goBack instead of finishing, and the
        // home button is visible.
        sys(w).setCanGoBack(true);
        loaded(w);
        assertTrue(a.findViewById(R.id.web_page_share_iv).isEnabled());
        assertEquals(View.VISIBLE, shown(a, R.id.web_page_home_iv));
        click(a, R.id.web_page_refresh_vf);
        assertEquals(1, sys(w).getReloadInvocations());
        click(a, R.id.title_back);
        assertEquals(1, sys(w).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // Once the page cannot go back, the home button turns INVISIBLE and back finishes the
        // activity.
        sys(w).setCanGoBack(false);
        loaded(w);
        assertEquals(View.INVISIBLE, shown(a, R.id.web_page_home_iv));
        click(a, R.id.title_back);
        assertTrue(a.isFinishing());
        // isShowShare false removes the share button (GONE); the home button then finishes the
        // page.
        WebPageActivity b = open(page(URL).putExtra("isShowShare", false));
        assertEquals(View.GONE, shown(b, R.id.web_page_share_iv));
        click(b, R.id.web_page_home_iv);
        assertTrue(b.isFinishing());
    }

    @Test
    public void jsBridgeAndResults() throws Exception {
        WebPageActivity a = open(page(URL));
        JSObject js = js(a);
        js.setTitle("新标题");
        js.setTopBarColor("#FF0000");
        js.enableTopbar("false");
        js.enableShare("false");
        js.setStatusBar(false, true, "#00FF00");
        // The bridge calls post their view changes to the main thread, so the looper is idled
        // before checking them.
        idle();
        assertEquals("新标题", text(a, R.id.title_tv));
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.top_layout).getBackground()).getColor());
        assertEquals(View.GONE, shown(a, R.id.include_head));
        assertEquals(View.GONE, shown(a, R.id.web_page_share_iv));
        assertEquals(Color.GREEN, a.getWindow().getStatusBarColor());
        js.enableTopbar("true");
        js.enableShare("true");
        // The chrome client is kept so the test can check that enableDebug installs a new one and
        // switches the static console flag on.
        WebChromeClient quiet = sys(web(a)).getWebChromeClient();
        js.enableDebug(true);
        idle();
        assertEquals(View.VISIBLE, shown(a, R.id.include_head));
        assertEquals(View.VISIBLE, shown(a, R.id.web_page_share_iv));
        assertNotSame(quiet, sys(web(a)).getWebChromeClient());
        assertTrue(X5WebView.MyWebChromeClient.consoleEnabled);

        // The scan code contains a quote, and it reaches the page as an escaped JSON string
        // argument.
        post(new ScanEvent("码\""));
        assertEquals("javascript:setScanCode(\"码\\\"\")", lastUrl(a));
        post(new ShareResultEvent(1));
        assertEquals("javascript:shareResult(1)", lastUrl(a));
        post(new ShortVideoCallbackEvent("v.mp4", "c.jpg"));
        // The short-video result is passed as a JSON object holding videoUrl and coverUrl.
        assertEquals("javascript:setShortVideo({\"videoUrl\":\"v.mp4\",\"coverUrl\":\"c.jpg\"})", lastUrl(a));
        SharedPreferencesTools.putString("oauth_token", "token-1");
        // With a token stored, a successful result for request code 1001 makes the page call
        // setUserInfo with a JSON object.
        a.onActivityResult(1001, Activity.RESULT_OK, null);
        String call = lastUrl(a);
        assertTrue(call.startsWith("javascript:setUserInfo({"));
        // The object is the text between the first "(" and the closing ")" of the call; its status
        // is 1 and its appid is xinmiluo.
        JSONObject user = new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
        assertEquals("1 xinmiluo", user.get("status") + " " + user.get("appid"));
    }

    @Test
    public void userAgentAndReloadOnResume() {
        // The prefix is stored as Base64 and compared only after decoding.
        String prefix = new String(Base64.decode(X5WebView.uaPrefix, Base64.DEFAULT));
        // buildUserAgent("s") puts "-cloud-xinmiluo" between the prefix and "-s-"; disableCloudUa
        // drops that part. The flag is static, so it is reset right away.
        assertEquals(prefix + "-cloud-xinmiluo-s-", X5WebView.buildUserAgent("s"));
        ComposeBaseApplication.disableCloudUa = true;
        assertEquals(prefix + "-s-", X5WebView.buildUserAgent("s"));
        ComposeBaseApplication.disableCloudUa = false;
        ActivityController<WebPageActivity> c = build(page(URL));
        X5WebView w = web(c.get());
        assertTrue(w.getSettings().getUserAgentString().startsWith(X5WebView.buildUserAgent(ComposeBaseApplication.versionName)));
        // A page that started but never finished leaves loadState LOADING, and the next resume
        // reloads it once.
        sys(w).getWebViewClient().onPageStarted(view(w), URL, null);
        assertEquals(X5WebView.WEBVIEW_LOADING, w.loadState);
        c.pause().resume();
        assertEquals(1, sys(w).getReloadInvocations());
        loaded(w);
        assertEquals(X5WebView.WEBVIEW_FINISHED, w.loadState);
        // After the page finishes, a pause and resume reload nothing more; the count stays at 1.
        c.pause().resume();
        assertEquals(1, sys(w).getReloadInvocations());
    }

    @Test
    public void downloads() {
        // Without this mapping the .pdf extension has no MIME type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        ActivityController<WebPageActivity> c = build(page(URL));
        X5WebView w = web(c.get());
        // The html page is not a download, while the PDF is, and the PDF opens nothing until the
        // confirm dialog's positive button is pressed.
        assertFalse(w.handleFileDownload(URL));
        assertTrue(w.handleFileDownload(PDF));
        assertNull(started());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PDF, started().getDataString());
        // Once the activity is stopped, handleFileDownload starts the intent straight away, with
        // no dialog.
        c.pause().stop();
        assertTrue(w.handleFileDownload(PDF));
        assertEquals(PDF, started().getDataString());
        // A second X5WebView's download listener shows an alert dialog whose context wraps the
        // activity; confirming it shows the download-start toast.
        sys(new X5WebView(c.get(), null)).getDownloadListener().onDownloadStart(PDF, "", "", "application/pdf", 1);
        assertSame(c.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("马上开始下载...", toast());
    }

    @Test
    public void console() {
        X5WebView w = web(open(page(URL)));
        // The second argument turns the console on, which creates the console views checked below.
        X5WebView.MyWebChromeClient c = new X5WebView.MyWebChromeClient(w, true);
        w.setWebChromeClient(c);
        sys(w).getWebChromeClient().onConsoleMessage(new ConsoleMessage("hi", "p.js", 1, ConsoleMessage.MessageLevel.LOG));
        // Each console message is appended as "[LEVEL] text" plus a newline.
        assertEquals("[LOG] hi\n", c.consoleText.getText().toString());
        c.cleanButton.performClick();
        assertEquals("", c.consoleText.getText().toString());
        // The toggle hides the scroll area and shrinks the console view to the x40 dimension.
        c.toggleButton.performClick();
        assertEquals(View.GONE, c.consoleScroll.getVisibility());
        assertEquals(w.getResources().getDimensionPixelOffset(R.dimen.x40), c.consoleView.getLayoutParams().height);
        c.setConsoleEnabled(false);
        assertNull(c.consoleView);
    }

    @Test
    public void systemWebViewInterface() {
        // A page on the stub server's host receives setUserInfoForVote with an empty uid.
        WebView v = view(web(open(page(System.getProperty("xhn.server") + "page/vote.html"))));
        new SystemWebviewJavascriptInterface(v).getUserInfoForVote();
        idle();
        assertTrue(shadowOf(v).getLastLoadedUrl().startsWith("javascript:setUserInfoForVote({\"uid\":\"\""));
        // A page on any other host gets no call, so its own URL remains the last one loaded.
        WebView other = view(web(open(page("https://other.example/vote.html"))));
        new SystemWebviewJavascriptInterface(other).getUserInfoForVote();
        idle();
        assertEquals("https://other.example/vote.html", shadowOf(other).getLastLoadedUrl());
        String suffix = new String(Base64.decode(X5WebView.ENCODED_SIGN_SUFFIX, Base64.DEFAULT));
        // The expected value is the literal "321", then the argument, then the Base64-decoded
        // suffix.
        assertEquals("321dev" + suffix, SystemWebviewJavascriptInterface.signParams("dev"));
    }

    /**
     * Counts FavoritesEvent posts seen by Events; localFavourites resets it before each count.
     */
    static int favouriteEvents;
    /**
     * Stays null until the page's file callback runs; chosen[0] is what the callback received,
     * possibly null.
     */
    Object[] chosen;

    public static class Events {
        @Subscribe
        public void on(FavoritesEvent e) {
            favouriteEvents++;
        }
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the label exactly,
        // or null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View find(Activity a, String text) {
        // The search starts at the activity window's decor view, so it finds only views attached
        // to that window.
        return find(a.getWindow().getDecorView(), text);
    }

    static void choose(Activity a, String text) {
        // The first idle lets a menu that was just shown attach, and the second runs the click's
        // posted work.
        idle();
        find(a, text).performClick();
        idle();
    }

    static void share(WebPageActivity a, String choice) {
        click(a, R.id.web_page_share_iv);
        choose(a, choice);
    }

    static Intent sent() {
        Intent chooser = started();
        // Sharing goes through a chooser; this returns the intent wrapped inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static boolean fav(WebPageActivity a) {
        // Unboxing throws if the LiveData has no value yet.
        return a.getShoucangStatusLiveData().getValue();
    }

    static boolean serverFav(String token, String key) {
        // The db's "favorites" object maps each token to an array of favourited keys.
        return StubServer.db.getAsJsonObject("favorites").getAsJsonArray(token).contains(new JsonPrimitive(key));
    }

    /** The page asks for a file; chosen[0] is what it gets. */
    void ask(WebPageActivity a, String accept) {
        chosen = null;
        X5WebView w = web(a);
        // The callback wraps the value in a one-element array, so "never called" (chosen null)
        // stays distinct from "called with null" (chosen[0] null).
        sys(w).getWebChromeClient().onShowFileChooser(view(w), v -> chosen = new Object[]{v}, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        idle();
    }

    @Test
    public void localFavourites() {
        // A new subscriber is registered in each run, and the count starts from zero.
        RxBus.getDefault().register(new Events());
        favouriteEvents = 0;
        WebPageActivity a = open(page(URL).putExtra("classCn", "要闻").putExtra("publishTime", 99L).putExtra("IsBigPic", 1));
        loaded(web(a));
        assertFalse(fav(a));
        share(a, "收藏");
        assertTrue(fav(a));
        assertEquals("收藏成功", toast());
        assertEquals(1, favouriteEvents);
        // The local row stores the MD5 of the URL as newsID, the title and class, 99 as the
        // publish time, 6 in IsAtlas and the item type that News_list.getFavItemType computes from
        // 6, 1 and 0.
        assertEquals(MD5Tools.md5(URL) + " 标题 要闻 99 6 " + News_list.getFavItemType(6, 1, 0), DatabaseUtils.stringForQuery(
                SQLiteDatabase.openDatabase(a.getDatabasePath("shoucang.db").getPath(), null, 0),
                "SELECT newsID||' '||title||' '||ClassCn||' '||PublishTime||' '||IsAtlas||' '||itemType FROM shoucang", null));
        // A new page for the same URL starts out favourited, read back from the local db.
        assertTrue(fav(open(page(URL))));
        share(a, "取消收藏");
        assertFalse(fav(a));
        assertEquals("已取消收藏", toast());
        assertEquals(2, favouriteEvents);
    }

    @Test
    public void favouriteHandlerCodes() throws Exception {
        WebPageActivity a = open(page(URL));
        // The activity's add and delete handlers, wrapped as Messengers so ShoucangUtil can report
        // back to them.
        Messenger add = new Messenger(new WebPageActivity.AddShoucangHandler(a)), del = new Messenger(new WebPageActivity.DelShoucangHandler(a));
        Shoucang row = new Shoucang();
        row.newsID = "n1";
        ShoucangUtil.addShoucang(a, "", row, add);
        idle();
        assertTrue(fav(a));
        // Adding the same newsID a second time shows the already-favourited toast.
        ShoucangUtil.addShoucang(a, "", row, add);
        idle();
        assertEquals("已收藏", toast());
        // A delete reply with arg1 -99 leaves the status favourited and shows the message object
        // as the toast.
        del.send(Message.obtain(null, 0, -99, 0, "取消收藏失败"));
        idle();
        assertTrue(fav(a));
        assertEquals("取消收藏失败", toast());
    }

    @Test
    public void serverFavouritesInMainApp() throws Exception {
        // In the main app, favourites are kept on the server under the user's token.
        ComposeBaseApplication.isMainApp = true;
        int asked = LoginServiceStandIn.loginPageRequests;
        WebPageActivity a = open(page(URL));
        loaded(web(a));
        share(a, "取消");
        // After the share menu is opened and cancelled, no view with the favourite label remains.
        assertNull(find(a, "收藏"));
        // Without a token, the click toasts a login prompt and asks the login service for its page
        // once.
        a.onShoucangClick();
        assertEquals("您还未登录,请先登录", toast());
        assertEquals(asked + 1, LoginServiceStandIn.loginPageRequests);
        SharedPreferencesTools.putString("oauth_token", "token-1");
        a.onShoucangClick();
        // Each click with a token toggles the page's key in the server's list for that token and
        // updates the status once the reply arrives.
        await(() -> fav(a));
        assertTrue(serverFav("token-1", MD5Tools.md5(URL)));
        a.onShoucangClick();
        await(() -> !fav(a));
        assertFalse(serverFav("token-1", MD5Tools.md5(URL)));
        // With a dbID extra, a page whose URL differs still reports favourited once the server
        // answers.
        WebPageActivity b = open(page("https://h5.news.example/other.html").putExtra("dbID", "1001"));
        await(() -> fav(b));
    }

    /** The poster links the page and shows its image (the server's one-colour PNG) above the title. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAndPoster() throws Exception {
        WebPageActivity a = open(page(URL));
        loaded(web(a));
        share(a, "分享给朋友");
        // By default the shared text ends with a newline and the page URL, and the page is told
        // shareResult(1).
        assertTrue(sent().getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + URL));
        assertEquals("javascript:shareResult(1)", lastUrl(a));
        String cover = System.getProperty("xhn.server") + "img/cover.png";
        js(a).setShareInfo("T2", "C2", "https://u2", cover);
        share(a, "分享给朋友");
        // After setShareInfo, the text is title, content and url joined by newlines.
        assertEquals("T2\nC2\nhttps://u2", sent().getStringExtra(Intent.EXTRA_TEXT));
        js(a).sharePoster("https://h5.news.example/p.png");
        // The poster is ready once the menu holding the favourite label appears.
        await(() -> find(a, "收藏") != null);
        choose(a, "分享海报");
        Intent poster = sent();
        assertEquals("image/png", poster.getType());
        assertEquals("https://u2", poster.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = poster.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is shared through the app's fileprovider authority, from a file in the cache
        // directory named by the URI's last segment.
        assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
        byte[] png = java.nio.file.Files.readAllBytes(new File(a.getCacheDir(), uri.getLastPathSegment()).toPath());
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The expected RGB is the low 24 bits of the path's String hash, and each byte is compared
        // within 8. The sample point sits half the width down from the top and half across.
        int want = "/img/cover.png".hashCode(), got = b.getPixel(b.getWidth() / 2, b.getWidth() / 2);
        for (int shift = 0; shift < 24; shift += 8) // the drawing cache of an opaque view is RGB 565
            assertEquals(want >> shift & 255, got >> shift & 255, 8f);
    }

    @Test
    public void failedLongPicture() throws Exception {
        WebPageActivity a = open(page(URL));
        js(a).longPic();
        idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        // longPic shows a SweetAlertDialog as a wait dialog; once the capture fails, it toasts and
        // dismisses that dialog.
        assertTrue(wait instanceof SweetAlertDialog && ShadowDialog.getShownDialogs().contains(wait));
        await(() -> "截图失败".equals(toast()));
        assertFalse(wait.isShowing());
    }

    @Test
    public void fileChooser() {
        // With these permissions granted, the chooser menu appears without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebPageActivity a = open(page(URL));
        ShadowActivity shadow = shadowOf(a);
        ask(a, "image/*");
        choose(a, "从相册选择");
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/1");
        // The gallery result's data URI reaches the page as a one-element array.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, (Uri[]) chosen[0]);

        // A registered camera activity with a DEFAULT-category filter lets the capture intent
        // resolve, so the camera option works.
        ComponentName camera = new ComponentName("cam", "cam.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, filter);
        ask(a, "image/*");
        choose(a, "拍照");
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        // A capture result with no data hands the page the EXTRA_OUTPUT URI that was passed to the
        // camera.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), ((Uri[]) chosen[0])[0]);

        ask(a, "application/pdf");
        // A PDF accept type offers no camera option, and cancelling sends the page null.
        assertNull(find(a, "拍照"));
        choose(a, "取消");
        assertNull(chosen[0]);
    }

    @Test
    public void fileChooserDenied() {
        WebPageActivity a = open(page(URL));
        // A video accept type asks for permissions first; once that request is answered here, the
        // page's callback gets null.
        ask(a, "video/*");
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        idle();
        assertNull(chosen[0]);
    }

    @Test
    public void steps() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The step counter the activity listens to; readings are pushed to its listeners directly.
        Sensor step = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(step);
        WebPageActivity a = open(page(URL));
        for (int count : new int[]{100, 130}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(step).setValues(new float[]{count}).build());
            // The count reported is relative to the first reading: 100 gives 0 steps, and 130
            // gives 30, each with status "1".
            js(a).getStepCount(1000, count == 100 ? 0 : 2000);
            idle();
            assertEquals("javascript:setStepCount({\"step\":" + (count - 100) + ",\"status\":\"1\"})", lastUrl(a));
        }
        // The end time from the last call, 2000, is kept in preferences.
        assertEquals(2000L, (long) SharedPreferencesTools.getStepEndTime());
    }

    static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void longPicUtil() throws Exception {
        Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), wide = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        // small is 100x50 and wide is 200x40. Merging with true scales small to 200x100, giving
        // 200x140. Merging with false scales wide to 100x20, giving 100x70. appendBitmapBelow
        // gives 100x70 and 100x100, and scaleBitmap gives 30x10.
        assertEquals("200x140 100x70 100x70 100x100 30x10", size(LongPicUtil.mergeBitmapsVertically(small, wide, true)) + " "
                + size(LongPicUtil.mergeBitmapsVertically(small, wide, false)) + " " + size(LongPicUtil.appendBitmapBelow(small, wide)) + " "
                + size(LongPicUtil.appendBitmapBelow(small, small)) + " " + size(LongPicUtil.scaleBitmap(small, 30, 10)));
        // A null second bitmap makes the merge return null.
        assertNull(LongPicUtil.mergeBitmapsVertically(small, null, true));
        byte[] png = LongPicUtil.toPngBytes(small);
        // Bytes 1 to 3 of the PNG signature spell "PNG".
        assertEquals("PNG", new String(png, 1, 3));

        WebPageActivity a = open(page(URL));
        View poster = LongPicUtil.inflateSharePosterFromActivity(a);
        poster.layout(0, 0, 40, 20);
        // The capture takes the size from the view's layout: 40 px wide.
        assertEquals(40, LongPicUtil.captureViewBitmap(poster).getWidth());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed, the JPEG save returns "" and shows a toast, while the
        // gallery save writes under the files directory.
        assertEquals("", LongPicUtil.saveBitmapAsJpeg(a, small));
        assertEquals("SD卡不存在或者不可读写", toast());
        String saved = LongPicUtil.saveBitmapToGallery(small, a, Bitmap.CompressFormat.PNG);
        assertTrue(saved.startsWith(a.getFilesDir() + LongPicUtil.RELATIVE_PICTURE_DIR) && new File(saved).exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = LongPicUtil.saveBitmapAsJpeg(a, small);
        // When mounted, the JPEG lands in an xhn folder of external storage and starts with the
        // JPEG start-of-image bytes FF D8.
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "xhn/" + name).toPath());
        assertTrue(name.endsWith(".jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        // Saving also broadcasts a media-scanner request for the file and shows a success toast.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app()).getBroadcastIntents().get(0).getAction());
        assertTrue(toast().startsWith("图片已成功保存到"));
    }
}
