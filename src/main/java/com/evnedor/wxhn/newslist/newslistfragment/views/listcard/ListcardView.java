/*
 * Shows a list card as a vertical stack rebuilt on each setData: a bold title line, then one line
 * per item with the item's router title.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.listcard;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.ICustomView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * A list card: its title over one line per news it holds.
 */
public class ListcardView extends LinearLayout implements ICustomView {

    public ListcardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
    }

    @Override
    public void setData(BaseViewModel data) {
        ListcardViewModel card = (ListcardViewModel) data;
        // Children are cleared because a recycled view is rebound to other cards. The 24px padding
        // from the constructor stays.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(card.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        addView(title);
        for (BaseViewModel item : card.items) {
            TextView news = new TextView(getContext());
            news.setText(item.router.title);
            addView(news);
        }
    }
}
