/*
 * Enumerates the String keys that name news lists; each constant stores its key in value, and
 * getAll returns every constant in a new array.
 */
package cn.com.elrotor.mobile.common.router.newslist;

/**
* @Description: 获取新闻列表或拉取新闻列表的唯一标识
*
*/
public enum NewsListStringType {
    PAGE("page"),
    GROUP("group"),
    TUIJIAN("tuijian"),
    TOUTIAO("toutiao"),
    XIANGWEN("xiangwen"),
    XIANGYING("xiangying"),
    NORMAL("normal"),
    FAST_ZHUANTI("fast_zhuanti"),
    XHNH_RECOMMEND_PAGE("xhnh_recommend_page"),
    MY_FAVORITE("my_favorite"),
    READ_HISTORY("read_history"),


    MAIN_EDITOR_RECOMMEND("main_editor_recommend"),
    YAO_WEN_TUI_SONG("yao_wen_tui_song"),
    HOT_24_HOURS_NEWS("hot_24_hours_news"),
    LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST("leader_related_news_and_zhuanti_tag_news_list"),
    JUHE("juhe"),
    HUATI("huati"),
    XIANGXIANG_LEADER_NEWS("xiangxiang_leader_news"),
    BEN_VIDEO_LIVE_HOME_MODEL_V2("ben_video_live_home_model_v2"),
    XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST("xin_hu_nan_hao_personal_page_list"),
    JIAO_YU_HAO_PERSONAL_PAGE_LIST("jiao_yu_hao_personal_page_list"),
    JIN_RI_LA_PING("jin_ri_la_ping"),
    BEN_KE_HOME("ben_ke_home"),
    /**
     * The lone semicolon ends the constant list so the field and constructor can follow it.
     */
    ;


    /**
     * Each value is the constant's name in lower case; for example, TUIJIAN holds "tuijian" and
     * BEN_VIDEO_LIVE_HOME_MODEL_V2 holds "ben_video_live_home_model_v2".
     */
    public final String value;


    NewsListStringType(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }
    /**
     * Builds a new array on each call, listing all 23 constants in declaration order, so callers
     * may change it without side effects. Unlike values(), this list must be extended by hand when
     * a constant is added, or the new key will be left out.
     */
    public static NewsListStringType[] getAll() {
        return new NewsListStringType[]{PAGE,GROUP,TUIJIAN,TOUTIAO,XIANGWEN,XIANGYING,NORMAL,FAST_ZHUANTI,
                XHNH_RECOMMEND_PAGE,MY_FAVORITE,READ_HISTORY,MAIN_EDITOR_RECOMMEND,YAO_WEN_TUI_SONG,
                HOT_24_HOURS_NEWS,LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST,JUHE,HUATI,XIANGXIANG_LEADER_NEWS,
                BEN_VIDEO_LIVE_HOME_MODEL_V2,XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST,JIAO_YU_HAO_PERSONAL_PAGE_LIST,
                JIN_RI_LA_PING,BEN_KE_HOME

        };
    }

}
