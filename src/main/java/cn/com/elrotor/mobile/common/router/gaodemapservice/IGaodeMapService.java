/*
 * Declares map calls: navigating to a coordinate pair, formatting the distance between two
 * latitude/longitude points, starting location, and nearby or keyword searches.
 */
package cn.com.elrotor.mobile.common.router.gaodemapservice;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

public interface IGaodeMapService {
    void navigateTo(String x, String y);
    String formatRouteDistance(double Latitude1, double longitude1, double Latitude2, double longitude2);
    void startLocating();
    void searchNearby(String input, String cityCode);
    /**
     * Results come back through the listener as BaseViewModel items, not as a return value.
     */
    void searchPois(String input,IBaseModelListener<List<BaseViewModel>> listener);
}
