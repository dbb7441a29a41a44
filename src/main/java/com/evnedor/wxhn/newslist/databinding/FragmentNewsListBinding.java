/*
 * Gives the news list fragment typed access to the layout's root refresh layout and its recycler
 * view. With no variables or observed fields there is nothing to bind, so every binding callback
 * does nothing or returns false.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_news_list, written by hand in the shape data binding generates:
 * one final field per view with an id, no variables.
 */
public class FragmentNewsListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public FragmentNewsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The cast needs the layout's root to be a SmartRefreshLayout, or construction throws
        // ClassCastException.
        refreshLayout = (SmartRefreshLayout) root;
        // This is null if the layout has no view with id recyclerView.
        recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
