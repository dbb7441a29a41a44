/*
 * Moshi model holding the two refresh icon strings, either of which may be null.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class IconRefresh(
    @Json(name = "icon_refresh_indicator")
    val iconRefreshIndicator: String?,
    @Json(name = "icon_tab_refresh")
    val iconTabRefresh: String?
)
