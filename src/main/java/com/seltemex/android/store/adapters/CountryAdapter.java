/*
 * Lists countries grouped into titled sections in a RecyclerView, built on a sectioned adapter
 * base class. That base class asks this class for the section count, the row count of each
 * section, and header, item and footer holders to create and bind. Each CountrySet in the list
 * becomes one section: its title fills the header and its countries fill the rows. Rows forward
 * taps to AllCountriesActivity through CountItemViewHolder.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AllCountriesActivity;
import com.seltemex.android.store.reponse_model.CountrySet;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class CountryAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {
    AllCountriesActivity allCountriesActivity = null;
    private List<CountrySet> countrySetList;

    public CountryAdapter(List<CountrySet> countryList, AllCountriesActivity allCountriesActivity) {
        this.allCountriesActivity = allCountriesActivity;
        this.countrySetList = countryList;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The section index maps directly to an index in countrySetList, so a set with an empty
        // country list gives its section no rows.
        return countrySetList.get(section).getCountryList().size();
    }

    @Override
    protected int getSectionCount() {
        return countrySetList.size();
    }

    /**
     * A fresh inflater is taken from the activity each time a holder is created.
     */
    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(allCountriesActivity);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.country_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the header layout, and its bind method below is empty, so it never
        // shows section data.
        View view = getLayoutInflater().inflate(R.layout.country_header, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.country_row, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        // The "" prefix makes a null title display as "null".
        holder.render("" + countrySetList.get(section).getTitle());
    }


    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int section, int position) {
        holder.render(countrySetList.get(section).getCountryList().get(position), allCountriesActivity);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }
}
