/*
 * Maps one JSON object onto nullable fields via Moshi, so an absent key becomes null.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

data class ShortVideo(
    @Json(name = "is_start") val isStart: Int?,
    @Json(name = "record_max_duration") val recordMaxDuration: Int?,
    @Json(name = "short_video_watermark") val shortVideoWatermark: String?,
    @Json(name = "short_video_watermark_array") val shortVideoWatermarkArray: List<Any?>?,
    @Json(name = "video_max_size") val videoMaxSize: Int?
)
