package cn.com.elrotor.mobile.base.tips;

/**
 * Tips shown over a page's content.
 */
public interface TipsHelper {
    void showError(boolean isShowRetry, String errorMsg);

    void hideError();

    void hideLoading();
}
