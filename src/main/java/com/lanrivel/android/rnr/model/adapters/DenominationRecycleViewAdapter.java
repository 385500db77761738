/*
 * Shows a list of reward amounts as checkable text rows and reports taps to the listener given at
 * construction, passing the adapter position. Each row shows the amount's label when it has one,
 * and otherwise the amount itself. A row is checked only when its amount equals the selected
 * amount passed in. The adapter never changes that selection itself, so the caller must pass a new
 * selected amount and rebind the rows for the check mark to move.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.util.Utils;

import java.util.List;

public class DenominationRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Amount entries shown one per row; the adapter only reads this list and never changes it.
     */
    private List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean> amountList;
    /**
     * Amount to mark as checked; when it is null, every row stays unchecked.
     */
    private Double selectedAmount;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView attributeName;

        public ViewHolder(View view) {
            super(view);
            attributeName = view.findViewById(R.id.attribute_text);
            // Taps go straight to the listener with the holder's current adapter position; nothing
            // checks the listener for null, so it must be non-null.
            attributeName.setOnClickListener(v -> onItemClickListener.onItemClick(getAdapterPosition()));
        }
    }

    public DenominationRecycleViewAdapter(List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean> amountList,
                                          Double selectedAmount,
                                          OnItemClickListener onItemClickListener) {
        this.amountList = amountList;
        this.selectedAmount = selectedAmount;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_attribute, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A row with a non-null label shows that label through Utils.fromHtml; otherwise the
        // amount is turned into text by string concatenation.
        if (amountList.get(position).getLabel() != null) {
            viewHolder.attributeName.setText(Utils.fromHtml(amountList.get(position).getLabel() + ""));
            viewHolder.attributeName.setChecked(true);
        } else {
            viewHolder.attributeName.setText(amountList.get(position).getAmount() + "");
        }

        // This check state replaces the one set above: a row is checked only when selectedAmount
        // is non-null and equals the row's amount under Double.equals.
        viewHolder.attributeName.setChecked(selectedAmount != null && selectedAmount.equals(amountList.get(position).getAmount()));
    }

    @Override
    public int getItemCount() {
        return amountList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }
}
