/*
 * Lists IdName attributes as single-select rows. Clicking a row marks only that item selected,
 * rebinds the whole list, then reports the item through the AttributeSelection callback. The
 * selection flags live in the IdName objects of the list passed in, so the caller's list sees
 * every change. On binding, selected text gets the brand color and all other rows get white_text.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.util.ColorFromAPI;

import java.util.List;

public class AppreciateAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity activity;
    private List<IdName> mAttributeList;
    private AttributeSelection mattributeSelection;


    public AppreciateAttributeAdapter(Activity activity, List<IdName> postList, AttributeSelection selection) {
        this.activity = activity;
        this.mAttributeList = postList;
        this.mattributeSelection = selection;
    }
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        TextView name;
        public SimpleViewHolder(View view) {
            super(view);
            this.parentView = view.findViewById(R.id.parent);
            this.name = (TextView) view.findViewById(R.id.attribute_name);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appreciate_attribute_rowui, parent, false);
        return new SimpleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleViewHolder mHolder = (SimpleViewHolder) holder;
        mHolder.name.setText(""+mAttributeList.get(position).getName());
        if(mAttributeList.get(position).isSelected()){
            ColorFromAPI.setBrandColorText(mHolder.name);
        }else {
            mHolder.name.setTextColor(ContextCompat.getColor(activity,R.color.white_text));
        }
        mHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The flags are updated and the list refreshed before the callback runs, so the
                // callback receives an item already marked selected.
                setAttributeUser(position);
                mattributeSelection.selectedAttribute(mAttributeList.get(position));
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }
    @Override
    public int getItemCount() {
        return mAttributeList.size();
    }

    /**
     * Sets only the clicked index to true and every other item to false, so at most one item stays
     * selected; a position outside the list clears them all. The whole list is refreshed because
     * two rows can change color.
     */
    private void setAttributeUser(int position) {
        if(mAttributeList!=null){
            for (int i=0;i<mAttributeList.size();i++){
                if(i==position){
                    mAttributeList.get(i).setSelected(true);
                }else {
                    mAttributeList.get(i).setSelected(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }
}
