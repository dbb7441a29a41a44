package com.evnedor.wxhn.newslist.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The news lists and the video like. version is the API version, e.g. "v2". */
interface NewsListApiInterface {
    /** params: column, page (from 1), size */
    @GET("api/{version}/news/list")
    fun getNewsList(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<NewsListBean>

    /** params: news_id, device_id; stateCode 0 when this device liked the video before */
    @FormUrlEncoded
    @POST("api/{version}/video/zan")
    fun zanVideo(@Path("version") version: String, @FieldMap params: Map<String, String>): Observable<VocBaseResponse>
}

/** One page of a news list: the banner (first page only) and the rows. */
class NewsListBean {
    var hasMore = false
    var data: Data? = null

    class Data {
        var banner: List<NewsItem>? = null
        var list: List<NewsItem>? = null
    }
}

/** A news row, or a card (type 28: the 24-hour news) holding items. */
class NewsItem {
    @SerializedName("ID")
    var id = ""
    var title = ""
    var type = 0
    var items: List<NewsItem>? = null
}
