package cn.com.elrotor.composebase.mvvm.model;

/**
 * Hears the outcome of a model's load.
 */
public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel model, T data, PagingResult... pagingResult);
}
