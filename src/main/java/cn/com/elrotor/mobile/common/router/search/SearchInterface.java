/*
 * Declares a two-call contract: one runs a search for a keyword and the other clears that search.
 */
package cn.com.elrotor.mobile.common.router.search;

public interface SearchInterface {
    void searchKeyword(String keyword);
    void clearSearch();
}
