/*
 * Models a channel list response: a version number and a list of named categories, each holding
 * Channel entries with id, default flag, type, area, icon, ordering and link fields. Each field
 * carries Gson and Moshi annotations so either library can map it; Gson's alternate names let
 * deserialization also accept keys such as classid or defult, while serialization writes the
 * primary name.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import java.util.List;

@NotProguard
public class DingyueListBean extends BaseBean {
	@Expose
 @SerializedName(value = "version")
    @Json(name = "version")
	public int version;
    @Expose
    @SerializedName(value = "data")
    @Json(name = "data")
	public List<ChannelCategory> data = null;

    /**
     * Both constructors fill only the BaseBean status fields; version starts at zero and data at
     * null.
     */
    public DingyueListBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }
    /**
     * Reads statecode, errorID and message straight off the given bean, so passing null throws
     * NullPointerException.
     */
    public DingyueListBean(BaseBean bean){
        super(bean.statecode, bean.errorID, bean.message);
    }

    @NotProguard
    public static class ChannelCategory{
		@Expose
        @SerializedName(value = "name")
        @Json(name = "name")
		public String name;
		@Expose
        @SerializedName(value = "data")
        @Json(name = "data")
		public List<Channel> data = null;
	}

    @NotProguard
	public static class Channel{
		@Expose
        @SerializedName(value = "id", alternate= {"classid"})
        @Json(name = "id")
		public String classid;	//频道ID
        
        @Expose
        @SerializedName(value = "default", alternate= {"defult"})
        @Json(name = "default")
        public Integer defult = 0;	//是否默认定阅
        
        @Expose
        @SerializedName(value = "type", alternate= {"class_type"})
        @Json(name = "type")
		public String class_type;	//类型
        
        /**
         * Gson writes this as isArea while Moshi reads and writes is_area, so the two libraries
         * use different keys for the same field.
         */
        @Expose
        @SerializedName(value = "isArea", alternate= {"is_area"})
        @Json(name = "is_area")
        public Integer isArea;

        @Expose
        @SerializedName("menu_icon_normal")
        public String menu_icon_normal;

        @Expose
        @SerializedName("menu_icon_selected")
        public String menu_icon_selected;

        @Expose
        @SerializedName(value = "from")
        @Json(name = "from")
        public int from;    //是否来自底部Menu

        @Expose
        @SerializedName(value = "orders")
        @Json(name = "orders")
        public Integer orders;    //排序

        @Expose
        @SerializedName(value = "menu_id")
        @Json(name = "menu_id")
        public String menu_id;    //菜单 id

        @Expose
        @SerializedName("area_id")
        @Json(name = "area_id")
        public String areaId; //地区id
        @Expose
        @SerializedName("area_name")
        public String area_name; //地区名

        @Expose
        @SerializedName(value = "flag")
        @Json(name = "flag")
        public Integer flag;    //标签位

        /**
         * Gson writes Image and also reads image; Moshi reads and writes image only.
         */
        @Expose
        @SerializedName(value = "Image", alternate= {"image"})
        @Json(name = "image")
        public String image;

        @Expose
        @SerializedName("url")
        @Json(name = "url")
        public String url;
        @Expose
        @SerializedName("lbo")
        @Json(name = "lbo")
        public String lbo;
        @Expose
        @SerializedName("title")
        @Json(name = "title")
        public String title;

    }

  

}
