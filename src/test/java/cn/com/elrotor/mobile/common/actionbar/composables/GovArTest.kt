/*
 * Tests the gov dept activity, app config loading through AppConfigInstance, and
 * ActionBarArComposable, against StubServer. server points TuiGuangApi at it before the
 * application starts. setUp waits for the config load made at start, reloads the server data, then
 * loads the config again and waits for that answer, so no stray answer lands during a test; it
 * also resets themeIndex, installs a Coil ImageLoader that records each request's data in models
 * while its HTTP client fails every call, and zeroes Tools.lastClickTime so the first tap counts.
 * Host reaches the Compose semantics tree to read the icon and tap it.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.*
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.api.beans.*
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance as Config
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivityKt
import coil.*
import coil.intercept.Interceptor
import com.google.gson.JsonParser
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.io.*
import java.time.Duration

/** The gov dept screen, the app config and the AR icon, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class GovArTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty(TuiGuangApi.SERVER_PROPERTY, "http://127.0.0.1:${StubServer.start(0)}/") }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val models = mutableListOf<Any>() // what each AsyncImage asked Coil for

    /**
     * Alternates 20 ms of looper time, which runs Compose and Coil work, with 20 ms of real sleep,
     * in which server answers arrive; up to 150 rounds.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(150) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun load(cond: () -> Boolean) { Config.load(); waitFor(cond) }

    @Before
    fun setUp() {
        Config.appConfigData = null
        waitFor { Config.appConfigData != null } // the load at start
        StubServer.db = JsonParser.parseString(File(StubServer.DATA).readText()).asJsonObject
        Config.appConfigData = null // wait for this load's own answer, so that none lands in the test
        // The server's data has an empty icon_head_ar and show_ar 1, the baseline the tests start
        // from.
        load { Config.appConfigData?.newsTopBg?.iconHeadAr == "" && Config.arSwitch.value == 1 }
        Config.themeIndex.value = 0
        Coil.setImageLoader(ImageLoader.Builder(app).components {
            add(object : Interceptor {
                override suspend fun intercept(chain: Interceptor.Chain) = chain.run { models += request.data; proceed(request) }
            })
        }.okHttpClient(OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()).build())
        // Zeroing the last click time stops a tap from a previous test from throttling this test's
        // first tap.
        Tools::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    private class Host(val activity: ComponentActivity) {
        /**
         * The Compose root is the first child of the content view's first child.
         */
        val nodes get() = ((activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode.children
        /**
         * single() requires the icon to be the only top-level node; its click action is called
         * directly.
         */
        fun tap() = nodes.single().config[SemanticsActions.OnClick].action!!()
    }

    private fun host() = Host(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setContent { ActionBarArComposable() } }).also { shadowOf(getMainLooper()).idle() }

    @Test
    fun govDeptScreenOpens() {
        val activity = Robolectric.buildActivity(GovDeptActivityKt::class.java).setup().get()
        assertTrue(activity.window.hasFeature(Window.FEATURE_CONTENT_TRANSITIONS))
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ComposeView)
    }

    @Test
    fun configComesFromTheServer() {
        Config.appConfigData!!.run { assertEquals(listOf("news", "video", ""), tabs!!.map { it.type } + huodong!!.big!!.url) }
        StubServer.db.getAsJsonObject("appConfig").apply { addProperty("show_ar", 0); addProperty("theme", "gray") }
        load { Config.arSwitch.value == 0 }
        assertEquals("gray", Config.appConfig!!.theme)
    }

    @Test
    fun iconTapDownloadsTheMissingArApp() {
        val host = host()
        val node = host.nodes.single()
        assertEquals(listOf(app.getString(R.string.search_text)), node.config[SemanticsProperties.ContentDescription])
        // The icon is 15 dp high, converted to pixels with the screen density.
        assertEquals((15 * app.resources.displayMetrics.density).toInt(), node.size.height)
        // With an empty icon URL the icon uses the local drawable.
        waitFor { models == listOf<Any>(R.drawable.ic_ar_scan_svg) }
        shadowOf(app).checkActivities(true) // the AR app is not installed
        host.tap()
        shadowOf(app).checkActivities(false) // a browser takes the download
        // Nothing is started from the application; the download goes through the activity.
        assertNull(shadowOf(app).nextStartedActivity)
        // The download URL comes from the server, so it arrives after real time has passed.
        waitFor { shadowOf(host.activity).peekNextStartedActivity() != null }
        val view = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to System.getProperty(TuiGuangApi.SERVER_PROPERTY) + "page/ar/ar.apk", view.action to view.dataString)
    }

    @Test
    fun iconTapStartsTheInstalledArAppOnceForAFastRepeat() {
        val ar = ComponentName("com.unity.ar", "com.unity.ar.UnityArInitActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(ar)
        val host = host()
        // The second tap comes at once and is dropped by the click throttle, so a single start is
        // recorded.
        host.tap(); host.tap()
        assertEquals(ar, shadowOf(app).nextStartedActivity.component)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun iconHiddenUnlessThemeIndexIsSetAndArSwitchIsOne() {
        // themeIndex -1 hides the icon, and so does an arSwitch other than 1.
        Config.themeIndex.value = -1
        assertTrue(host().nodes.isEmpty())
        Config.themeIndex.value = 0
        Config.arSwitch.value = 2
        assertTrue(host().nodes.isEmpty())
    }

    @Test
    fun themedIconUnlessItsUrlIsEmpty() {
        // The relative path loses its leading slash and is appended to the server root, giving the
        // root followed by img/ar.png.
        StubServer.db.getAsJsonObject("appConfig").getAsJsonObject("news_top_bg").addProperty("icon_head_ar", "/img/ar.png")
        load { Config.appConfigData?.newsTopBg?.iconHeadAr != "" }
        host()
        waitFor { models == listOf<Any>(System.getProperty(TuiGuangApi.SERVER_PROPERTY) + "img/ar.png") }
    }

    @Test
    fun downloadUrlAdapterSkipsUnknownKeysAndLeavesMissingNull() {
        val adapter = UnityArDownloadUrlJsonAdapter(Moshi.Builder().build())
        // The unknown key "x", with its nested array and object, is skipped as a whole.
        assertEquals("u", adapter.fromJson("""{"x":[1,{"a":2}],"download_url":"u"}""")!!.downloadUrl)
        assertNull(adapter.fromJson("{}")!!.downloadUrl)
        assertEquals("""{"download_url":"v"}""", adapter.toJson(UnityArDownloadUrl("v")))
    }
}
