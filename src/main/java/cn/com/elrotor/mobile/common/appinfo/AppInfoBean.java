/*
 * Wraps a response in BaseBean form and carries a nested DataBean of app settings: a promotion
 * flag and link, points flags and links, and a privacy policy version. Callers build it from an
 * existing BaseBean, then read settings through getData(), which stays null until setData() or a
 * deserializer fills it.
 */
package cn.com.elrotor.mobile.common.appinfo;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

@NotProguard
public class AppInfoBean extends BaseBean {

    /**
     * Hands the given base to the BaseBean constructor; data is not taken from it and starts null.
     */
    public AppInfoBean(BaseBean bean) {
        super(bean);
    }

    private DataBean data;

    /**
     * Static nested class, so it can be created without an AppInfoBean; a fresh instance reports 0
     * or an empty string for every field until its setters run.
     */
    @NotProguard
    static public class DataBean {
        /** 推广业务 */
        private int isPromote = 0;

        /** 广告点击跳转 */
        private String promoteUrl = "";

        /** 积分详情 */
        private String pointsDetailUrl = "";

        /** 是否开启末端积分 0：关闭；1：开启 默认为0 */
        private int isPoints = 0;

        /** 积分网址 */
        private String pointsUrl = "";

        /** 隐私政策版本号 */
        private int privacyPolicyVersion = 0;

        public int getIsPoints() {
            return isPoints;
        }

        public int getIsPromote() {
            return isPromote;
        }

        public String getPointsDetailUrl() {
            return pointsDetailUrl;
        }

        public String getPointsUrl() {
            return pointsUrl;
        }

        public int getPrivacyPolicyVersion() {
            return privacyPolicyVersion;
        }

        public String getPromoteUrl() {
            return promoteUrl;
        }

        public void setIsPoints(int isPoints) {
            this.isPoints = isPoints;
        }

        public void setIsPromote(int isPromote) {
            this.isPromote = isPromote;
        }

        public void setPointsDetailUrl(String pointsDetailUrl) {
            this.pointsDetailUrl = pointsDetailUrl;
        }

        public void setPointsUrl(String pointsUrl) {
            this.pointsUrl = pointsUrl;
        }

        public void setPrivacyPolicyVersion(int privacyPolicyVersion) {
            this.privacyPolicyVersion = privacyPolicyVersion;
        }

        public void setPromoteUrl(String promoteUrl) {
            this.promoteUrl = promoteUrl;
        }

    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
