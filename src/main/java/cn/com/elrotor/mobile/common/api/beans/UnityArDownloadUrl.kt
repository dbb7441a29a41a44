/*
 * Moshi model mapping the JSON field download_url to a nullable string.
 */
package cn.com.elrotor.mobile.common.api.beans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityArDownloadUrl(
    @Json(name = "download_url")
    val downloadUrl: String?,
)
