/*
 * Shows each poll option as a row with its name, a vote count label and a progress bar filled from
 * the option's vote percentage. The adapter reads straight from the list passed in, so changes to
 * that list appear only after the adapter is notified. Vote label text comes from
 * FeedUILabelPresenter, and the stable row ids come from each option's id.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.request_bean.PollOption;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PollOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<PollOption> pollOptionList;
    private FeedUILabelPresenter feedUILabelPresenter;

    public PollOptionAdapter(Activity activity, List<PollOption> pollOptionList, FeedUILabelPresenter feedUILabelPresenter) {
        this.activity = activity;
        this.pollOptionList = pollOptionList;
        this.feedUILabelPresenter = feedUILabelPresenter;
        // Stable ids rely on getItemId, which returns the option's own id, so options in the list
        // should have distinct ids.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_row, parent, false);
        return new SimpleViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {
        final SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolder1;

        // A null name skips the setText call, so the row keeps whatever text it already had.
        if (pollOptionList.get(position).getName() != null) {
            viewHolder.userName.setText(pollOptionList.get(position).getName());
        }
        // Zero votes blank the label. One vote is built as "(1 " plus the singular label plus ")".
        // More than one fills the count into the {{voteCount}} placeholder of the plural template,
        // so 5 votes puts "5" where the placeholder was. A negative count matches no branch and
        // leaves the label unchanged.
        if (pollOptionList.get(position).getVoteCount() == 0) {
            viewHolder.voteCount.setText("");
        } else if (pollOptionList.get(position).getVoteCount() == 1) {
            String sVote = "(" + pollOptionList.get(position).getVoteCount() + " " + feedUILabelPresenter.getVoteLabel() + ")";
            viewHolder.voteCount.setText(sVote);
        } else if (pollOptionList.get(position).getVoteCount() > 1) {
            String sVotes = feedUILabelPresenter.getVotesCountText();
            sVotes = sVotes.replace("{{voteCount}}", String.valueOf(pollOptionList.get(position).getVoteCount()));
            viewHolder.voteCount.setText(sVotes);
        }

        // The cast drops the fraction, so a percentage of 66.7 sets progress to 66.
        viewHolder.progressBar.setProgress((int) pollOptionList.get(position).getVotePercent());
    }

    @Override
    public int getItemCount() {
        return pollOptionList.size();
    }

    @Override
    public long getItemId(int position) {
        return pollOptionList.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so RecyclerView
        // never reuses a holder from one position at another.
        return position;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView userName, voteCount;

        public SimpleViewHolder(View itemView, final Context context) {
            super(itemView);
            userName = itemView.findViewById(R.id.selected_user_name);
            voteCount = itemView.findViewById(R.id.vote_count);
            progressBar = itemView.findViewById(R.id.progress);
            List<TextView> list = new ArrayList<>();
            list.add(userName);
            list.add(voteCount);

            ColorFromAPI.setTextColorDarkGray(userName);
            ColorFromAPI.setTextColorNotifGray(voteCount);

            Utils.setPoppinsRegular(list);
        }
    }
}
