/*
 * Declares Retrofit endpoints under api/{version}/ that return RxJava Observables. The config and
 * AR answers come back as raw ResponseBody for the caller to parse. The favourite calls are
 * converted straight into response beans.
 */
package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The app config, the AR app's download URL (both read with Moshi) and the user's favourites
 * (params token, news_id, url; add also title).
 */
interface CommonApiInterface {
    /** MoshiAppConfigBean JSON */
    @GET("api/{version}/app/config")
    fun getAppConfig(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<ResponseBody>

    /** UnityArDownloadUrl JSON */
    @GET("api/{version}/ar/download_url")
    fun getArDownloadUrl(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<ResponseBody>

    /**
     * A GET, so the params travel in the query string. The answer's data.isFav tells whether the
     * item is a favourite.
     */
    @GET("api/{version}/favorite/check")
    fun checkFavorite(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<XhnFavBaseBean>

    @FormUrlEncoded
    @POST("api/{version}/favorite/add")
    fun addFavorite(@Path("version") version: String, @FieldMap params: Map<String, String>): Observable<VocBaseResponse>

    /**
     * Same form body as add, and the answer is read as the plain VocBaseResponse.
     */
    @FormUrlEncoded
    @POST("api/{version}/favorite/delete")
    fun deleteFavorite(@Path("version") version: String, @FieldMap params: Map<String, String>): Observable<VocBaseResponse>
}
