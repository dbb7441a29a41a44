/*
 * Starts the application under Robolectric against the stub server and checks the static values
 * the application sets. It then opens the government department activity, the web page activity
 * and each list screen hosted in ListHostActivity. Every screen must stay open, and every list
 * fragment must have a view. The server runs once for the whole class, and its base URL reaches
 * the rest of the code through the xhn.server system property, which is set before any screen
 * opens.
 */
package com.evnedor.wxhn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home.BenKeHomeFragment;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivityKt;

import com.elrotor.xhn.social_sdk_library.WebPageActivity;
import com.evnedor.wxhn.newslist.toutiaonewslist.ToutiaoNewsListFragment;
import com.evnedor.wxhn.newslist.willremove.wenzheng.WenZhengNewsListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start: the application fills its statics, and every activity and list screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("xhn.server", "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /**
     * setup drives the activity through create, start and resume. Idling the paused main looper
     * then runs the work those steps posted. The assert fails if the activity has already begun
     * finishing itself.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void applicationStartsAndEveryScreenOpens() {
        assertNotNull(ComposeBaseApplication.appContext);
        assertEquals("新汨罗", ComposeBaseApplication.appName);
        assertEquals("1.0", ComposeBaseApplication.versionName);
        assertFalse(ComposeBaseApplication.isMainApp);

        GovDeptActivityKt gov = open(GovDeptActivityKt.class, new Intent());
        // The newly opened activity must be the one ForegroundManager reports as current.
        assertSame(gov, ForegroundManager.getInstance().getCurrentActivity());
        // The URL targets the stub server's /page/ route, which answers with a small HTML page.
        open(WebPageActivity.class, new Intent().putExtra("url", System.getProperty("xhn.server") + "page/start").putExtra("title", "t"));

        // The two arrays are parallel. The screen extra at index i must make ListHostActivity
        // place a fragment of the class at index i in android.R.id.content, with its view already
        // created.
        Class<?>[] lists = {ToutiaoNewsListFragment.class, WenZhengNewsListFragment.class, BenKeHomeFragment.class};
        String[] screens = {"toutiao", "wenzheng", "benke"};
        for (int i = 0; i < screens.length; i++) {
            AppCompatActivity host = open(ListHostActivity.class, new Intent().putExtra("screen", screens[i]));
            Fragment shown = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(lists[i].isInstance(shown));
            assertNotNull(shown.getView());
        }
    }
}
