package cn.com.elrotor.mobile.common.db.tables;

/**
 * A favourite kept on the device (ShoucangUtil): the news item's id and what its row shows.
 */
public class Shoucang {
    public String newsID;
    public int flag;
    public int IsAtlas;
    public int IsPic;
    public long PublishTime;
    public String title;
    public String Url;
    public String pic;
    public int IsBigPic;
    public String BigPic;
    public String ClassCn;
    /** The row layout (News_list.getFavItemType). */
    public int itemType;
}
