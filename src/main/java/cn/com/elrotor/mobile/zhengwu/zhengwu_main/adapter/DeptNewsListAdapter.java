/*
 * Binds each list entry to one row of a quick list adapter: its picture is loaded into the row's
 * image view through the shared image helper, and its title is set on the row's title text. The
 * row layout comes from the id passed to the constructor.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeptNewsListAdapter extends BaseQuickAdapter<DeptNewsListPackage.DataBean.DataListBean, BaseViewHolder> {

    public DeptNewsListAdapter(int layoutResId, List<DeptNewsListPackage.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DeptNewsListPackage.DataBean.DataListBean bean) {
        Context context = mContext;
        // mContext is the context the base adapter holds. The same default drawable is passed for
        // both trailing arguments of the loader.
        CommonTools.loadImage(context, bean.getPic(), (ImageView) holder.getView(R.id.news_list_normal_img),
                R.drawable.default_pic, R.drawable.default_pic);
        holder.setText(R.id.news_list_normal_title, bean.getTitle());
    }

}
