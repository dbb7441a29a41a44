/*
 * Moshi model holding the content CSS and JS strings.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Detail(
    @Json(name = "content_css")
    val contentCss: String?,
    @Json(name = "content_js")
    val contentJs: String?
)
