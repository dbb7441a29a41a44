/*
 * Drives the app's foreground behaviour under Robolectric against StubServer: the clipboard promo
 * code check and its dialog, the app info fetch with its privacy popup, and the notification tips
 * dialog. startServer points TuiGuangApi at the server through a system property before any
 * application starts; setUp clears the singletons that hold fetched data, and tearDown waits for
 * the first-install write, stops the activity, drains the looper and reloads the server's data so
 * that one test's edits do not reach the next. foreground and pastStart move the launcher through
 * its lifecycle on looper time, while waitFor and settle let real time pass for server answers,
 * which arrive off the main thread and post to it. Results are read from ShadowDialog, the
 * clipboard, started intents and the decor view.
 */
package cn.com.elrotor.mobile.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.appinfo.*;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.*;
import cn.com.elrotor.mobile.common.views.BenPopupView;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import com.elrotor.xhn.social_sdk_library.WebPageActivity;
import com.evnedor.wxhn.activity.ListHostActivity;
import com.google.gson.JsonParser;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The foreground handlers as the app runs them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundHandlersTest {
    /**
     * Root URL of the server, ending in a slash; expected URLs are built by appending paths.
     */
    private static String base;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept across foreground calls, so that a later call brings the same activity back from the
     * background instead of starting cold; null until the first call.
     */
    private ActivityController<ListHostActivity> controller;

    /** Runs before the first application starts, so that the start talks to the stub server. */
    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start returns the port it listens on.
        base = "http://127.0.0.1:" + StubServer.start(0) + "/";
        // Set here, before Robolectric creates the application for the first test, so that the
        // application's own start requests go to this server.
        System.setProperty(TuiGuangApi.SERVER_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() { StubServer.stop(); }

    @Before
    public void setUp() {
        // These singletons outlive each test, so their data is reset; app data gets an empty
        // DataBean rather than null.
        AppInfoManager.INSTANCE.setAppData(new AppInfoBean.DataBean());
        AppPointsInfo.INSTANCE.setData(null);
        UserPointsInfo.INSTANCE.setData(null);
        TodaySign.INSTANCE.setData(null);
    }

    @After
    public void tearDown() throws Exception {
        waitFor(() -> !SharedPreferencesTools.isFirstInstall()); // the start's app info lands in its own test
        // Cleared so that the next test's start loads the config again.
        AppConfigInstance.appConfig = null;
        // Null when a test never brought the launcher up.
        if (controller != null) controller.pause().stop();
        shadowOf(getMainLooper()).idle();
        // Reloads the server's data from its file, undoing any edits a test made to StubServer.db.
        StubServer.db = JsonParser.parseString(Files.readString(Path.of(StubServer.DATA))).getAsJsonObject();
    }

    private ClipboardManager cm() { return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE); }

    private void clip(String text) { cm().setPrimaryClip(ClipData.newPlainText("", text)); }

    /**
     * The handlers empty the clipboard once they take a code, which this reads as an empty string.
     */
    private String clip() { return cm().getPrimaryClip().getItemAt(0).getText().toString(); }

    /** 200 ms pass; at the start, with an empty clipboard, the application's own check passes. */
    private static void pastStart() { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); }

    /** The launcher activity starts (a cold start) or comes back from the background; 200 ms pass. */
    private void foreground() {
        // The first call creates, starts and resumes the launcher; later calls stop and restart
        // it, which the app sees as a return from the background.
        if (controller == null) controller = Robolectric.buildActivity(ListHostActivity.class).setup();
        else controller.pause().stop().restart().resume();
        pastStart();
    }

    private static void waitFor(BooleanSupplier c) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds of real time, before the final check.
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) settle(20);
        // Checked once more, so a condition that never held fails here and not in a later
        // assertion.
        assertTrue(c.getAsBoolean());
    }

    /** Real time passes for the server's answers; the main looper runs what they posted. */
    private static void settle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    /**
     * The popup is added straight into the activity's decor view, so a scan of its direct children
     * finds it; null means no popup is shown.
     */
    private BenPopupView popup() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof BenPopupView) return (BenPopupView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void promoCodeShowsDialogWhoseConfirmOpensTheUrl() throws Exception {
        // The first call is a cold start with an empty clipboard; the code is placed after it, so
        // the second call, a return from the background, is the one that finds it.
        foreground();
        clip("ABC1234");
        foreground();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The clipboard is emptied once the code is taken.
        assertEquals("", clip());
        // The head view shows the first character of the full name returned for the code.
        assertEquals("张", text(d, R.id.tv_head_name));
        assertEquals("张三", text(d, R.id.tv_name));
        assertEquals("ABC1234", text(d, R.id.tv_code));
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(base + "page/promote/abc", i.getStringExtra("url"));
        // The activity is started from the application, not from an activity, which is why the
        // new-task flag is needed.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The application's check and the launcher's start meet: one request, one dialog. */
    @Test
    public void codeAtColdStartIsCheckedOnce() throws Exception {
        clip("ABC1234");
        foreground();
        waitFor(() -> clip().isEmpty());
        // Another 500 ms of real time gives a second answer the chance to show a duplicate dialog
        // before the count.
        settle(500);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void codeAtStartWithJumpNowOpensTheUrlAtOnce() throws Exception {
        // The code stands between ## marks inside longer text; no foreground call follows, so the
        // application's own check at start handles it.
        clip("打开新闻##XYZ0001##看看");
        pastStart();
        waitFor(() -> clip().isEmpty());
        // No dialog is awaited here: the answer for this code makes the app open the URL directly.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(base + "page/promote/xyz", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void promotedCodeGetsTheGreyButtonThatDoesNothing() throws Exception {
        foreground();
        clip("ABC1234");
        foreground();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // Closing the first dialog lets the same code be checked again.
        first.findViewById(R.id.btn_close).performClick();
        clip("ABC1234");
        foreground();
        // The second check of the same code shows a new dialog, told apart from the first by
        // identity.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        View grey = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
        assertFalse(grey.isEnabled());
        // performClick returns false because no listener runs on the disabled button, and no
        // activity starts.
        assertFalse(grey.performClick());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherTextIsNoCodeAndAnUnknownCodeIsClearedToo() throws Exception {
        foreground();
        // Each of these near misses is left on the clipboard, which shows that it was not taken as
        // a code.
        for (String text : new String[]{"AB12345", "ABC1234 x", "##ABC1234"}) {
            clip(text);
            foreground();
            settle(500);
            assertEquals(text, clip());
        }
        // This one has the code's shape but the server does not know it: the clipboard is still
        // cleared, yet no dialog appears.
        clip("QQQ9999");
        foreground();
        waitFor(() -> clip().isEmpty());
        settle(500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appInfoOnFirstInstallAcceptsTheVersion() throws Exception {
        foreground();
        waitFor(() -> !SharedPreferencesTools.isFirstInstall());
        // On first install the server's version 2 is stored as accepted without asking the user.
        assertEquals(2, SharedPreferencesTools.getPrivacyPolicyVersion());
        assertTrue(AppInfoManager.INSTANCE.isPopupVisible());
        assertEquals(base + "page/points", AppInfoManager.INSTANCE.getPointsUrl());
        waitFor(() -> AppPointsInfo.INSTANCE.getData() != null && UserPointsInfo.INSTANCE.getData() != null
                && TodaySign.INSTANCE.getData() != null);
        // Two seconds of looper time, more than the one after which the popup shows in the next
        // test, and still no popup.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(popup());
    }

    @Test
    public void newerVersionShowsThePopupThatOnlyAgreementCloses() throws Exception {
        SharedPreferencesTools.setFirstInstall(false);
        // Not a first install, with a stored version below the server's 2, so the popup is due.
        SharedPreferencesTools.setPrivacyPolicyVersion(1);
        foreground();
        waitFor(() -> AppInfoManager.INSTANCE.getAppData().getPrivacyPolicyVersion() == 2);
        // The popup is not there when the data lands; it appears after a further second of looper
        // time.
        assertNull(popup());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        BenPopupView p = popup();
        assertNotNull(p);
        // Both the back key and a touch are ignored: the same popup stays and the stored version
        // is unchanged.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertSame(p, popup());
        assertEquals(1, SharedPreferencesTools.getPrivacyPolicyVersion());
        // The agree button removes the popup and stores the server's version.
        p.findViewById(R.id.privacy_popup_agree).performClick();
        assertNull(popup());
        assertEquals(2, SharedPreferencesTools.getPrivacyPolicyVersion());
    }

    @Test
    public void versionZeroShowsNoPopup() throws Exception {
        SharedPreferencesTools.setFirstInstall(false);
        SharedPreferencesTools.setPrivacyPolicyVersion(-5);
        StubServer.db.getAsJsonObject("appInfo").addProperty("privacyPolicyVersion", 0);
        // Presetting 99 lets the wait below see the server's 0 actually land; with version 0 no
        // popup shows, whatever the stored value.
        AppInfoManager.INSTANCE.getAppData().setPrivacyPolicyVersion(99);
        foreground();
        waitFor(() -> AppInfoManager.INSTANCE.getAppData().getPrivacyPolicyVersion() == 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(popup());
    }

    private void notificationsOff() {
        // The tips dialog shows only while notifications are off, as the next test's first call
        // confirms.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    /** The layout's green-to-red factor: 0 in full colour, 0.715 without saturation. */
    private static float green2red(Dialog d) throws Exception {
        // The grey effect is read from View's private layer paint of the close button's parent, so
        // reflection opens the field.
        Field f = View.class.getDeclaredField("mLayerPaint");
        f.setAccessible(true);
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) ((Paint) f.get(d.findViewById(R.id.ll_close).getParent())).getColorFilter()).getColorMatrix(m);
        // Index 1 is row 0, column 1 of the 4 by 5 matrix: how much green feeds the red output.
        return m.getArray()[1];
    }

    @Test
    public void notificationTipsOpenTheSettings() throws Exception {
        foreground();
        Activity a = controller.get();
        notificationsOff();
        NotificationTipsDialog.showNotificationTips(a);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, and its window takes fixed sizes from the x222 and x289
        // dimensions.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(a.getResources().getDimensionPixelOffset(R.dimen.x222), d.getWindow().getAttributes().width);
        assertEquals(a.getResources().getDimensionPixelOffset(R.dimen.x289), d.getWindow().getAttributes().height);
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        // The button opens this app's notification settings, passing the package name in the
        // extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", i.getAction());
        assertEquals(a.getPackageName(), i.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void notificationTipsWaitTwoDaysAndFollowTheGrayTheme() throws Exception {
        foreground();
        Activity a = controller.get();
        NotificationTipsDialog.showNotificationTips(a);
        // With notifications still on, nothing is shown.
        assertNull(ShadowDialog.getLatestDialog());
        notificationsOff();
        NotificationTipsDialog.showNotificationTips(a);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.ll_close).performClick();
        assertFalse(first.isShowing());
        NotificationTipsDialog.showNotificationTips(a);
        // Right after a close, a new call shows nothing new: the latest dialog is still the first.
        assertSame(first, ShadowDialog.getLatestDialog());
        // Backdating the last shown time by INTERVAL_MILLIS plus one second makes the waiting time
        // count as passed.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putLong("last_notification_tips_time",
                System.currentTimeMillis() - NotificationTipsDialog.INTERVAL_MILLIS - 1000).apply();
        StubServer.db.getAsJsonObject("appConfig").addProperty("theme", "gray");
        // Reloads the config so the gray theme from the server is in place before the next call.
        AppConfigInstance.INSTANCE.load();
        waitFor(() -> AppConfigInstance.appConfig != null && "gray".equals(AppConfigInstance.appConfig.getTheme()));
        NotificationTipsDialog.showNotificationTips(a);
        Dialog gray = ShadowDialog.getLatestDialog();
        assertTrue(gray != first && gray.isShowing());
        // The new dialog is drawn without saturation, giving a factor of about 0.715.
        assertEquals(0.715f, green2red(gray), 0.001f);
    }
}
