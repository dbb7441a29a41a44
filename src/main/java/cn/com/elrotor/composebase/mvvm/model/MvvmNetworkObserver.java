package cn.com.elrotor.composebase.mvvm.model;

/**
 * Receives the answer of a request: its data, or the failure.
 */
public interface MvvmNetworkObserver<F> {
    void onSuccess(F data, boolean isFromCache);

    void onFailure(ResponseThrowable e);
}
