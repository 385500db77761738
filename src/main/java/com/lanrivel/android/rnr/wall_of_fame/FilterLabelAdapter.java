/*
 * Binds the filter category rows of FilterLabelActivity, showing each name with a count of chosen
 * values and highlighting the selected row in the brand color. Counts for ids 1, 2, 3, 5, 6 and 8
 * come from selection flags in the shared filter model, while ids 22 and 4 use list sizes on the
 * activity's request. A row click on 22 or 4 opens SearchUserActivity for GET_SEARCHED_USER; any
 * other row becomes the only selected one and is passed to FilterLabelActivity.selectedFilter.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ColorFromAPI;

import java.util.List;

/**Adapter used to bind the filter list*/
public class FilterLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MasterActivity activity;
    private List<FilterLabel> filterLabelList;
    private WalOfFameFilter walOfFameFilter;
    /**
     * FilterLabelActivity treats a result with this request code as a replacement filter model.
     */
    public static final int UPDATE_WALL_OF_FAME_FILTER_CODE = 100;

    public FilterLabelAdapter(MasterActivity activity, List<FilterLabel> filterLabelList, WalOfFameFilter walOfFameFilter) {
        this.activity = activity;
        this.filterLabelList = filterLabelList;
        this.walOfFameFilter = walOfFameFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_label_row, parent, false);
        return new SimpleViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The count is written first, then the colors; both depend on the current position's
        // label.
        setFilterCount(position, (SimpleViewHolder) holder);
        // Both branches set background and text color explicitly, so a row that loses selection
        // switches back to white with black text on the next bind.
        if (filterLabelList.get(position).isSelected()) {
            ColorFromAPI.setBrandColor(((SimpleViewHolder) holder).parent);
            ((SimpleViewHolder) holder).filterName.setTextColor(ContextCompat.getColor(activity,R.color.white_text));

        } else {
            ((SimpleViewHolder) holder).parent.setBackgroundColor(ContextCompat.getColor(activity,R.color.white_text));
            ((SimpleViewHolder) holder).filterName.setTextColor(ContextCompat.getColor(activity,R.color.black));

        }
    }

    /**Setting the filter count*/
    private void setFilterCount(int position, SimpleViewHolder holder) {
        // Count starts at 0, so an id not listed below shows only the name; for example two
        // selected periods turn the label into the name followed by "(2)".
        int count = 0;
        switch (filterLabelList.get(position).getId()) {
            case 1:
                count = getSelectedFilterCount(walOfFameFilter.getPeriod());
                break;
            case 2:
                count = getSelectedFilterCount(walOfFameFilter.getReward());
                break;
            case 3:
                count = getSelectedFilterCount(walOfFameFilter.getUnit());
                break;
            case 5:
                count = getSelectedFilterCount(walOfFameFilter.getCountry());
                break;
            case 6:
                count = getSelectedFilterCount(walOfFameFilter.getGender());
                break;
            case 8:
                count = getSelectedFilterCount(walOfFameFilter.getLocation());
                break;
            case 22:
                // For ids 22 and 4 the count is the size of the chosen user list, not a count of
                // selection flags.
                if (activity instanceof FilterLabelActivity
                        && ((FilterLabelActivity) activity).getWallOfFameRequest() != null
                        && ((FilterLabelActivity) activity).getWallOfFameRequest().getUnitHeadList() != null) {
                    count = ((FilterLabelActivity) activity).getWallOfFameRequest().getUnitHeadList().size();
                }
                break;
            case 4:
                if (activity instanceof FilterLabelActivity
                        && ((FilterLabelActivity) activity).getWallOfFameRequest() != null
                        && ((FilterLabelActivity) activity).getWallOfFameRequest().getManagerList() != null) {
                    count = ((FilterLabelActivity) activity).getWallOfFameRequest().getManagerList().size();
                }
                break;
        }
        if (count > 0) {
            holder.filterName.setText(filterLabelList.get(position).getName() + "(" + count + ")");
        } else {
            holder.filterName.setText("" + filterLabelList.get(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives every row its own type, so RecyclerView never
        // reuses a holder from one position at another.
        return position;
    }

    @Override
    public int getItemCount() {
        return filterLabelList.size();
    }

    /**Returns the number of filters selected*/
    private int getSelectedFilterCount(List<? extends WallOfFameCategory> filters) {
        int count = 0;
        if (filters != null && !filters.isEmpty()) {
            for (int i = 0; i < filters.size(); i++) {
                // A null selection flag counts as not selected.
                if (filters.get(i).isSelected() != null && filters.get(i).isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**Create a viewholder to handle the cells*/
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private View parent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView.findViewById(R.id.filter_name);
            parent = itemView.findViewById(R.id.parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored when the holder has no adapter position, which can happen
                    // while a data change is being laid out.
                    if (activity instanceof FilterLabelActivity && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Unit head (22) and reporting manager (4) are picked on the user search screen
                        if(filterLabelList.get(getAdapterPosition()).getId() == 22 || filterLabelList.get(getAdapterPosition()).getId() == 4){
                            moveToSearchUserActivity();
                        }else {
                            setSelectedFilter();
                        }
                    }
                }
            });
        }

        /**Make the selected filter as isSelected is true else false*/
        private void setSelectedFilter() {
            // Flags are set before selectedFilter runs so the rebound lists see the new selection;
            // notifyDataSetChanged afterwards redraws the highlight and counts.
            FilterLabelActivity filterLabelActivity = (FilterLabelActivity) activity;
            for (int i = 0; i < filterLabelList.size(); i++) {
                filterLabelList.get(i).setSelected(i == getAdapterPosition());
            }
            filterLabelActivity.selectedFilter(filterLabelList.get(getAdapterPosition()));
            notifyDataSetChanged();
        }

        /**Move to search user activity*/
        private void moveToSearchUserActivity() {
            // Sends the current request, which may be null, and the category id as "activity_id";
            // the answer returns to FilterLabelActivity.onActivityResult under GET_SEARCHED_USER.
            Intent intent = new Intent(activity,SearchUserActivity.class);
            if(activity instanceof FilterLabelActivity) {
                intent.putExtra("filter", ((FilterLabelActivity) activity).getWallOfFameRequest());
            }
            intent.putExtra("activity_id",filterLabelList.get(getAdapterPosition()).getId());
            activity.startActivityForResult(intent,FilterLabelActivity.GET_SEARCHED_USER);

        }
    }

}
