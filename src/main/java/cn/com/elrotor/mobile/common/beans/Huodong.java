/*
 * Holds one activity's id, title, link, image and time window, and can copy part of itself into a
 * BaseRouter. Equality and hashing both use all six fields, so two instances are equal only when
 * every field matches.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.common.customview.BaseRouter;

import java.util.Objects;

public class Huodong {
    public int activityId;//活动id
    public String title = "";//活动标题
    public String url = "";//活动url
    public String imageUrl = "";//活动图片url
    public String startTime = "";//开始时间
    public String endTime = "";//结束时间

    public Huodong() {
    }

    /**
     * Copies the id, image and both times but not title or url; activityId becomes the router's
     * id.
     */
    public BaseRouter toRouter(){
        BaseRouter router = new BaseRouter();
        router.id = activityId;
        router.imageUrl = imageUrl;
        router.startTime = startTime;
        router.endTime = endTime;

        return router;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Huodong huodong = (Huodong)o;

        // Each string comparison treats two nulls as equal, which agrees with how Objects.hash in
        // hashCode handles nulls.
        if (title != null ? !title.equals(huodong.title) : huodong.title != null) return false;
        if (url != null ? !url.equals(huodong.url) : huodong.url != null) return false;
        if (activityId != huodong.activityId) return false;
        if (imageUrl != null ? !imageUrl.equals(huodong.imageUrl) : huodong.imageUrl != null)
            return false;
        if (startTime != null ? !startTime.equals(huodong.startTime) : huodong.startTime != null)
            return false;

        if (endTime != null ? !endTime.equals(huodong.endTime) :
                huodong.endTime != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(activityId, title, url, imageUrl, startTime, endTime);
    }
}
