package cn.com.elrotor.mobile.common.db.tables;

/**
 * A news row of the lists.
 */
public class News_list {
    /** The row layouts of the favourites list. */
    public static final int FAV_ITEM_TEXT = 0;
    public static final int FAV_ITEM_PIC = 1;
    public static final int FAV_ITEM_BIG_PIC = 2;
    public static final int FAV_ITEM_ATLAS = 3;

    /**
     * The row layout of a favourite, from its flags (1 = yes): a big picture first, then an atlas,
     * then a picture; plain text otherwise.
     */
    public static int getFavItemType(int IsAtlas, int IsBigPic, int IsPic) {
        if (IsBigPic == 1) {
            return FAV_ITEM_BIG_PIC;
        }
        if (IsAtlas == 1) {
            return FAV_ITEM_ATLAS;
        }
        if (IsPic == 1) {
            return FAV_ITEM_PIC;
        }
        return FAV_ITEM_TEXT;
    }
}
