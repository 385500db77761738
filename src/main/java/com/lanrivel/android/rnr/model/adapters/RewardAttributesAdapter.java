/*
 * Shows reward attributes as checkable rows and enforces a selection rule chosen by choiceMode.
 * Selection state lives in the isSelected flags of the list's own beans, so the caller reads the
 * result from the list it passed in. After each valid tap the adapter redraws every row and calls
 * OnItemClickListener with no arguments.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RewardAttributesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, because the click handlers change these beans directly.
     */
    private List<RewardDetails.RewardBean.AttributesBean> attributesList ;
    //null or 0: free toggling, 1: single choice, larger values: at most that many selections
    private Integer choiceMode;
    private OnItemClickListener onItemClickListener;

    public RewardAttributesAdapter(List<RewardDetails.RewardBean.AttributesBean> attributesList, Integer choiceMode, OnItemClickListener onItemClickListener) {
        this.attributesList = attributesList;
        this.choiceMode = choiceMode;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.reward_attribute, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.attributeName.setText(attributesList.get(position).getName() + "");
        viewHolder.attributeName.setChecked(attributesList.get(position).isSelected());
    }


    @Override
    public int getItemCount() {
        return attributesList.size();
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    /**
     * Signals only that the selection changed. The listener must inspect the list to find out what
     * changed.
     */
    public interface OnItemClickListener{
        void onItemClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView attributeName;

        public ViewHolder(View itemView) {
            super(itemView);
            attributeName = itemView.findViewById(R.id.attribute_text);
            ArrayList<TextView> views = new ArrayList<>();
            views.add(attributeName);
            Utils.setPoppinsRegular(views);
            setListenerOnAttributeName();
        }

        /**
         * Single-choice mode: marks only the given index selected and clears all others. Tapping
         * the row that is already selected keeps it selected.
         */
        private void selectedItem(int position) {
            for (int i = 0; i < attributesList.size(); i++) {
                attributesList.get(i).setSelected(position == i);
            }
            notifyDataSetChanged();
        }

        /**
         * Counts selected beans on every call. For an empty or null list it returns 0.
         */
        private int getSelectedAttributeCount(){
            int count = 0;
            if(attributesList != null && !attributesList.isEmpty()){
                for(int i =0 ; i<attributesList.size() ;i++){
                    if(attributesList.get(i).isSelected()){
                        count++;
                    }
                }
            }
            return count;
        }

        private void setListenerOnAttributeName() {
            attributeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (choiceMode == null || choiceMode == 0) {
                        handleNullOrZeroChoiceMode();
                    } else {
                        handleClickBasedOnChoiceMode();
                    }
                    // Redraws all rows, not just the tapped one, because in single-choice mode a
                    // tap can clear other rows.
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick();
                }

                private void handleClickBasedOnChoiceMode() {
                    if (choiceMode == 1) {
                        selectedItem(getAdapterPosition());
                    } else {
                        choiceModeMultiple();
                    }
                }

                // Limited multi-choice. Suppose choiceMode is 3 and 2 rows are selected: tapping
                // an unselected row selects it, making 3. At 3, tapping another unselected row
                // does nothing, and tapping a selected row clears it. If only 1 row is selected
                // and it is tapped, it stays selected, so the selection never drops to zero.
                private void choiceModeMultiple() {
                    if (choiceMode > getSelectedAttributeCount()) {
                        if (getSelectedAttributeCount() == 1 && attributesList.get(getAdapterPosition()).isSelected()) {
                            //Do Nothing.
                        } else {
                            attributesList.get(getAdapterPosition()).setSelected(!attributesList.get(getAdapterPosition()).isSelected());
                        }
                    } else {
                        if (attributesList.get(getAdapterPosition()).isSelected()) {
                            attributesList.get(getAdapterPosition()).setSelected(false);
                        }
                    }
                }

                // Free toggling: any row can be switched on or off, except that the last remaining
                // selected row cannot be cleared.
                private void handleNullOrZeroChoiceMode() {
                    //Atleast one time any attribute should be selected.
                    if (getSelectedAttributeCount() == 1 && attributesList.get(getAdapterPosition()).isSelected()) {
                        //Do Nothing.
                    } else {
                        attributesList.get(getAdapterPosition()).setSelected(!attributesList.get(getAdapterPosition()).isSelected());
                    }
                }
            });
        }
    }
}
