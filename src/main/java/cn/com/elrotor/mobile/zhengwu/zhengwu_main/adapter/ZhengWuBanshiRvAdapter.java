package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuBanshi_list_item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZhengWuBanshiRvAdapter extends BaseQuickAdapter<ZhengwuBanshi_list_item, BaseViewHolder> {

    public ZhengWuBanshiRvAdapter(int layoutResId, List<ZhengwuBanshi_list_item> data) {
        super(layoutResId, data);
        this.mData = data;
    }

    @Override
    public void convert(BaseViewHolder helper, ZhengwuBanshi_list_item item) {
        helper.setText(R.id.zhengwu_banshi_title, item.getTitle());
        // A null or empty title hides the layout with INVISIBLE rather than GONE, so the row still
        // takes up its space. A recycled row with a title shows it again.
        if (TextUtils.isEmpty(item.getTitle())){
            helper.y(R.id.zhengwu_banshi_title,false);
            helper.getView(R.id.zhengwu_banshi_layout).setVisibility(View.INVISIBLE);
        } else {
            helper.y(R.id.zhengwu_banshi_title,true);
            helper.getView(R.id.zhengwu_banshi_layout).setVisibility(View.VISIBLE);
        }
        // The grid adapter is set for every item, whether or not the title is empty.
        helper.setAdapter(R.id.zhengwu_banshi_gridview, item.getAdapter());
    }
}
