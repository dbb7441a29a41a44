/*
 * Retrofit endpoints for user growth. App info and the promo code check map to beans. The three
 * points calls are parsed into untyped Map<String, Any>, so callers pick fields out by key.
 */
package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.mobile.common.appinfo.AppInfoBean
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** App info, promo codes and points (points come as plain JSON maps). version is the API version, e.g. "v2". */
interface UserGrowApiInterface {
    /**
     * version fills the path segment, so "v2" requests api/v2/app/info. params go into the query
     * string.
     */
    @GET("api/{version}/app/info")
    fun getAppInfo(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<AppInfoBean>

    /** params: user_code, device_id */
    @FormUrlEncoded
    @POST("api/{version}/promote/check")
    fun checkUserCode(@Path("version") version: String, @FieldMap params: Map<String, String>): Observable<TuiGuangBean>

    /**
     * The three points methods share one signature, so PointsLoader can take any of them as a
     * function reference.
     */
    @GET("api/{version}/points/config")
    fun getPointsConfig(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<Map<String, Any>>

    @GET("api/{version}/points/info")
    fun getPointsInfo(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<Map<String, Any>>

    @GET("api/{version}/points/sign")
    fun getTodaySign(@Path("version") version: String, @QueryMap params: Map<String, String>): Observable<Map<String, Any>>
}
