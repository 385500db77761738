/*
 * Shows a list of Group names as rows. When the host is a SearchGroupActivity, a tapped group is
 * passed to that activity's addNewUserToList. The adapter reads the caller's list directly, binds
 * only the name, and hides and clears the budget view on every bind.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.ui.SearchGroupActivity;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.wall_of_fame.MasterActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Group> groupList;
    private MasterActivity activity;

    public SearchGroupAdapter(MasterActivity activity, List<Group> groupList) {
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_group, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        // A null name leaves whatever text the row already held.
        if (groupList.get(position).getName() != null) {
            viewHolder.user.setText(groupList.get(position).getName());
        }
        // The budget view is hidden and emptied on each bind, so no row ever shows it.
        viewHolder.groupBudget.setVisibility(View.GONE);
        viewHolder.groupBudget.setText("");

    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are pooled and reused per index.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView user, groupBudget;

        public UserViewHolder(View itemView) {
            super(itemView);

            user = itemView.findViewById(R.id.group_name);

            List<TextView> listTextPoppins = new ArrayList<>();
            listTextPoppins.add(user);
            Utils.setPoppinsRegular(listTextPoppins);


            groupBudget = itemView.findViewById(R.id.group_budget);

            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder is no longer tied to
                    // an item, and the check keeps that value from reaching groupList.get. A host
                    // that is not a SearchGroupActivity gets no action on tap.
                    if (activity instanceof SearchGroupActivity && position != RecyclerView.NO_POSITION)
                        ((SearchGroupActivity) activity).addNewUserToList(groupList.get(position));
                }
            });
        }

    }
}
