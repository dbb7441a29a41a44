package androidx.databinding;

import android.view.View;

import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentBenkeHomeBinding;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentNewsListBinding;

/**
 * Stand-in for the mapper the data binding compiler generates (DataBindingUtil creates this class by
 * name): gives the hand-written binding of each binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_news_list) {
            return new FragmentNewsListBinding(component, view);
        }
        if (layoutId == R.layout.fragment_benke_home) {
            return new FragmentBenkeHomeBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
