package cn.com.elrotor.mobile.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.common.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangDialogV2;
import cn.com.elrotor.mobile.common.utils.NotificationTipsDialog;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.BenPopupView;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;
import com.elrotor.xhn.social_sdk_library.WebPageActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Issue 8: the foreground handlers as the app runs them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundHandlersTest {
    private static int port;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        if (port == 0) {
            port = StubServer.start(0);
        }
        System.setProperty(TuiGuangApi.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        StubServer.db = JsonParser.parseString(Files.readString(Path.of(StubServer.DATA))).getAsJsonObject();
        AppInfoManager.INSTANCE.setAppData(new cn.com.elrotor.mobile.common.appinfo.AppInfoBean.DataBean());
        AppInfoManager.INSTANCE.getPopupVisible().setValue(false);
        AppPointsInfo.INSTANCE.setData(null);
        UserPointsInfo.INSTANCE.setData(null);
        TodaySign.INSTANCE.setData(null);
    }

    @After
    public void tearDown() {
        Tools.requestDisabled = false;
        AppConfigInstance.appConfig = null;
        System.err.println("DBG after " + controller + " " + (controller == null ? "" : controller.get().getApplication() + " vs " + app));
        if (controller != null) controller.pause().stop();
        shadowOf(getMainLooper()).idle();
        try { Field f = cn.com.elrotor.composebase.foreground.ForegroundManager.class.getDeclaredField("startedCount"); f.setAccessible(true);
        System.err.println("DBG after count=" + f.get(cn.com.elrotor.composebase.foreground.ForegroundManager.getInstance())); } catch (Exception e) { throw new RuntimeException(e); }
    }

    private void clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The app's first start, or a return to the foreground, then the 200 ms wait. */
    private void foreground() {
        if (controller == null) ((android.app.Application) app).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { System.err.println("DBG created " + a); }
            public void onActivityStarted(Activity a) { System.err.println("DBG started " + a); }
            public void onActivityResumed(Activity a) { System.err.println("DBG resumed " + a); }
            public void onActivityPaused(Activity a) { System.err.println("DBG paused " + a); }
            public void onActivityStopped(Activity a) { System.err.println("DBG stopped " + a); }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { System.err.println("DBG save " + a); }
            public void onActivityDestroyed(Activity a) {}
        });
        if (controller == null) controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        else controller.pause().stop().start().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        try { Field f = cn.com.elrotor.composebase.foreground.ForegroundManager.class.getDeclaredField("startedCount"); f.setAccessible(true);
        System.err.println("DBG fg count=" + f.get(cn.com.elrotor.composebase.foreground.ForegroundManager.getInstance()) + " loading=" + AppInfoManager.INSTANCE.isLoading()); } catch (Exception e) { throw new RuntimeException(e); }
    }

    private static void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    private BenPopupView popup() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof BenPopupView) return (BenPopupView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void promoCodeShowsDialogWhoseConfirmOpensTheUrl() throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        clip("ABC1234");
        foreground();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("", clip());
        assertEquals("张", ((TextView) d.findViewById(R.id.tv_head_name)).getText().toString());
        assertEquals("张三", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ABC1234", ((TextView) d.findViewById(R.id.tv_code)).getText().toString());
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());
        Intent i = started();
        assertEquals(WebPageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://h5.news.example/promote/abc", i.getStringExtra("url"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void codeAtRegisterWithJumpNowOpensTheUrlAtOnce() throws Exception {
        clip("打开新闻##XYZ0001##看看");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> clip().isEmpty());
        waitFor(() -> shadowOf((android.app.Application) app).peekNextStartedActivity() != null);
        assertEquals("https://h5.news.example/promote/xyz", started().getStringExtra("url"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promotedCodeGetsTheGreyButtonThatDoesNothing() throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        clip("ABC1234");
        foreground();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.findViewById(R.id.btn_confirm).isEnabled());
        first.findViewById(R.id.btn_close).performClick();
        assertFalse(first.isShowing());
        clip("ABC1234");
        foreground();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        View grey = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
        assertFalse(grey.isEnabled());
        assertFalse(grey.hasOnClickListeners());
        assertNull(started());
    }

    @Test
    public void onlyTheTwoCodeFormsAreChecked() throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        for (String text : new String[]{"AB12345", "ABCD1234", "ABC1234 x", "##ABC1234", "#ABC1234#"}) {
            clip(text);
            foreground();
            settle();
            assertEquals(text, clip());
        }
        assertNull(ShadowDialog.getLatestDialog());
        clip("QQQ9999");
        foreground();
        waitFor(() -> clip().isEmpty());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appInfoOnFirstInstallAcceptsTheVersion() throws Exception {
        foreground();
        System.err.println("DBG " + System.getProperty("xhn.server") + " cur=" + cn.com.elrotor.composebase.foreground.ForegroundManager.getInstance().getCurrentActivity());
        Thread.sleep(2000); shadowOf(getMainLooper()).idle();
        System.err.println("DBG loading=" + AppInfoManager.INSTANCE.isLoading() + " first=" + SharedPreferencesTools.isFirstInstall() + " data=" + AppInfoManager.INSTANCE.getAppData().getPointsUrl());
        waitFor(() -> !SharedPreferencesTools.isFirstInstall());
        assertEquals(2, SharedPreferencesTools.getPrivacyPolicyVersion());
        assertTrue(AppInfoManager.INSTANCE.isPopupVisible());
        assertEquals("https://h5.news.example/points", AppInfoManager.INSTANCE.getPointsUrl());
        assertEquals(1, AppInfoManager.INSTANCE.getAppData().getIsPromote());
        waitFor(() -> AppPointsInfo.INSTANCE.getData() != null && UserPointsInfo.INSTANCE.getData() != null
                && TodaySign.INSTANCE.getData() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(popup());
    }

    @Test
    public void newerVersionShowsThePopupThatOnlyAgreementCloses() throws Exception {
        SharedPreferencesTools.setFirstInstall(false);
        SharedPreferencesTools.setPrivacyPolicyVersion(1);
        foreground();
        waitFor(() -> AppInfoManager.INSTANCE.getAppData().getPrivacyPolicyVersion() == 2);
        assertNull(popup());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        BenPopupView p = popup();
        assertNotNull(p);
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        long t = SystemClock.uptimeMillis();
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertSame(p, popup());
        assertEquals(1, SharedPreferencesTools.getPrivacyPolicyVersion());
        p.findViewById(R.id.privacy_popup_agree).performClick();
        assertNull(popup());
        assertEquals(2, SharedPreferencesTools.getPrivacyPolicyVersion());
    }

    @Test
    public void versionsZeroAndBelowAndDisabledRequestsShowNothing() throws Exception {
        SharedPreferencesTools.setFirstInstall(false);
        SharedPreferencesTools.setPrivacyPolicyVersion(-5);
        for (int v : new int[]{0, -1}) {
            StubServer.db.getAsJsonObject("appInfo").addProperty("privacyPolicyVersion", v);
            foreground();
            waitFor(() -> AppInfoManager.INSTANCE.getAppData().getPrivacyPolicyVersion() == v);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(popup());
        }
        Tools.requestDisabled = true;
        StubServer.db.getAsJsonObject("appInfo").addProperty("pointsUrl", "changed");
        foreground();
        settle();
        assertEquals("https://h5.news.example/points", AppInfoManager.INSTANCE.getPointsUrl());
    }

    private Activity notificationsOff() {
        foreground();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        return controller.get();
    }

    /** The dialog layout's green-to-red factor: 0 in full colour, 0.715 without saturation. */
    private static float green2red(Dialog d) throws Exception {
        Field f = View.class.getDeclaredField("mLayerPaint");
        f.setAccessible(true);
        ColorMatrix m = new ColorMatrix();
        Paint p = (Paint) f.get(d.findViewById(R.id.ll_close).getParent());
        ((ColorMatrixColorFilter) p.getColorFilter()).getColorMatrix(m);
        return m.getArray()[1];
    }

    @Test
    public void notificationTipsOpenTheSettings() throws Exception {
        Activity a = notificationsOff();
        NotificationTipsDialog.showNotificationTips(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(a.getResources().getDimensionPixelOffset(R.dimen.x222), d.getWindow().getAttributes().width);
        assertEquals(a.getResources().getDimensionPixelOffset(R.dimen.x289), d.getWindow().getAttributes().height);
        assertEquals(0f, green2red(d), 0f);
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", i.getAction());
        assertEquals(a.getPackageName(), i.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void notificationTipsRules() throws Exception {
        foreground();
        NotificationTipsDialog.showNotificationTips(controller.get());
        assertNull(ShadowDialog.getLatestDialog());
        Activity a = notificationsOff();
        NotificationTipsDialog.showNotificationTips(a);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.ll_close).performClick();
        assertFalse(first.isShowing());
        NotificationTipsDialog.showNotificationTips(a);
        assertSame(first, ShadowDialog.getLatestDialog());
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putLong("last_notification_tips_time",
                System.currentTimeMillis() - NotificationTipsDialog.INTERVAL_MILLIS - 1000).apply();
        StubServer.db.getAsJsonObject("appConfig").addProperty("theme", "gray");
        AppConfigInstance.INSTANCE.load();
        waitFor(() -> AppConfigInstance.appConfig != null && "gray".equals(AppConfigInstance.appConfig.getTheme()));
        NotificationTipsDialog.showNotificationTips(a);
        Dialog gray = ShadowDialog.getLatestDialog();
        assertNotSame(first, gray);
        assertTrue(gray.isShowing());
        assertEquals(0.715f, green2red(gray), 0.001f);
    }
}
