/*
 * Lists groups as checkable rows, each showing the group's name and its available budget, and
 * keeps a single selection inside the Group objects themselves. A tap first marks the tapped group
 * selected and all others unselected, then passes the position to the listener. Bound rows read
 * their check state back from Group.isSelected. The adapter calls no notify method after a tap, so
 * updated check marks appear only when the rows are bound again.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DialogUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List shared with the caller; selection flags are written into these Group objects.
     */
    private List<Group> groupList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView attributeName;

        public ViewHolder(View view) {
            super(view);
            attributeName = view.findViewById(R.id.attribute_text);
            ArrayList<TextView> list = new ArrayList<>();
            list.add(attributeName);
            // The font is applied once per holder, when the holder is created.
            Utils.setPoppinsRegular(list);
            attributeName.setOnClickListener(v -> {
                // The selection is written before the listener runs, so the listener already sees
                // the new state in groupList.
                selectedItem(getAdapterPosition());
                onItemClickListener.onItemClick(getAdapterPosition());
            });
        }

        /**
         * Single selection: every other group's flag is cleared. A position of -1, which a holder
         * reports when it is not bound, clears all of them.
         */
        private void selectedItem(int position) {
            for (int index = 0; index < groupList.size(); index++) {
                groupList.get(index).setSelected(index == position);
            }
        }
    }

    public DialogUnitAdapter(List<Group> groupList,
                             OnItemClickListener onItemClickListener) {
        this.groupList = groupList;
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
        float balanceAmount = groupList.get(position).getBalanceAmount();

        // Example: a group named Sales with balance 1500.0 shows two lines, Sales and Available
        // budget: 1500.0, using Java's default float formatting.
        viewHolder.attributeName.setText(groupList.get(position).getName() + "\nAvailable budget: " + balanceAmount);

        viewHolder.attributeName.setChecked(groupList.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same row.
        return position;
    }
}
