/*
 * Lists State names for the new-address screen and narrows them with a case-insensitive substring
 * filter. The constructor points both the working list and the source list at the list passed in.
 * ItemFilter always searches the source list, and publishResults swaps the working list that
 * getCount, getItem and getView read. convertResultToString turns a chosen State back into its
 * name for the text field the filter serves.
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
import com.seltemex.android.store.reponse_model.State;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends BaseAdapter implements Filterable {

    private SaveNewAddressActivity saveNewAddressActivity;

    /**
     * The list currently displayed; replaced with each non-empty filter result.
     */
    private List<State> filterStateList;

    /**
     * The unfiltered list that every search runs against.
     */
    private List<State> origionalStateList;

    private ItemFilter filter = new ItemFilter();

    public StateAdapter(SaveNewAddressActivity saveNewAddressActivity, List<State> filterStateList) {
        this.saveNewAddressActivity = saveNewAddressActivity;
        this.filterStateList = filterStateList;
        origionalStateList = filterStateList;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int pos) {
        return filterStateList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    //get count is must to implement
    @Override
    public int getCount() {
        return filterStateList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(saveNewAddressActivity);
        ViewHolder holder;
        // A recycled row carries its holder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            //Inflate
            view = inflater.inflate(R.layout.state_item, parent, false);

            //Create Holder
            holder = new ViewHolder();

            //Setup
            holder.label = (TextView) view.findViewById(R.id.label);

            view.setTag(holder);
        } else {

            //Get holder
            holder = (ViewHolder) view.getTag();
        }

        //Set title
        holder.label.setText(filterStateList.get(position).getName());

        return view;
    }

    private class ItemFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Searching the source rather than the displayed list lets a shorter query widen
            // results again: deleting from "kar" to "k" searches all states, not only the previous
            // matches.
            final List<State> list = origionalStateList;

            int count = list.size();
            // Sized to the full count, since at most every state can match.
            final ArrayList<State> nlist = new ArrayList<>(count);


            for (int i = 0; i < count; i++) {
                // Matches anywhere in the name, so the query "ast" keeps a name like "Rajasthan".
                if (list.get(i).getName().toLowerCase().contains(filterString.toLowerCase())) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, the previously displayed list stays in place rather than
            // becoming empty.
            if (results != null && results.count > 0) {
                filterStateList = (ArrayList<State>) results.values;
                notifyDataSetChanged();

            }
        }

        @Override
        public CharSequence convertResultToString(Object item) {
            // The name is what the text field receives when a suggestion is chosen.
            return ((State) item).getName();
        }
    }

    private static class ViewHolder {
        TextView label;
    }
}
