package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * isFav is 1 when the page is among the user's favourites, 0 when not.
 */
@NotProguard
public class XhnFavBaseData {
    public Integer isFav;
}
