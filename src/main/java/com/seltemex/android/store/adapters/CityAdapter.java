/*
 * Supplies a filterable dropdown of city names. Views are built from filterCityList, while
 * ItemFilter scans the untouched origionalCityList on every query and publishResults swaps the
 * matches in. Each query therefore starts from the full list rather than from the previous result.
 * A query with no matches leaves whatever was last shown in place.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.SaveNewAddressActivity;
import com.seltemex.android.store.reponse_model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter implements Filterable {
    /**
     * Both lists start as the same reference, and only filterCityList is ever reassigned, so
     * origionalCityList remains the full source for each filter pass.
     */
    private List<City> origionalCityList;
    private List<City> filterCityList;
    private ItemFilter filter = new ItemFilter();
    private SaveNewAddressActivity saveNewAddressActivity;

    public CityAdapter(SaveNewAddressActivity newAddressActivity, List<City> cityList) {
        this.saveNewAddressActivity = newAddressActivity;
        this.filterCityList = cityList;
        this.origionalCityList = cityList;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return filterCityList.size();
    }

    @Override
    public Object getItem(int i) {
        return filterCityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup paret) {
        final ViewHolder holder;
        // Recycled row views are reused through their tagged ViewHolder, so only the label text is
        // set on each call.
        final LayoutInflater inflater = LayoutInflater.from(saveNewAddressActivity);

        if (convertView == null) {
            holder = new ViewHolder();
            View view = inflater.inflate(R.layout.state_item, paret, false);
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(filterCityList.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }

    private class ItemFilter extends Filter {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((City) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is case-insensitive substring matching; for example, "pu" matches both
            // "Pune" and "Jaipur". An empty query matches every city, because contains("") is
            // true.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<City> list = origionalCityList;
            int count = list.size();

            setValuesForFilteredString(filterString, results, list, count);
            return results;

        }

        private void setValuesForFilteredString(String filterString, FilterResults results, List<City> list, int count) {
            // The list is presized to the full city count, which is the most matches one pass can
            // produce.
            final ArrayList<City> cityArrayList = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (list.get(i).getName().toLowerCase().contains(filterString.toLowerCase()))
                    cityArrayList.add(list.get(i));
            }
            results.values = cityArrayList;
            results.count = cityArrayList.size();

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero matches skips the swap and the redraw, so the earlier matches stay visible
            // instead of an empty list.
            if (results != null && results.count > 0) {
                filterCityList = (ArrayList<City>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
