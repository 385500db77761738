/*
 * Holds a section footer row's view without binding any data to it.
 */
package com.seltemex.android.store.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class CountFooterViewHolder extends RecyclerView.ViewHolder {


    public CountFooterViewHolder(View view) {
        super(view);
    }

}
