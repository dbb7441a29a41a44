/*
 * Holds one point-of-interest row as a BaseViewModel; selected starts true, distance zero and type
 * empty.
 */
package cn.com.elrotor.mobile.common.router.gaodemapservice;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

public class PoiItemModel extends BaseViewModel{
    public String adCode;
    public String type = "";
    public boolean selected = true;
    public String poiName;
    public String address;
    public Float distance = 0f;
    public String tel;
}
