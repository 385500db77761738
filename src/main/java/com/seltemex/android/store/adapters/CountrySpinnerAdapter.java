/*
 * Supplies country names to a spinner from the list given at construction, which is held by
 * reference and shown in order. The closed view and the dropdown rows share one layout and one
 * binding path.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.SaveNewAddressActivity;
import com.seltemex.android.store.reponse_model.Country;

import java.util.List;

public class CountrySpinnerAdapter extends BaseAdapter {
    private List<Country> filterCountryList;
    private SaveNewAddressActivity saveNewAddressActivity;

    public CountrySpinnerAdapter(SaveNewAddressActivity newAddressActivity, List<Country> countryList) {
        this.saveNewAddressActivity = newAddressActivity;
        this.filterCountryList = countryList;
    }

    @Override
    public int getCount() {
        return filterCountryList.size();
    }

    @Override
    public Object getItem(int i) {
        return filterCountryList.get(i);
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
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        final LayoutInflater inflater = LayoutInflater.from(saveNewAddressActivity);

        // On first use the row is inflated and its label is cached in a tagged ViewHolder;
        // recycled rows skip both steps.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.state_item, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is set on every call because a recycled row may still show another country's
        // name.
        holder.label.setText(filterCountryList.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
