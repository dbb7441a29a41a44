/*
 * Shows a news row's router title as 16sp text.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.news;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.elrotor.mobile.base.recyclerview.ICustomView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * A news row: the news title.
 */
public class NewsView extends AppCompatTextView implements ICustomView {

    public NewsView(Context context) {
        super(context);
        // 12dp in pixels: density 2 gives 24px on each side. The cast drops any fraction, so
        // density 1.33 gives 15.96, cut to 15.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextSize(16);
    }

    @Override
    public void setData(BaseViewModel data) {
        setText(data.router.title);
    }
}
