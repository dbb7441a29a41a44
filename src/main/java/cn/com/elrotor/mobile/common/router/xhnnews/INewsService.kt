/*
 * Declares the news feature's operations, in two groups: network calls, which report through
 * RxJava Observers or MvvmNetworkObserver callbacks, and navigation calls, which open pages,
 * columns, topics, searches and favourites. Ids and titles are nullable throughout. Many
 * navigation methods have default arguments so callers pass only what they need. Kotlin does not
 * let overriding implementations redeclare these defaults, so every implementation inherits them
 * from here.
 */
package cn.com.elrotor.mobile.common.router.xhnnews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.NewsType
import io.reactivex.Observer

interface INewsService {
    /**
     * Both queries deliver their results to an RxJava Observer typed as BaseBean rather than to a
     * specific response type.
     */
    fun queryNewsComments(id: String?,observer: Observer<BaseBean>)

    fun queryNewsItems(id: String?,itemIds: String?, observer: Observer<BaseBean>)
    /**
     * Same id, url, title and MvvmNetworkObserver of VocBaseResponse parameters as loadNewsInfo,
     * fetchNewsDetail and the three favourite calls.
     */
    fun requestNewsContent(id: String?,url:String?,title:String?,callbackInterface: MvvmNetworkObserver<VocBaseResponse>)
    fun getNewsFragment(): Fragment?
    fun startNewsFromIntent(intent: Intent)
    fun openMainPage()
    fun openNewsTab(context: Context?)
    fun openNewsById(id: String?)

    fun openNewsTopic(context: Context?, title: String?)

    fun refreshNews()
    fun openNewsFavorites()
    fun openNewsHistory()
    fun openColumn(classId: String?, title: String?,columnId:String?)
    fun openNewsType(type: String?)
    fun openSpecialColumn(classid: String?, title: String?)

    /**
     * Only id and title must be passed; the other six parameters default to empty strings or zero,
     * so openZhuanti(id, title) is a valid call.
     */
    fun openZhuanti(
        id: String?,
        title: String?,
        pic: String? = "",
        publishTime: Long? = 0L,
        classCn: String? = "",
        from: String? = "",
        showType: Int? = 0,
        channelName: String? = ""
    )

    /**
     * Every parameter has a default, so startColumnListActivity() with no arguments compiles; from
     * is the only one defaulting to null rather than false or an empty string.
     */
    fun startColumnListActivity(
        isSecondColumn: Boolean? = false,
        classId: String? = "",
        columnId: String? = "",
        topPic: String? = "",
        type: String? = "",
        lbo: String? = "",
        from: Int?=null,
    )

    fun scrollToColumn(scrollToClassId:String)

    /**
     * A call with no argument passes pageIndex 0.
     */
    fun startAIBroadcastActivity(pageIndex: Int = 0)

    fun openNewsCategory(title: String?, type: String?)

    fun searchNews(keyword: String)
    fun openNewsListPage(title: String?, classId: String?,newsId: String?,from :String?)


    /**
     * newsID is the only parameter without a default, and channelName is the only non-null type,
     * so callers cannot pass null for it.
     */
    fun startNewsDetailActivity(
        newsID: String?,
        classid: String? = "",
        channleId: String? = "",
        title: String? = "",
        zt: Int? = 0,
        columnStyle: Int? = 0,
        newsType: NewsType? = null,
        showType: Int? = 0,
        channelName: String = "",
        mFrom: String? = ""
    )


    fun openLiveList()
    fun openWebUrl(url:String,title: String)
    fun openNewsByTitle(title: String)

    fun loadNewsInfo(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<VocBaseResponse>
    )

    fun fetchNewsDetail(
        id: String?,
        url: String?,
        title: String?,
        callbackInterface: MvvmNetworkObserver<VocBaseResponse>
    )

    fun openNewsWithBundle(bundle: Bundle)
    fun openTabbedNews(
        classid: String?,
        title: String?,
        distributeEvenly: Boolean,
        indicatorWidth: String?
    )

    /**
     * The user's favourites on the server: whether the page is one, add it, remove it.
     */
    fun checkFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>)

    fun addFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>)

    fun deleteFavorite(id: String?, url: String?, title: String?, callbackInterface: MvvmNetworkObserver<VocBaseResponse>)

}
