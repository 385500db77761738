/*
 * Adapts a list of ScreenFields for a spinner, showing each field's name in a single text view.
 * The dropdown rows reuse getView, so the closed spinner and its open list draw the same row. Rows
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.ScreenFields;

import java.util.List;

public class FeedFiltersBaseAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<com.lanrivel.android.rnr.model.ScreenFields> mScreenFieldsList;

    public FeedFiltersBaseAdapter(Activity mActivity, List<ScreenFields> mScreenFieldsList) {
        this.mActivity = mActivity;
        this.mScreenFieldsList = mScreenFieldsList;
    }

    @Override
    public int getCount() {
        return mScreenFieldsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mScreenFieldsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater comes from the activity passed in and is fetched on every call.
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // A convertView that is passed in must have been produced here, because its tag is cast to
        // ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feed_filter_spinner_row, parent, false);

            holder = new ViewHolder();
            holder.label = convertView
                    .findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The text is set on every call, so a recycled row never keeps another field's name.
        holder.label.setText(mScreenFieldsList.get(position).getFieldName());

        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
