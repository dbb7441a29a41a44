/*
 * Gives a share panel the favourite state to show and its click action.
 */
package com.elrotor.xhn.social_sdk_library

import androidx.lifecycle.MutableLiveData

/**
 * 分享弹窗里的收藏入口：收藏状态与点击收藏
 */
interface SharePopupViewInterface {
    fun getShoucangStatusLiveData(): MutableLiveData<Boolean>

    fun onShoucangClick()
}
