/*
 * Reads and writes UnityArDownloadUrl for Moshi by hand. fromJson scans an object for download_url
 * and skips any other key, while toJson always writes that single key.
 */
package cn.com.elrotor.mobile.common.api.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnityArDownloadUrlJsonAdapter(
	moshi: Moshi
) : JsonAdapter<UnityArDownloadUrl>() {
	private val options: JsonReader.Options = JsonReader.Options.of("download_url")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
			"downloadUrl")

	override fun fromJson(reader: JsonReader): UnityArDownloadUrl {
		// A missing key leaves this null; if the key repeats, the last value wins.
		var downloadUrl: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the key's index in options, 0 for download_url, or -1 for any
			// other key, whose name and value are then both skipped.
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					downloadUrl = stringAdapter.fromJson(reader)
				}
			}
		}
		reader.endObject()
		return UnityArDownloadUrl(
				downloadUrl = downloadUrl
		)
	}

	override fun toJson(writer: JsonWriter, value_: UnityArDownloadUrl?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("download_url")
		stringAdapter.toJson(writer, value_.downloadUrl)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) {
				append("GeneratedJsonAdapter(").append("UnityArDownloadUrl").append(')')
			}
}
