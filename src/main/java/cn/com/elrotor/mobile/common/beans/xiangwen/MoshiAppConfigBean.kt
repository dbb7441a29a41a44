/*
 * Moshi envelope for app config: data, message, statecode and time, each one nullable.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class MoshiAppConfigBean(
    @Json(name = "data")
    val data: Data?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "statecode")
    val statecode: Int?,
    @Json(name = "time")
    val time: Int?
)
