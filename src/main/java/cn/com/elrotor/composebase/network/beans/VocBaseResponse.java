package cn.com.elrotor.composebase.network.beans;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Answer envelope of the newer APIs: stateCode, the older "statecode" key as oldStateCode, message.
 */
public class VocBaseResponse {
    public int stateCode;
    @SerializedName("statecode")
    @Json(name = "statecode")
    public int oldStateCode;
    public String message;
}
