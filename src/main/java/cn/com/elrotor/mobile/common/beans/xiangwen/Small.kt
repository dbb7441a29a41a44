/*
 * Maps a JSON object whose keys mix casings onto nullable fields; each @Json name must match its
 * key exactly.
 */
package cn.com.elrotor.mobile.common.beans.xiangwen

import com.squareup.moshi.Json

 data class Small(
     @Json(name = "ClassID") val classID: String?,
     @Json(name = "ID") val iD: String?,
     @Json(name = "isAlert") val isAlert: Int?,
     @Json(name = "IsAtlas") val isAtlas: Int?,
     @Json(name = "pic") val pic: String?,
     @Json(name = "Url") val url: String?
 )
