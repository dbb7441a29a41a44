package cn.com.elrotor.composebase.mvvm.model;

/**
 * Which page a model's answer was and what it held.
 */
public class PagingResult {
    public boolean isEmpty;
    public boolean isFirstPage;
    public boolean hasNextPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage, boolean hasNextPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
        this.hasNextPage = hasNextPage;
    }
}
