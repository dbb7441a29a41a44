/*
 * Holds a normal and a selected string read from JSON; either may be null.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class TabTextColor(
    @Json(name = "normal") val normal: String?,
    @Json(name = "selected") val selected: String?
)
