/*
 * Moshi model that maps the JSON keys ID and Url to iD and url.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Big(
    @Json(name = "ID") val iD: String?,
    @Json(name = "pic") val pic: String?,
    @Json(name = "Url") val url: String?
)
