/*
 * Runs several pieces the app calls elsewhere under Robolectric: a BaseDialogFragment subclass
 * shown from a FragmentActivity, LinePagerIndicatorDecoration drawing onto a recording Canvas,
 * Gson and Moshi parsing of bean classes, and the SPIInstance service lookups. The helpers chain:
 * shown builds a fresh activity, shows a new Dlg in its fragment manager, then drains the main
 * looper, so the dialog's view and its first-visible callback exist before any assertion. Dlg
 * counts visibility callbacks and collects the strings it receives from RxBus, and the tests read
 * both back. Each test builds its own activity, views and beans.
 */
package cn.com.elrotor.mobile.base.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.*
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.newslist.GoNextFragment
import cn.com.elrotor.composebase.rxbus.*
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog
import cn.com.elrotor.mobile.common.beans.*
import cn.com.elrotor.mobile.common.router.gaodemapservice.PoiItemModel
import cn.com.elrotor.mobile.common.router.xhnnews.impl.NewsServiceImpl
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.spi.appupdate.impl.UpdateAppServiceImpl
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuMainLbo
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.LinePagerIndicatorDecoration
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Gives the base class a content view and an RxBus registration, and records what the base class
 * reports back, so a test can check both the visibility callbacks and bus delivery.
 */
class Dlg : BaseDialogFragment() {
    var visible = 0
    val events = mutableListOf<String>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The child with id 7 and tag "t" lets the test check that findViewById and
        // findViewWithTag both search this contentView.
        contentView = FrameLayout(requireContext()).apply { addView(View(context).apply { id = 7; tag = "t" }) }
        // Registered after contentView exists; the test shows that posts reach the @Subscribe
        // method while the dialog shows and stop reaching it after dismiss.
        bindRxBus()
        return super.onCreateView(inflater, container, state)
    }
    override fun onFirstFragmentVisible() { visible++ }
    @Subscribe fun on(e: String) { events += e }
}

/** The parts other code calls, run as their callers run them. */
@RunWith(RobolectricTestRunner::class)
class CalledPartsTest {
    /**
     * Runs the tasks queued on the main looper, so that posted callbacks, dialog shows and bus
     * deliveries finish before the next assertion.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Each call makes a separate activity; idling here means the dialog is created and visible
     * before the caller gets it.
     */
    private fun shown() = Dlg().also { it.show(activity().supportFragmentManager, "d"); idle() }

    @Test
    fun dialogFragmentShowsItsContentTipsBusAndToasts() {
        val d = shown()
        // Showing the dialog fires onFirstFragmentVisible once, hence 1.
        assertTrue(d.dialog!!.isShowing && d.visible == 1)
        assertSame(d.findViewById(7), d.findViewWithTag("t"))
        assertFalse(d.isLoading) // no tips yet
        // The loading state needs tips attached to a view first; before this call isLoading stays
        // false.
        d.initTips(d.findViewById(7)) {}
        d.showLoading(true)
        assertTrue(d.isLoading)
        // The empty message shows no toast, so one toast is counted and its text is "hi".
        d.showToast(""); d.showToast("hi")
        assertEquals(1 to "hi", ShadowToast.shownToastCount() to ShadowToast.getTextOfLatestToast())
        // Delivery goes through the main looper, so the idle makes "a" land before the dismiss.
        RxBus.getDefault().post("a"); idle()
        d.dismiss(); idle() // the view goes: unbound
        RxBus.getDefault().post("b"); idle()
        // The list holds "a" and not "b": the subscriber stops receiving once the dialog is
        // dismissed.
        assertEquals(listOf("a"), d.events)
    }

    @Test
    fun customDialogClosesOnTheMatchingDismissAndTheHookRunsUntilMarked() {
        assertEquals(0, Dlg().apply { userVisibleHint = true }.visible) // not attached
        val d = shown()
        // Setting the hint while the dialog shows runs the hook a second time (2); the next set,
        // after the mark, adds none.
        d.userVisibleHint = true
        d.isFirstNetworkRequestRunned = true // marked: no more runs
        d.userVisibleHint = true
        assertEquals(2, d.visible)
        // Three shows and three dismissals: the dialog stays open until the dismiss calls match
        // the shows, and mDialog is cleared on the last one.
        repeat(3) { d.showCustomDialog("wait", true) }
        val sweet = d.mDialog
        // After two dismissals one show is still unmatched, so the dialog is still showing.
        repeat(2) { d.dismissCustomDialog() }
        assertTrue(sweet.isShowing)
        d.dismissCustomDialog()
        assertFalse(sweet.isShowing)
        assertNull(d.mDialog)
        d.mDialog = SweetAlertDialog(d.mContext, SweetAlertDialog.PROGRESS_TYPE).apply { show() } // assigned directly: closed at once
        d.dismissCustomDialog()
        assertNull(d.mDialog)
    }

    /**
     * Records each drawLine call as start x, end x and paint colour, so the decoration's output
     * can be compared as plain lists; y values are dropped.
     */
    private class Lines : Canvas() {
        val lines = mutableListOf<Any>()
        override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, paint: Paint) { lines.add(listOf(x0, x1, paint.color)) }
    }

    @Test
    fun indicatorLinesFollowTheScroll() {
        val rv = RecyclerView(activity())
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            // Each item fills the 300 px width, so a 150 px scroll moves exactly half an item.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }) {}
        }
        val d = LinePagerIndicatorDecoration().also { rv.addItemDecoration(it) }
        // The view is in no window, so it is measured and laid out by hand at 300 by 200.
        rv.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(200, EXACTLY))
        rv.layout(0, 0, 300, 200)
        // The decoration's bottom offset for each item equals its bottomSpace.
        assertEquals(d.bottomSpace, rv.layoutManager!!.getBottomDecorationHeight(rv.getChildAt(0)))
        val (len, on) = d.dotLength to d.selectedColor
        val step = len + d.dotGap
        // The row of three lines is centred: with dotLength 10 and dotGap 5 it is 40 wide and
        // starts at (300 - 40) / 2 = 130.
        val x = (300 - 3 * len - 2 * d.dotGap) / 2
        fun draw() = Lines().also { d.onDrawOver(it, rv, RecyclerView.State()) }.lines
        // At rest the three unselected lines come first, one per item, then the active line over
        // the first.
        assertEquals((0..2).map { listOf(x + it * step, x + it * step + len, d.unselectedColor) } + listOf(listOf(x, x + len, on)), draw())
        rv.scrollBy(150, 0) // half way to item 1: progress 0.5
        assertEquals(listOf(listOf(x + len / 2, x + len, on), listOf(x + step, x + step + len / 2, on)), draw().drop(3))
        // Index 2 is the last of three items, so only its own back half is drawn.
        val last = Lines().also { d.drawActiveLine(it, x, 0f, 2, 0.5f, 3) }.lines // no next line
        assertEquals(listOf(listOf(x + 2 * step + len / 2, x + 2 * step + len, on)), last)
    }

    @Test
    fun beansParseAndCompare() {
        val gson = Gson()
        val ch = gson.fromJson("""{"data":[{"data":[{"classid":"9","defult":1,"class_type":"n","is_area":1,"image":"i"}]}]}""",
            DingyueListBean::class.java).data[0].data[0]
        // The snake-case key is_area lands in isArea.
        assertEquals(listOf("9", 1, "n", 1, "i"), ch.run { listOf(classid, defult, class_type, isArea, image) })
        // Gson reads the key "classid" but writes the field back as "id", next to "isArea" and
        // "Image".
        assertTrue(gson.toJson(ch).run { contains("\"id\":\"9\"") && contains("\"isArea\"") && contains("\"Image\"") })
        // With no keys, defult and from default to 0 while isArea stays null.
        assertEquals(listOf(0, null, 0), gson.fromJson("{}", DingyueListBean.Channel::class.java).run { listOf(defult, isArea, from) })
        val moshi = Moshi.Builder().build().adapter(DingyueListBean.Channel::class.java)
        val m = moshi.fromJson("""{"classid":"x","id":"9","is_area":1}""")!! // Moshi: no aliases
        // Moshi takes classid from the "id" key, ignoring "classid", and writes isArea back as
        // "is_area".
        assertTrue(m.classid == "9" && moshi.toJson(m).contains("\"is_area\":1"))

        val wz = gson.fromJson("""{"data":{"NewsID":"5","AddTime":17,"add_time":"t"}}""", WZDetailBean::class.java).data
        // The number AddTime (as a Long) and the text add_time are kept in separate fields.
        assertEquals(listOf("5", 17L, "t"), wz.run { listOf(newsId, addTime, addTimeText) })

        val lbo = gson.fromJson("""{"title":"t","ID":42,"Url":"u","ClassID":7,"IsAtlas":1}""", ZhengwuMainLbo::class.java)
        // router turns the numeric ID and ClassID into strings.
        assertEquals(listOf("42", "7", 1, "t", "u"), lbo.router.run { listOf(newsId, classId, isAtlas, title, url) })
        val other = gson.fromJson(gson.toJson(lbo), ZhengwuMainLbo::class.java)
        // A Gson round trip gives a copy that isequals accepts; a different pic makes it reject.
        assertTrue(lbo.isequals(other))
        other.pic = "p"
        assertFalse(lbo.isequals(other))
        other.title = null // a null string field throws
        assertThrows(NullPointerException::class.java) { other.isequals(lbo) }

        val a = Huodong().apply { activityId = 3; imageUrl = "i" }
        assertEquals(listOf(3, "i", null), a.toRouter().run { listOf(id, imageUrl, title) })
        val b = Huodong().apply { activityId = 3; imageUrl = "i"; title = null }
        // a and b differ only in title, so equals compares title and a's unset title is not null;
        // toRouter still gives a null title.
        assertNotEquals(a, b)
        a.title = null
        assertEquals(a, b)

        // GoNextFragment instances are equal when their flags are equal.
        assertEquals(listOf(true, false), listOf(true, false).map { GoNextFragment(it) == GoNextFragment(true) })
        assertEquals(listOf(true, 0f, ""), PoiItemModel().run { listOf(selected, distance, type) })
    }

    @Test
    fun spiGivesTheAppsImplementations() {
        // Each service resolves to an implementation class; locationService resolves to null, so
        // its callers must handle null.
        assertTrue(SPIInstance.updateAppService is UpdateAppServiceImpl && SPIInstance.newsService is NewsServiceImpl)
        assertEquals(listOf("ShareServiceImpl", "LoginServiceStandIn"), listOf(SPIInstance.shareService, SPIInstance.loginService).map { it.javaClass.simpleName })
        assertNull(SPIInstance.locationService)
    }
}
