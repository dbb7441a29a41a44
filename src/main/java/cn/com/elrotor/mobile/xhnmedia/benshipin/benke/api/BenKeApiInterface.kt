package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.api

import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The BenKe home. version is the API version, e.g. "v2". */
interface BenKeApiInterface {
    /** params: page (from 1), size */
    @GET("api/{version}/benke/home")
    fun getBenKeHome(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<BenKeHomeBean>
}

/** One page of the BenKe home: recommendation items (first page only) and videos. */
class BenKeHomeBean {
    var hasMore = false
    var data: Data? = null

    class Data {
        var rec: List<BenKeRec>? = null
        var videos: List<VideoViewModel>? = null
    }
}
