/*
 * Adapter that shows each FeedFilter's feature name in one text row, for both the closed spinner
 * and its dropdown. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.lanrivel.android.rnr.user_profile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserActivityFeedFilter extends BaseAdapter {

    private Activity mActivity;
    private List<FeedFilter> feedFilterList;

    /**
     * The list is held by reference, so count and rows always reflect its current contents.
     */
    public UserActivityFeedFilter(Activity activity, List<FeedFilter> list){
        mActivity = activity;
        feedFilterList = list;
    }

    @Override
    public int getCount() {
        return feedFilterList.size();
    }

    @Override
    public Object getItem(int i) {
        return feedFilterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any recycled row serve any position.
        return 0;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {

        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A row is inflated and given the font only when new; recycled rows already carry both,
        // and their holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_filter_spinner_row, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);

            List<TextView> textViews = new ArrayList<>();
            textViews.add(holder.label);
            Utils.setPoppinsRegular(textViews);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedFilter feedFilter = feedFilterList.get(position);

        holder.label.setText(feedFilter.getFeatureName());

        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }


}
