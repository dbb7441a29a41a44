/*
 * Maps two news list kinds to int codes, News to 0 and ShouChang to 2; ShouChang's ordinal is 1,
 * so value, not ordinal(), gives the code.
 */
package cn.com.elrotor.mobile.common.router.newslist;

public enum NewsListType {
    News(0),
    ShouChang(2);

    public final int value;


    NewsListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    public static NewsListType[] getAll() {
        return new NewsListType[]{News,ShouChang};
    }
}
