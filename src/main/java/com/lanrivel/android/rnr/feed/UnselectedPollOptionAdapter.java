/*
 * Shows poll options as tappable rows with a radio-style image. A tap marks only that option
 * selected, redraws the list and passes the option to the caller's callback. The selected flag is
 * stored on the PollOption objects themselves, so the caller's list shows the choice as well. Each
 * row is tinted in the brand color when selected and dark gray otherwise.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.adapters.FeedAdapter;
import com.lanrivel.android.rnr.model.request_bean.PollOption;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UnselectedPollOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<PollOption> pollOptionList;
    private FeedAdapter.SelectedPollOptionItem selectedPollOptionItem;

    public UnselectedPollOptionAdapter(Activity activity, List<PollOption> pollOptionList, FeedAdapter.SelectedPollOptionItem selectedPollOptionItem) {
        this.activity = activity;
        this.pollOptionList = pollOptionList;
        this.selectedPollOptionItem = selectedPollOptionItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_row_submit, parent, false);

        return new SimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {
        final SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolder1;
        if (pollOptionList.get(position).getName() != null) {
            viewHolder.optionName.setText(pollOptionList.get(position).getName());
        }

        // The selected state drives the image's selector state, and the branch below sets the tint
        // that goes with it.
        viewHolder.selectorRadioButton.setSelected(pollOptionList.get(position).isSelected());


        if (pollOptionList.get(position).isSelected()) {
            ColorFromAPI.setBrandTintColorText(viewHolder.selectorRadioButton);

        } else {
            viewHolder.selectorRadioButton.setColorFilter(ContextCompat.getColor(activity, R.color.darker_gray));
        }

        // The click handler uses the position captured at bind time. This stays correct because
        // each tap calls notifyDataSetChanged, which rebinds every row.
        viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(position);
                // The callback runs after setSelectedItem, so the option it receives already has
                // its selected flag set to true.
                selectedPollOptionItem.pollOption(pollOptionList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return pollOptionList.size();
    }


    /**
     * Keeps exactly one option selected: tapping index 2 in a list of four sets index 2 to true
     * and indexes 0, 1 and 3 to false. A full data-set change then rebinds every row so the old
     * selection's tint is cleared.
     */
    private void setSelectedItem(int position) {
        for (int i = 0; i < pollOptionList.size(); i++) {
            if (i == position) {
                pollOptionList.get(i).setSelected(true);
            } else {
                pollOptionList.get(i).setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means each position gets its own holder type, so
        // holders are not shared between positions.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView optionName;
        ImageView selectorRadioButton;
        View parentView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            optionName = itemView.findViewById(R.id.option_name);
            selectorRadioButton = itemView.findViewById(R.id.radio_button);
            parentView = itemView.findViewById(R.id.parent);

            List<TextView> list = new ArrayList<>();
            list.add(optionName);

            ColorFromAPI.setTextColorDarkGray(optionName);

            Utils.setPoppinsRegular(list);
        }
    }
}
