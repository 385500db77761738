/*
 * Splits the dashboard items into ViewPager pages of three. Each page holds its own three-column
 * grid RecyclerView, backed by a NewsFeedDashboardRecyclerAdapter over a sublist. getCount and
 * instantiateItem share the same ceiling-division page arithmetic, so they must change together.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.NewsFeedDashboardItemBean;

import java.util.List;

public class NewsFeedDashboardViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<NewsFeedDashboardItemBean> list;

    public NewsFeedDashboardViewPagerAdapter(Context context, List<NewsFeedDashboardItemBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Ceiling of size / 3: 7 items give (7+2)/3 = 3 pages, 6 items give 2 pages, and 0 items give
     * no pages.
     */
    @Override
    public int getCount() {

        // to determine the number of pages required in Viewpager.
        return (list.size() + 2) / 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are identified by their root view, which instantiateItem returns as the page key.
        return view == ((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.news_feed_dashboard_pager_item, container, false);
        RecyclerView newsFeedDashboardRecyclerView = view.findViewById(R.id.news_feed_dashboard_recyclerView);
        newsFeedDashboardRecyclerView.setHasFixedSize(true);
        // Three columns, to match the three items placed on each page.
        newsFeedDashboardRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));

        NewsFeedDashboardRecyclerAdapter adapter;

        //For the last index where number of items are less than or equal to 3
        if (position == (list.size() + 2) / 3 - 1) {

            if (list.size() < 3) {
                adapter = new NewsFeedDashboardRecyclerAdapter(context, list);
            } else {
                adapter = new NewsFeedDashboardRecyclerAdapter(context, (list.subList(list.size() - 3, list.size())));
            }
        } else {
            // Every earlier page is full: page p covers indices 3p through 3p+2.
            adapter = new NewsFeedDashboardRecyclerAdapter(context, (list.subList(position * 3, (position * 3) + 3)));
        }

        newsFeedDashboardRecyclerView.setAdapter(adapter);
        // The view must be added to the container here, and destroyItem later removes the same
        // view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }
}
