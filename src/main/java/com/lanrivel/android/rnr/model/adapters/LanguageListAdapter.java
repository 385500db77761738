/*
 * Shows the available languages, marking rows whose LanguageData.isSelected() is true with a
 * visible selector image and selectable text. A tap only forwards the row's adapter position to
 * the settings screen's listener. The adapter never changes the selection flags itself, so the
 * marks only move after the caller updates the data and refreshes the adapter.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.ui.ChangeLanguageSettingActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LanguageData> languageDataList;
    private ChangeLanguageSettingActivity.SelectedItemListener selectedItemListener;

    public LanguageListAdapter(List<LanguageData> languageDataList, ChangeLanguageSettingActivity.SelectedItemListener selectedItemListener) {
        this.languageDataList = languageDataList;
        this.selectedItemListener = selectedItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_row, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        // TextUtils.isEmpty treats null and "" alike, so either leaves the name view untouched.
        if (!TextUtils.isEmpty(languageDataList.get(position).getName()))
            viewHolder.languageName.setText(languageDataList.get(position).getName());

        // Both branches set visibility and selectability, so a holder always matches the current
        // flag of its item.
        if (languageDataList.get(position).isSelected()) {
            viewHolder.selectorImage.setVisibility(View.VISIBLE);
            viewHolder.languageName.setTextIsSelectable(true);
        } else {
            viewHolder.selectorImage.setVisibility(View.GONE);
            viewHolder.languageName.setTextIsSelectable(false);
        }
    }

    @Override
    public int getItemCount() {
        return languageDataList.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never rebound to
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView languageName;
        View parentView;
        ImageView selectorImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            languageName = itemView.findViewById(R.id.language_name);
            parentView = itemView.findViewById(R.id.language_row_parent_view);
            selectorImage = itemView.findViewById(R.id.language_selector_image);

            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the adapter position, which indexes the same list this
                    // adapter was built with.
                    selectedItemListener.getSelectedItem(getAdapterPosition());
                }
            });

            // Font and colour are applied once when the holder is created, not on each bind.
            List<TextView> list = new ArrayList<>();
            list.add(languageName);
            Utils.setPoppinsRegular(list);
            ColorFromAPI.setTextColorNotifGray(languageName);
        }//constructor
    }//viewholder
}
