package cn.com.elrotor.mobile.base.recyclerview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * A view that shows a model; BaseViewHolder.bind hands it the model.
 */
interface ICustomView {
    fun setData(data: BaseViewModel)
}
