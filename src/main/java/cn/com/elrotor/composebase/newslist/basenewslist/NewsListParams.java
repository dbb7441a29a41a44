package cn.com.elrotor.composebase.newslist.basenewslist;

/**
 * What a news list shows: its name, its column, and whether it follows the AI refresh button.
 */
public class NewsListParams {
    public String name;
    public int columnId;
    public boolean aiRefresh;
}
