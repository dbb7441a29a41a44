/*
 * Holds share fields mapped by Moshi; the description may be any JSON value.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Share(
    @Json(name = "share_description")
    val shareDescription: Any?,
    @Json(name = "share_img")
    val shareImg: String?,
)
