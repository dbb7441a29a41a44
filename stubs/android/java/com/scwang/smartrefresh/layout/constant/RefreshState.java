// Replacement for the SmartRefreshLayout 1.x members this app calls; not the original library.
package com.scwang.smartrefresh.layout.constant;

/** What a refresh layout is doing. */
public enum RefreshState {
    None, Refreshing, Loading
}
