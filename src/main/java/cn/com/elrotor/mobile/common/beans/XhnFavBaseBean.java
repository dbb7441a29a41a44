package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * Answer of the favourite check: the status fields plus data.isFav.
 */
@NotProguard
public class XhnFavBaseBean extends VocBaseResponse {
    public XhnFavBaseData data;
}
