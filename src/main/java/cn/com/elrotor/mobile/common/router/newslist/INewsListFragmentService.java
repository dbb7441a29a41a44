/*
 * Declares the news-list services that other modules reach through this interface. They build list
 * fragments, either from a NewsListParams object or from loose column arguments, and build
 * RecyclerView adapters over BaseViewModel items. They also convert database rows into those
 * items, and act on an existing list by refreshing, clearing, retagging, reloading or adding
 * entries.
 */
package cn.com.elrotor.mobile.common.router.newslist;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_data;

import java.util.List;

/**
 * @Description:
 * 创建新闻列表fragment
 *
 */
public interface INewsListFragmentService {

    Fragment createNewsListFragmentWithParams(NewsListParams newsListParams);
    RecyclerView.Adapter createAdapterWithTitle(List<BaseViewModel> list, String titleString);
    RecyclerView.Adapter createNewsAdapter(List<BaseViewModel> newsListModels);
    /**
     * galleryType is a free-form String, so this signature places no limit on which values a
     * caller may pass.
     */
    List<BaseViewModel> convertZhuantiData(List<Zhuanti_data> zhuantiDatas, String galleryType);
    List<BaseViewModel> convertNewsList(List<News_list> news_lists);
    void refreshNewsList();
    void clearNewsList();
    /**
     * All eleven arguments are positional, and several neighbours share a type, so two swapped
     * Strings, ints or booleans still compile and fail only at run time.
     */
    Fragment createNewsListFragment(
            String MUType,
            String MU,
            String title,
            int Columnid,
            String fragmentUrl,
            boolean transformPortrait_Reverse_landscape,
            boolean hasNext,
            int columnIndex,
            boolean shouldCreateGalleryFragment,
            String category,
            String type
    );
    void clearCache();
    Fragment createSimpleFragment (boolean refreshable);
    /**
     * The current tag comes first and the replacement second.
     */
    void updateListTag(String originTag, String newTag);
    void reloadList();
    void setListType(String listType);
    void addItemToList(String title, String url);
}
