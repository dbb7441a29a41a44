/*
 * Robolectric tests drive the BenKe home fragment inside ListHostActivity and the video like
 * composable against a local StubServer. The server address is set once per class through the
 * TuiGuangApi system property. Before each test, setUp reloads the server's JSON db from its data
 * file and points Coil at a client that fails every request, so no cover loads. Tests edit
 * StubServer.db directly, for example by removing "benke" or changing a title, and then check what
 * the adapter, refresh layout and like control show. waitFor joins it all: it runs main-looper
 * work and sleeps in turns, so network threads can post their results.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentBenkeHomeBinding
import coil.Coil
import coil.ImageLoader
import com.evnedor.wxhn.activity.ListHostActivity
import com.evnedor.wxhn.newslist.home.utils.VideoZanUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.compose_video.VideoZanComposable
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.constant.RefreshState
import okhttp3.OkHttpClient
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.server.StubServer
import java.io.File
import java.io.IOException
import java.time.Duration

/** The BenKe home in its host and the video like, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BenKeHomeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // start(0) returns the port the server listens on, and that port goes into the base
            // URL the API reads.
            System.setProperty(TuiGuangApi.SERVER_PROPERTY, "http://127.0.0.1:${StubServer.start(0)}/")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reparsing the data file means that removed keys, edited titles and raised like counts
        // from an earlier test are not served again.
        StubServer.db = JsonParser.parseString(File(StubServer.DATA).readText()).asJsonObject
        // covers stay unloaded: the tests look only at the items and the like icon
        Coil.setImageLoader(ImageLoader.Builder(app).allowHardware(false)
            .okHttpClient(OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()).build())
    }

    /**
     * Polls cond up to 150 times. Each round runs main-looper tasks due within the next 20 ms and
     * then sleeps 20 ms of real time so background calls can finish. That gives about 6 s in all
     * before the test fails.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(150) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Returns the live JsonObject held in the db, so an edit made through it is what the server
     * serves next. first throws NoSuchElementException if no video has that news_id.
     */
    private fun video(id: String) =
        StubServer.db.getAsJsonObject("benke").getAsJsonArray("videos").map { it.asJsonObject }.first { it["news_id"].asString == id }

    @Test
    fun homeShowsGridRefreshesLoadsMoreAndRetries() {
        val benke = StubServer.db.remove("benke") // the first load fails (500)
        // The "screen" extra picks the BenKe home, and single() below fails unless the host holds
        // exactly one fragment.
        val activity = Robolectric.buildActivity(ListHostActivity::class.java,
            Intent(app, ListHostActivity::class.java).putExtra("screen", "benke")).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as BenKeHomeFragment
        // With "benke" missing, the first load fails, so the test waits for the error tip and
        // expects an empty adapter.
        waitFor { activity.findViewById<View>(R.id.base_tips_error).isShown }
        assertEquals(0, fragment.adapter.itemCount)

        StubServer.db.add("benke", benke)
        activity.findViewById<View>(R.id.base_tips_retry).performClick()
        waitFor { fragment.adapter.itemCount == 8 } // 2 recs + 6 videos
        assertFalse(activity.findViewById<View>(R.id.base_tips_error).isShown)
        val binding = fragment.viewDataBinding as FragmentBenkeHomeBinding
        val grid = binding.recyclerView.layoutManager as GridLayoutManager
        // In a two-column grid, the two rec items at positions 0 and 1 fill a whole row each, and
        // videos take one column each.
        assertEquals(2, grid.spanCount)
        assertEquals(listOf(2, 2, 1, 1), (0..3).map { grid.spanSizeLookup.getSpanSize(it) })
        assertEquals(listOf(1, 1, 2), (0..2).map { fragment.adapter.getItemViewType(it) })

        val items = fragment.adapter.getItems()
        binding.refreshLayout.autoRefresh() // same data: the items stay
        waitFor { binding.refreshLayout.state == RefreshState.None }
        // assertSame, not assertEquals: a refresh that returns the same data must leave the
        // adapter's list instance untouched.
        assertSame(items, fragment.adapter.getItems())

        binding.refreshLayout.autoLoadMore()
        waitFor { fragment.adapter.itemCount == 14 }
        // The second page adds six videos, so index 13, the last of 14 items, holds v12.
        assertEquals("v12", (fragment.adapter.getItems()!![13] as VideoViewModel).news_id)
        assertEquals(RefreshState.None, binding.refreshLayout.state)

        // The refresh replaces both loaded pages with the first page again (8 items), and index 2,
        // the first video after the two recs, carries the new title.
        video("v1").addProperty("title", "新视频")
        binding.refreshLayout.autoRefresh()
        waitFor { fragment.adapter.itemCount == 8 }
        assertEquals("新视频", (fragment.adapter.getItems()!![2] as VideoViewModel).title)
    }

    @Test
    fun loadMoreAfterAFailedRefreshAddsTheNextPage() {
        val activity = Robolectric.buildActivity(ListHostActivity::class.java,
            Intent(app, ListHostActivity::class.java).putExtra("screen", "benke")).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as BenKeHomeFragment
        val refresh = (fragment.viewDataBinding as FragmentBenkeHomeBinding).refreshLayout
        waitFor { fragment.adapter.itemCount == 8 }
        refresh.autoLoadMore()
        waitFor { fragment.adapter.itemCount == 14 }
        // After two pages (14 items), a failed refresh must keep both the items and the paging
        // position. The next load more then reaches 16, which means it appended the page after
        // those already shown.
        val benke = StubServer.db.remove("benke") // the refresh fails (500)
        refresh.autoRefresh()
        waitFor { refresh.state == RefreshState.None }
        StubServer.db.add("benke", benke)
        refresh.autoLoadMore()
        waitFor { fragment.adapter.itemCount == 16 }
    }

    private class Zan(val activity: ComponentActivity) {
        /**
         * The ComposeView that setContent placed under android.R.id.content; its first child is
         * the compose root, used for semantics.
         */
        val view: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        /**
         * single() fails unless the root semantics node has exactly one child, so tap and text
         * always act on the like control.
         */
        val node get() = (view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode.children.single()
        /**
         * Joins every Text semantics value with ", "; a control that shows no number yields "".
         */
        val text get() = node.config[SemanticsProperties.Text].joinToString { it.text }
        /**
         * Runs the OnClick semantics action directly rather than a touch; !! throws if the node
         * has no click action.
         */
        fun tap() = node.config[SemanticsActions.OnClick].action!!()
        /** colour at the middle of the 14dp icon */
        fun icon(): Int {
            // createBitmap throws on a zero size, which is why zan waits for a laid-out width
            // first.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val b = node.boundsInRoot
            // The x position is the node's left edge plus 7 dp in pixels, half of the 14 dp icon;
            // at density 2 and a left edge of 0 that is pixel 14. The y position is the node's
            // vertical centre.
            return bitmap.getPixel((b.left + 7 * activity.resources.displayMetrics.density).toInt(), b.center.y.toInt())
        }
    }

    private fun zan(id: String, count: String): Zan {
        // Each call builds a new activity, so a second control for the same id shows only the
        // state read back from preferences.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { VideoZanComposable(VideoViewModel().apply { news_id = id; zanCount = count }) }
        return Zan(activity).also { z -> waitFor { z.view.width > 0 } }
    }

    /**
     * The ARGB colours the tests expect from icon(): on after a like, off before one or after a
     * failed one.
     */
    private val on = 0xFFE53935.toInt()
    private val off = 0xFF9E9E9E.toInt()

    @Test
    fun tapLikesAVideoOnceAndRemembersIt() {
        val zan = zan("v1", "") // an empty count gives 1
        waitFor { zan.icon() == off }
        zan.tap()
        waitFor { zan.text == "1" && zan.icon() == on }
        // The like is stored under the video id in preferences, and the server's count becomes
        // "1".
        assertTrue(SharedPreferencesTools.getZanStatus("v1"))
        assertEquals("1", video("v1")["zanCount"].asString)

        val again = zan("v1", "")
        waitFor { again.icon() == on }
        again.tap() // liked: nothing is sent
        // Runs the looper for about ten more rounds so that any request sent would have reached
        // the server before the count is checked again.
        repeat(10) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals("1", video("v1")["zanCount"].asString)
        // The already-liked control built with an empty count shows no number after the tap.
        assertEquals("", again.text)
    }

    @Test
    fun countIsTheModelsPlusOneAndAFailureChangesNothing() {
        val zan = zan("v4", "5") // the server holds 12
        zan.tap()
        // The shown count is the model's 5 plus one, not the server's 12.
        waitFor { zan.text == "6" }

        val failing = zan("v99", "3") // no such video: 404
        failing.tap()
        // Gives the failing request time to return before checking that nothing changed.
        repeat(10) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals("3", failing.text)
        assertEquals(off, failing.icon())
        assertFalse(SharedPreferencesTools.getZanStatus("v99"))
    }

    @Test
    fun zanVideoSendsTheLikeAndSavesItAtOnce() {
        VideoZanUtil.zanVideo("v3")
        // Checked before any looper work runs, so the status is stored synchronously; the server
        // count reaches 10 only later.
        assertTrue(SharedPreferencesTools.getZanStatus("v3"))
        waitFor { video("v3")["zanCount"].asString == "10" }
        // Runs the looper for a few more rounds so callbacks posted by the request still run
        // inside this test.
        repeat(5) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @Test
    fun recsSpanTheRowUpToTheLastItem() {
        val adapter = BenKeHomeAdapter()
        // A standalone adapter in a three-column grid, with no fragment or server involved.
        val grid = GridLayoutManager(app, 3)
        RecyclerView(app).apply { layoutManager = grid; this.adapter = adapter }
        adapter.setItems(listOf(BenKeRec("a", ""), VideoViewModel(), BaseViewModel(), BenKeRec("b", "")))
        // Each BenKeRec spans all three columns, whether it comes first (index 0) or last (index
        // 3); the other items span one.
        assertEquals(listOf(3, 1, 1, 3), (0..3).map { grid.spanSizeLookup.getSpanSize(it) })
        // A plain BaseViewModel, neither a rec nor a video, gets view type -1.
        assertEquals(-1, adapter.getItemViewType(2))
        adapter.setItems(null)
        // setItems(null) leaves the earlier four items in place.
        assertEquals(4, adapter.itemCount)
    }
}
