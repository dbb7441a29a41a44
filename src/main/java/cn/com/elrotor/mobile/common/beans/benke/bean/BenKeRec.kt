package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A recommendation of the BenKe home: its title and picture. */
class BenKeRec(val title: String = "", val pic: String = "") : BaseViewModel()
