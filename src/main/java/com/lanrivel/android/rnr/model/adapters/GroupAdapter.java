/*
 * Shows group names with a tick image on exactly one row and reports each tapped position to a
 * listener. The tick starts on position 0; a tap swaps the tick straight from the previous image
 * to the tapped one without rebinding. The selected position is kept so a later rebind draws the
 * tick on the same row and records its image as the one to untick next.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.IdName;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    private Context mContext;
    private GroupAdapterListener mListener;
    private List<IdName> mList;
    /**
     * The image that currently shows the tick. Binding the selected position sets it, and each
     * tap replaces it.
     */
    private ImageView oldView;
    /** Adapter position of the ticked row. */
    private int selectedPosition = 0;

    public GroupAdapter(Context mContext, List<IdName> mList, GroupAdapterListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        mListener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_name_list_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getName());

        // Every row is drawn ticked or unticked here, so a rebound holder drops a tick from an
        // earlier position.
        if (position == selectedPosition) {
            oldView = holder.selectImg;
            holder.selectImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gray_tick));
        } else {
            holder.selectImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gray_untick));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private ImageView selectImg;

        public GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            selectImg = itemView.findViewById(R.id.select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Swaps the images directly rather than calling notifyDataSetChanged, then saves the
            // new position before telling the listener.
            oldView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gray_untick));
            selectImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gray_tick));
            oldView = selectImg;
            selectedPosition = getAdapterPosition();
            mListener.onGroupClick(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of the tapped group.
     */
    public interface GroupAdapterListener {
        void onGroupClick(int position);
    }
}
