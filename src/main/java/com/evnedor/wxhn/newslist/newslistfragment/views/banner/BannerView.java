/*
 * Rebuilds its children on each setData: one 20sp line with 24px padding per item, showing the
 * item's router title.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.ICustomView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * The banner: one large line per news it holds.
 */
public class BannerView extends LinearLayout implements ICustomView {

    public BannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void setData(BaseViewModel data) {
        // The view is recycled, so without this a rebound banner would keep the lines of its
        // earlier model.
        removeAllViews();
        for (BaseViewModel item : ((BannerViewModel) data).items) {
            TextView title = new TextView(getContext());
            title.setText(item.router.title);
            title.setTextSize(20);
            title.setPadding(24, 24, 24, 24);
            addView(title);
        }
    }
}
