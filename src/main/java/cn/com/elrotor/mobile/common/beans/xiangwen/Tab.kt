/*
 * Moshi model of a tab, where a missing title or type reads as null.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class Tab(
    @Json(name = "title") val title: String?,
    @Json(name = "type") val type: String?
)
