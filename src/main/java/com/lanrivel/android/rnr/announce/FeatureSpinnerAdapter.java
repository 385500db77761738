/*
 * Feeds the redirect screen's feature spinner, showing each entry's feature name in a single-text
 * row layout. It holds the list it was given, not a copy, so its count and rows follow that list.
 * Rows reuse recycled views through a view holder stored in the row's tag.
 */
package com.lanrivel.android.rnr.announce;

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

public class FeatureSpinnerAdapter extends BaseAdapter {

    private static final String TAG = FeatureSpinnerAdapter.class.getSimpleName();
    private Activity activity;
    private List<FeedFilter> feedFilterList;

    public FeatureSpinnerAdapter(Activity activity, List<FeedFilter> feedFilterList) {
        this.activity = activity;
        this.feedFilterList = feedFilterList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder = null;
        View rowView = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            holder = new SimpleViewHolder();
            rowView = inflater.inflate(R.layout.nomination_quesion_spinner, parent, false);
            holder.option = rowView.findViewById(R.id.option);
            rowView.setTag(holder);
            List<TextView> textViews = new ArrayList<>();
            textViews.add(holder.option);
            Utils.setPoppinsRegular((textViews));
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
            rowView = convertView;
        }

        holder.option.setText(feedFilterList.get(position).getFeatureName());
        return rowView;
    }

    @Override
    public int getCount() {
        return feedFilterList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the text view of a row so rebinding a recycled row skips the view lookup.
     */
    public static class SimpleViewHolder {
        TextView option;

    }

}
