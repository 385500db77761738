/*
 * Holds a section header's title view, looked up once at creation, and sets it to the text passed
 * to render.
 */
package com.seltemex.android.store.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;

class CountHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView title;

    public CountHeaderViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
    }

    public void render(String title) {
        this.title.setText(title);
    }

}
