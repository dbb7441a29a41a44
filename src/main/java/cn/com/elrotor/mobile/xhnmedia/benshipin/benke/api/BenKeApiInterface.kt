package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.api

import com.google.gson.annotations.SerializedName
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
    var page = 0
    var hasMore = false
    var data: Data? = null

    class Data {
        var rec: List<Rec>? = null
        var videos: List<Video>? = null
    }

    class Rec {
        var id = ""
        var title = ""
        var pic = ""
        var url = ""
    }

    class Video {
        @SerializedName("news_id")
        var newsId = ""
        var title = ""
        var pic = ""
        var videoUrl = ""
        var zanCount = ""
    }
}
