/*
 * Implements INewsService. The favourite check, add and delete each build params from the common
 * params plus news_id and url, call the matching CommonApiInterface endpoint with version "v2",
 * and pass the caller's observer to a BaseObserver. Every other member has an empty body or
 * returns null, so nothing opens and no callback fires.
 */
package cn.com.elrotor.mobile.common.router.xhnnews.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.api.CommonApiInterface
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import io.reactivex.Observer

/**
 * The news module's service in this app: the user's favourites on the server. The news pages it
 * would open are not part of this app, so the other members do nothing.
 */
class NewsServiceImpl : INewsService {
    /**
     * The Retrofit service is fetched again on each call rather than kept in a field.
     */
    private fun api() = TuiGuangApi.getService(CommonApiInterface::class.java)

    /**
     * apply adds to the map that getCommonParams returns. A null id or url is sent as an empty
     * string, so params(null, "u1") gives news_id "" and url "u1".
     */
    private fun params(newsId: String?, url: String?) = TuiGuangApi.getCommonParams().apply {
        put("news_id", newsId ?: "")
        put("url", url ?: "")
    }

    /**
     * The answer is an XhnFavBaseBean, a VocBaseResponse subclass, so the callback sees it through
     * the base type. Reading data.isFav needs a cast back.
     */
    override fun checkFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {
        api().checkFavorite("v2", params(id, url)).subscribe(BaseObserver(null, callbackInterface))
    }

    /**
     * Add also sends title, with null becoming "". It is put into the same map before the form
     * body is encoded.
     */
    override fun addFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {
        api().addFavorite("v2", params(id, url).apply { put("title", title ?: "") }).subscribe(BaseObserver(null, callbackInterface))
    }

    /**
     * Delete sends the same news_id and url as check, and title is not used.
     */
    override fun deleteFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {
        api().deleteFavorite("v2", params(id, url)).subscribe(BaseObserver(null, callbackInterface))
    }

    /**
     * Observers passed here are never subscribed or called, so callers waiting on them get no
     * answer.
     */
    override fun queryNewsComments(id: String?, observer: Observer<BaseBean>) {}
    override fun queryNewsItems(id: String?, itemIds: String?, observer: Observer<BaseBean>) {}
    override fun requestNewsContent(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {}
    /**
     * Returns null, so callers have to handle having no news fragment.
     */
    override fun getNewsFragment(): Fragment? = null
    override fun startNewsFromIntent(intent: Intent) {}
    override fun openMainPage() {}
    override fun openNewsTab(context: Context?) {}
    override fun openNewsById(id: String?) {}
    override fun openNewsTopic(context: Context?, title: String?) {}
    override fun refreshNews() {}
    override fun openNewsFavorites() {}
    override fun openNewsHistory() {}
    override fun openColumn(classId: String?, title: String?, columnId: String?) {}
    override fun openNewsType(type: String?) {}
    override fun openSpecialColumn(classid: String?, title: String?) {}
    override fun openZhuanti(id: String?, title: String?, pic: String?, publishTime: Long?, classCn: String?, from: String?, showType: Int?, channelName: String?) {}
    override fun startColumnListActivity(isSecondColumn: Boolean?, classId: String?, columnId: String?, topPic: String?, type: String?, lbo: String?, from: Int?) {}
    override fun scrollToColumn(scrollToClassId: String) {}
    override fun startAIBroadcastActivity(pageIndex: Int) {}
    override fun openNewsCategory(title: String?, type: String?) {}
    override fun searchNews(keyword: String) {}
    override fun openNewsListPage(title: String?, classId: String?, newsId: String?, from: String?) {}
    /**
     * Ignored whatever its arguments, so no detail screen starts.
     */
    override fun startNewsDetailActivity(newsID: String?, classid: String?, channleId: String?, title: String?, zt: Int?, columnStyle: Int?, newsType: NewsType?, showType: Int?, channelName: String, mFrom: String?) {}
    override fun openLiveList() {}
    override fun openWebUrl(url: String, title: String) {}
    override fun openNewsByTitle(title: String) {}
    /**
     * Like requestNewsContent, this and fetchNewsDetail never call the callback.
     */
    override fun loadNewsInfo(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {}
    override fun fetchNewsDetail(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>) {}
    override fun openNewsWithBundle(bundle: Bundle) {}
    /**
     * Empty as well, so no tabbed news screen opens.
     */
    override fun openTabbedNews(classid: String?, title: String?, distributeEvenly: Boolean, indicatorWidth: String?) {}
}
