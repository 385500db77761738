/*
 * Holds one country row. render binds a Country to it: the name text, an image loaded from the
 * country's path after passing it through ProductsAdapter.appendHttps, and a click on the row
 * container that calls AllCountriesActivity.changeCountry with that country.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AllCountriesActivity;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.ui_components.AppImageView;

class CountItemViewHolder extends RecyclerView.ViewHolder {

    TextView countryName;
    AppImageView countryImage;
    View countryParent;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        countryName = itemView.findViewById(R.id.country_name);
        countryImage = itemView.findViewById(R.id.country_image);
        countryParent = itemView.findViewById(R.id.country_parent);
    }

    public void render(final Country country, final AllCountriesActivity allCountriesActivity) {
        // The "" prefix turns a null name into the text "null" instead of failing.
        countryName.setText("" + country.getName());
        Uri uri = Uri.parse("" + ProductsAdapter.appendHttps(country.getPath()));
        countryImage.setImageURI(uri);
        // The listener is replaced on every bind, so a recycled row always reports the country it
        // currently shows.
        countryParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allCountriesActivity.changeCountry(country);
            }
        });
    }
}
