package cn.com.elrotor.mobile.common.customview;

/**
 * Where a list item leads: the fields a screen needs to open it.
 */
public class BaseRouter {
    /** The news item's id, as text. */
    public String newsId;
    /** The column the item belongs to, as text. */
    public String classId;
    /** The item's content kind (atlas flag of the news rows). */
    public int isAtlas;
    public String title;
    public String url;

    /** An activity's id, with its image and start/end times. */
    public int id;
    public String imageUrl;
    public String startTime;
    public String endTime;
}
