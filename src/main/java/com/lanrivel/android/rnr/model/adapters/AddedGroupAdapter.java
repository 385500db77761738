/*
 * Shows the groups chosen so far as rows, each with a name and a delete button, backed directly by
 * the list passed to the constructor. Tapping delete removes that group from the shared list and
 * rebinds every row. Because the list is held by reference, the caller sees the removal in its own
 * list. The budget view in each row is always cleared and hidden.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddedGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private List<Group> groupList;




    public AddedGroupAdapter(List<Group> groupList) {
            this.groupList = groupList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.selected_group, parent, false);
        return new UserViewHolder(view);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder   {

        private TextView groupName;
        private TextView groupBudget;

        public UserViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            groupBudget = (TextView) itemView.findViewById(R.id.group_budget);
            List<TextView> texts = new ArrayList<>();
            texts.add(groupName);
            texts.add(groupBudget);
            Utils.setPoppinsRegular(texts);
            itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the adapter is mid-update, for
                    // example just after a previous removal. The check keeps remove(-1) from
                    // throwing.
                    if(position != RecyclerView.NO_POSITION && !groupList.isEmpty()) {
                        groupList.remove(position);
                        // A full refresh rather than a single-removal notice. Every row, including
                        // those after the removed position, is rebound from the shortened list.
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserViewHolder mHolder = (UserViewHolder) holder;
            // A null name is written as an empty string, because a reused row would otherwise
            // still show the previous group's name.
            if(groupList.get(position).getName() != null){
                mHolder.groupName.setText(groupList.get(position).getName());
            }else{
                mHolder.groupName.setText("");
            }

        mHolder.groupBudget.setText("");
        mHolder.groupBudget.setVisibility(View.GONE);

    }



    @Override
    public int getItemCount() {
        return groupList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so a holder is
        // only reused for the same position.
        return position;
    }
}
