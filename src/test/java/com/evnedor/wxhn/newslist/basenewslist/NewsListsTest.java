/*
 * Drives the headline (toutiao) and WenZheng list fragments inside ListHostActivity against the
 * stub server. Tests edit the server's live db to change what the next load returns. Loads are
 * started through the refresh layout and awaited by polling its state while advancing the main
 * looper. A Buttons subscriber on the RxBus records every AiRefreshButtonUpdateEvent, so tests can
 * check what the headline model tells the AI refresh button. cardComparisonRules calls that model
 * directly with pages it builds itself.
 */
package com.evnedor.wxhn.newslist.basenewslist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.XZZRefreshEvent;

import com.evnedor.wxhn.activity.ListHostActivity;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.listcard.ListcardViewModel;
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerModel;
import com.evnedor.wxhn.newslist.toutiaonewslist.ToutiaoNewsListViewModel;
import com.evnedor.wxhn.newslist.willremove.wenzheng.WenZhengNewsListRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** The headline and WenZheng lists in ListHostActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {
    /**
     * Registered on the default RxBus in setUp and removed in tearDown. Each test gets a fresh
     * instance, so it sees only events posted while it runs. Tests clear the list before any step
     * whose events they count.
     */
    public static class Buttons {
        public final List<AiRefreshButtonUpdateEvent> events = new ArrayList<>();

        @Subscribe
        public void on(AiRefreshButtonUpdateEvent e) {
            events.add(e);
        }
    }

    private final Buttons buttons = new Buttons();
    private ActivityController<ListHostActivity> controller;
    private BaseNewsListFragment<?> fragment;

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("xhn.server", "http://127.0.0.1:" + StubServer.start(0) + "/");
    }

    @Before
    public void setUp() throws Exception {
        // The server started once for the class keeps one db object across tests, and the tests
        // mutate it (hot24, column lists). Re-reading the seed file before each test keeps those
        // edits from leaking into the next test.
        StubServer.db = JsonParser.parseString(Files.readString(Path.of(StubServer.DATA))).getAsJsonObject();
        RxBus.getDefault().register(buttons);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unRegister(buttons);
        // controller stays null in cardComparisonRules, which opens no activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open(String screen) throws Exception {
        controller = Robolectric.buildActivity(ListHostActivity.class, new Intent().putExtra("screen", screen)).setup();
        // The cast fails unless the screen's fragment in android.R.id.content is a
        // BaseNewsListFragment.
        fragment = (BaseNewsListFragment<?>) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitLoaded();
    }

    /**
     * A load counts as over when the refresh layout is back to None. In the refresh layout used
     * here, autoRefresh and autoLoadMore set Refreshing or Loading, and only finishRefresh or
     * finishLoadMore set it back.
     */
    private void waitLoaded() throws Exception {
        waitFor(() -> fragment.viewDataBinding.refreshLayout.getState() == RefreshState.None);
    }

    /**
     * Polls at most 250 times. Each round sleeps 20 ms of real time for network threads and
     * advances the paused looper 20 ms for posted and delayed work, so the wait is about 5 s at
     * most. The final assert fails the test if the condition never came true.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Delivery to subscribers can be posted to the main thread. Running 50 ms of looper time lets
     * them react before the test checks.
     */
    private static void post(Object event) {
        RxBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private ToutiaoNewsListViewModel toutiao() {
        return (ToutiaoNewsListViewModel) fragment.viewModel;
    }

    private String title(int position) {
        return fragment.viewModel.items.get(position).router.title;
    }

    @Test
    public void headlineListShowsFirstPageRefreshesAndPages() throws Exception {
        open("toutiao");
        List<BaseViewModel> items = fragment.viewModel.items;
        // Twelve rows fit a banner row, ten headlines and the 24-hour card at row 3: 1 + 10 + 1 =
        // 12.
        assertEquals(12, fragment.adapter.getItemCount());
        assertTrue(items.get(0) instanceof BannerViewModel);
        assertEquals("头条新闻1", title(1));
        ListcardViewModel card = (ListcardViewModel) items.get(3);
        assertEquals(28, card.type);
        assertEquals("4001", card.items.get(0).router.newsId);
        assertEquals(3, toutiao().cardPosition);
        // Reads the first banner's text through the first RecyclerView row's first child, so this
        // needs laid-out views, not just the model.
        assertEquals("焦点图1", ((TextView) ((android.view.ViewGroup) fragment.viewDataBinding.recyclerView.getChildAt(0)).getChildAt(0)).getText());

        fragment.viewDataBinding.refreshLayout.autoRefresh();
        // autoRefresh enters Refreshing at once, before any reply arrives.
        assertEquals(RefreshState.Refreshing, fragment.viewDataBinding.refreshLayout.getState());
        waitLoaded();
        // A refresh replaces page one rather than appending to it, so the count stays at 12.
        assertEquals(12, fragment.adapter.getItemCount());

        fragment.viewDataBinding.refreshLayout.autoLoadMore();
        waitLoaded();
        // Load more appends page two: 12 + 10 = 22. Row 12, just after the last page-one row,
        // holds the eleventh headline.
        assertEquals(22, fragment.adapter.getItemCount());
        assertEquals("头条新闻11", title(12));
    }

    @Test
    public void aiRefreshButton() throws Exception {
        open("toutiao");
        // Opening the list sends exactly one button update, with newsChanged false.
        assertEquals(1, buttons.events.size());
        assertFalse(buttons.events.get(0).newsChanged);

        // a load runs: only the toast
        fragment.viewDataBinding.refreshLayout.autoRefresh();
        post(new AiRefreshEvent());
        assertEquals("正在刷新，请稍候", ShadowToast.getTextOfLatestToast());
        waitLoaded();

        // the card changed: the list goes to the card and the flag clears
        StubServer.db.add("hot24", JsonParser.parseString("[\"4001\",\"4002\",\"4004\"]"));
        // hot24 now differs from the card the first load got, so this refresh must leave
        // newsChanged set on the model.
        fragment.viewDataBinding.refreshLayout.autoRefresh();
        waitLoaded();
        assertTrue(toutiao().newsChanged);
        // Cleared so that only the update caused by the next event is counted.
        buttons.events.clear();
        post(new AiRefreshEvent());
        assertEquals(3, ((LinearLayoutManager) fragment.viewDataBinding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(toutiao().newsChanged);
        assertEquals(1, buttons.events.size());
        assertTrue(buttons.events.get(0).show);
        assertFalse(buttons.events.get(0).newsChanged);

        // unchanged: back to the top and a refresh, which reads the server again
        ((JsonArray) StubServer.db.getAsJsonObject("columns").getAsJsonObject("1").get("list")).remove(0);
        // Removing the column's first id shifts every headline by one. Row 1 reading 头条新闻2
        // therefore shows the list was fetched again, not only scrolled to the top.
        post(new AiRefreshEvent());
        waitLoaded();
        assertEquals(0, ((LinearLayoutManager) fragment.viewDataBinding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("头条新闻2", title(1));

        // a refresh already under way (the layout's, not the model's): toast and the button again
        fragment.viewDataBinding.refreshLayout.setOnRefreshListener(layout -> { });
        fragment.viewDataBinding.refreshLayout.autoRefresh();
        buttons.events.clear();
        // Reset so the toast checked next can only come from this event.
        ShadowToast.reset();
        post(new AiRefreshEvent());
        assertEquals("正在刷新，请稍候", ShadowToast.getTextOfLatestToast());
        assertEquals(1, buttons.events.size());
        assertFalse(buttons.events.get(0).newsChanged);
        // The event neither starts nor ends a refresh; the layout stays in the state the no-op
        // listener left it in.
        assertEquals(RefreshState.Refreshing, fragment.viewDataBinding.refreshLayout.getState());

        // on resume the button shows the flag
        toutiao().newsChanged = true;
        buttons.events.clear();
        // Pause then resume re-runs the resume path on the same fragment and model, so the flag
        // set directly above is still there. The idle lets the resulting update arrive.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, buttons.events.size());
        assertTrue(buttons.events.get(0).newsChanged);
    }

    /**
     * Builds a page in the shape the model receives: a banner, one plain item, and a type 28 card
     * holding the given news ids. The card therefore sits at index 2.
     */
    private static List<BaseViewModel> page(String... cardIds) {
        ListcardViewModel card = new ListcardViewModel();
        card.type = 28;
        card.items = new ArrayList<>();
        for (String id : cardIds) {
            BaseViewModel news = new BaseViewModel();
            news.router.newsId = id;
            card.items.add(news);
        }
        return new ArrayList<>(Arrays.asList(new BannerViewModel(), new BaseViewModel(), card));
    }

    @Test
    public void cardComparisonRules() {
        // The model is built without any fragment. Its events still travel through RxBus to
        // buttons, so the looper must be idled before they are read.
        ToutiaoNewsListViewModel vm = new ToutiaoNewsListViewModel(new SavedStateHandle());
        NewsListWithBannerModel model = new NewsListWithBannerModel(1);
        PagingResult first = new PagingResult(false, true, true);
        vm.onLoadFinish(model, page("a", "b"), first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vm.cardPosition);
        assertTrue(buttons.events.isEmpty());

        // The asserts expect the following. The first load only records the card and sends
        // nothing. The same ids in another order count as unchanged, while a replaced id or an
        // added id counts as changed. The last call differs in PagingResult's second flag, sends
        // nothing, and leaves newsChanged set. Four calls therefore give three events.
        vm.onLoadFinish(model, page("b", "a"), first);
        vm.onLoadFinish(model, page("b", "c"), first);
        vm.onLoadFinish(model, page("b", "c", "d"), first);
        vm.onLoadFinish(model, page("x"), new PagingResult(false, false, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, buttons.events.size());
        assertFalse(buttons.events.get(0).newsChanged);
        assertTrue(buttons.events.get(1).newsChanged);
        assertTrue(buttons.events.get(2).newsChanged);
        assertTrue(vm.newsChanged);
    }

    @Test
    public void wenZhengListCountsRowsAndReloadsOnEvent() throws Exception {
        open("wenzheng");
        WenZhengNewsListRecyclerViewAdapter adapter = (WenZhengNewsListRecyclerViewAdapter) fragment.adapter;
        assertEquals(11, adapter.getItemCount());
        assertTrue(fragment.viewModel.items.get(0) instanceof BannerViewModel);
        assertEquals("问政回复1", title(1));
        assertEquals(5, adapter.count);

        // count is reset to 0, so the load below has to set it to 5 again for the next assert to
        // pass.
        adapter.count = 0;
        fragment.viewDataBinding.refreshLayout.autoLoadMore();
        waitLoaded();
        // Page two adds two rows, taking the count from 11 to 13.
        assertEquals(13, adapter.getItemCount());
        assertEquals(5, adapter.count);

        ((JsonArray) StubServer.db.getAsJsonObject("columns").getAsJsonObject("2").get("list")).remove(0);
        // Removing the column's first id lets the test tell a real reload apart. Once the event's
        // reload lands, row 1 is 问政回复2 and only one page is shown again, 11 rows. The test waits
        // on that title rather than on the refresh layout's state.
        post(new XZZRefreshEvent());
        waitFor(() -> "问政回复2".equals(title(1)));
        assertEquals(11, adapter.getItemCount());
    }
}
