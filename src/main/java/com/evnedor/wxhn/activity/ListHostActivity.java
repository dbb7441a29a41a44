/*
 * Picks a fragment by the "screen" extra and puts it in the content view. For news lists it builds
 * NewsListParams and hands them over as JSON under "NewsListFragmentParams", the argument
 * BaseNewsListFragment reads in onCreate.
 */
package com.evnedor.wxhn.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home.BenKeHomeFragment;

import com.evnedor.wxhn.newslist.toutiaonewslist.ToutiaoNewsListFragment;
import com.evnedor.wxhn.newslist.willremove.wenzheng.WenZhengNewsListFragment;

/**
 * Shows the list its extra "screen" names: "toutiao" (the default; column 1, follows the AI
 * refresh button), "wenzheng" (column 2) or "benke".
 */
public class ListHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so replacing
        // it again would build a fresh list and drop the restored one.
        if (savedInstanceState != null) {
            return;
        }
        String screen = getIntent().getStringExtra("screen");
        Fragment fragment;
        if ("benke".equals(screen)) {
            fragment = new BenKeHomeFragment();
        } else {
            NewsListParams params = new NewsListParams();
            // Any screen other than "benke" or "wenzheng", null included, gives the toutiao list.
            boolean wenzheng = "wenzheng".equals(screen);
            params.name = wenzheng ? "wenzheng" : "toutiao";
            params.columnId = wenzheng ? 2 : 1;
            params.aiRefresh = !wenzheng;
            fragment = wenzheng ? new WenZhengNewsListFragment() : new ToutiaoNewsListFragment();
            Bundle args = new Bundle();
            args.putString("NewsListFragmentParams", GsonUtils.toJson(params));
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
