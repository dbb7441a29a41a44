/*
 * Wraps a detail response in BaseBean form whose data field, read under the key data, holds one
 * WZDetail record: ids, title, content, two time fields, counters, image lists and a check state.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WZDetailBean extends BaseBean {

    /**
     * Hands the base to BaseBean; data stays null until filled.
     */
    public WZDetailBean(BaseBean base) {
        super(base);
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing WZDetailBean instance.
     */
    public class WZDetail {

        @SerializedName("NewsID")
        public String newsId;
        @SerializedName("Title")
        public String title;
        @SerializedName("Content")
        public String content;
        /**
         * AddTime maps to a long and add_time to a String; they are separate keys in the source.
         */
        @SerializedName("AddTime")
        public long addTime;
        @SerializedName("priview_url")
        public String previewUrl;
        @SerializedName("hits")
        public int hits;
        @SerializedName("top")
        public int top;
        @SerializedName("org_id")
        public int orgId;
        @SerializedName("add_time")
        public String addTimeText;
        @SerializedName("thumbed")
        public boolean thumbed;
        @SerializedName("receipts")
        public int receipts;
        @SerializedName("leader_title")
        public String leaderTitle;
        @SerializedName("comments")
        public int comments;//评论次数
        @SerializedName("likes")
        public int likes;//点赞次数
        @SerializedName("imgs")
        public ArrayList<String> imgs = new ArrayList<>();
        @SerializedName("gov_name")
        public String govName;
        @SerializedName("check_state")
        public int checkState;
        @SerializedName("thumb_imgs")
        public ArrayList<String> thumbImgs = new ArrayList<>();



    }

    @SerializedName("data")
    public WZDetail data;
}
