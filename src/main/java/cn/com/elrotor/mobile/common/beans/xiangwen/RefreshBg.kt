/*
 * Holds a nullable title that Moshi maps from the JSON "title" key.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class RefreshBg(
    @Json(name = "title")
    val title: String?,
)
