/*
 * Displays scorecard entries, each a number paired with a label, in a RecyclerView that uses a
 * single row layout. The nested ScorecardItem holds the pair, and the view holder finds the two
 * text views once. Binding writes the count and the text, then applies Poppins regular to both
 * views and a light-gray color to the label.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserScorecardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ScorecardItem> scorecardItemList;
    Activity activity;

    public UserScorecardAdapter(Activity activity, List<ScorecardItem> scorecardItemList) {
        this.activity = activity;
        this.scorecardItemList = scorecardItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates from the activity rather than the parent's context, and does not attach the row
        // to the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.user_scorecard_item, parent, false);
        return new UserScorecardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder created by onCreateViewHolder is a UserScorecardViewHolder, so this cast
        // holds.
        final UserScorecardViewHolder scorecardViewHolder = (UserScorecardViewHolder) holder;

        // A null entry leaves the texts from the previously bound item in place, while the font
        // and color below are still applied.
        if (scorecardItemList != null && scorecardItemList.get(position) != null) {
            // String.valueOf keeps setText from treating the int as a resource id; for example, a
            // count of 12 shows "12".
            scorecardViewHolder.count.setText(String.valueOf(scorecardItemList.get(position).getCount()));
            scorecardViewHolder.text.setText(scorecardItemList.get(position).getText());
        }

        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(scorecardViewHolder.count);
        textViewList.add(scorecardViewHolder.text);
        Utils.setPoppinsRegular(textViewList);
        ColorFromAPI.setTextColorLightGray(scorecardViewHolder.text);

    }

    @Override
    public int getItemCount() {
        return scorecardItemList.size();
    }

    public class UserScorecardViewHolder extends RecyclerView.ViewHolder {

        TextView count, text;

        public UserScorecardViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.user_scorecard_item_count);
            text = itemView.findViewById(R.id.user_scorecard_item_text);
        }
    }

    /**
     * An immutable count and label pair: both are set once in the constructor and only read
     * afterwards.
     */
    public static class ScorecardItem {
        private int count;
        private String text;

        public ScorecardItem(int count, String text) {
            this.count = count;
            this.text = text;
        }

        public int getCount() {
            return count;
        }

        public String getText() {
            return text;
        }
    }
}
