/*
 * Holds one list item's data as a serializable bean that Gson fills from JSON. It turns the item
 * into a BaseRouter for navigation and compares two items field by field. Fields without
 * @SerializedName use their own names as JSON keys, so capitalized names such as Url and
 * PublishTime must match the keys exactly.
 */
package cn.com.elrotor.mobile.zhengwu.db.table;

import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@NotProguard
public class ZhengwuMainLbo implements Serializable {

    /**
     * The String fields start as empty strings because isequals calls equals on them, so they must
     * not be null on the receiving item.
     */
    private String title="";
    @SerializedName("ID")
    private int id;
    private String Url="";
    private String pic="";
    private long PublishTime;
    @SerializedName("ClassID")
    private int classId;
    private String ClassCn="";
    private int IsAtlas;
    private int IsDirect;//是否有外部链接
    private int Statusdirect;//直接跳转


    public String getClassCn() {
        return ClassCn;
    }

    public int getClassId() {
        return classId;
    }

    public int getId() {
        return id;
    }

    public int getIsAtlas() {
        return IsAtlas;
    }

    public int getIsDirect() {
        return IsDirect;
    }

    public String getPic() {
        return pic;
    }

    public long getPublishTime() {
        return PublishTime;
    }

    /**
     * Builds a new router on each call and copies only atlas flag, title, url and the two ids. The
     * ids become decimal strings, so id 42 gives newsId "42".
     */
    public BaseRouter getRouter(){
        BaseRouter baseRouter = new BaseRouter();
        baseRouter.isAtlas = getIsAtlas();
        baseRouter.title = getTitle();
        baseRouter.newsId=getId()+"";
        baseRouter.classId=getClassId()+"";
        baseRouter.url=getUrl();
        return baseRouter;
    }

    public int getStatusdirect() {
        return Statusdirect;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Compares all ten fields, strings by content. This does not override Object.equals, so
     * collections still compare by identity. A null argument throws NullPointerException.
     */
    public boolean isequals(ZhengwuMainLbo lbo) {
        return id==lbo.id&&title.equals(lbo.title)&&Url.equals(lbo.Url)&&pic.equals(lbo.pic)&&ClassCn.equals(lbo.ClassCn)&&
                PublishTime==lbo.PublishTime&&IsAtlas==lbo.IsAtlas&&IsDirect==lbo.IsDirect&&Statusdirect==lbo.Statusdirect&&classId==lbo.classId;
    }

    public void setClassCn(String classCn) {
        ClassCn = classCn;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAtlas(int isAtlas) {
        IsAtlas = isAtlas;
    }

    public void setIsDirect(int isDirect) {
        IsDirect = isDirect;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPublishTime(long publishTime) {
        PublishTime = publishTime;
    }

    public void setStatusdirect(int statusdirect) {
        Statusdirect = statusdirect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        Url = url;
    }


}
