/*
 * Shows the report-abuse reasons as a single-choice list inside the options dialog. Tapping a row
 * marks it as the only selected item and then asks AbusePresenter for a remarks dialog. When the
 * user submits, the options dialog is dismissed and AbusePresenter.reportAbuse is called with the
 * feed id, the tapped reason's id and the typed message. The outcome goes to the
 * ReportAbuseResponse given at construction.
 */
package com.lanrivel.android.rnr.abuse;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.ReportAbuseItem;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AbuseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ReportAbuseItem> abuseTypesList;
    private long feedId;
    private AbusePresenter abusePresenter;
    private ReportAbuseResponse reportAbuseResponse;
    private Dialog abuseDialog;
    private static final String TAG = "AbuseListAdapter";

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView abuseName;
        View selectedItem;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            abuseName = (TextView) itemView.findViewById(R.id.abuse_name);
            selectedItem = itemView.findViewById(R.id.selected_item);

            /**
            Applying the regular Poppins font to the abuse name.
             */
            ArrayList<TextView> views = new ArrayList<>();
            views.add(abuseName);
            Utils.setPoppinsRegular(views);

            // The adapter position is read again inside setMessage, at submit time, to pick the
            // reason id sent with the report. Cancelling the remarks only logs and leaves the row
            // selected.
            abuseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    /**
                     * Setting the selected status in AbuseType list.
                     */
                    setSelectedAbuseStatus(getAdapterPosition());
                                          
                    abusePresenter.remarksDialog(new AbusePresenter.Remarks() {
                        @Override
                        public void setMessage(String message) {
                            abuseDialog.dismiss();
                            abusePresenter.reportAbuse(feedId, abuseTypesList.get(getAdapterPosition()).getId(), message, reportAbuseResponse);
                        }

                        @Override
                        public void cancel() {
                            Logger.e(TAG, "Report abuse cancel");
                        }
                    });
                }
            });
        }

        /**
         * Setting the selected status in AbuseType list.
         */
        private void setSelectedAbuseStatus(int position) {
            // Clears every flag except the one at position, so at most one reason is selected;
            // with 3 items and position 1 the flags become false, true, false.
            // notifyDataSetChanged then rebinds every row so the indicator follows the new
            // selection.
            for(int i = 0; i < abuseTypesList.size(); i++){
                if(i == position){
                    abuseTypesList.get(i).setSelected(true);
                } else{
                    abuseTypesList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * abuseDialog is the options dialog that contains this list, and it is dismissed when remarks
     * are submitted. The adapter builds its own AbusePresenter from the activity.
     */
    public AbuseListAdapter(Activity activity, List<ReportAbuseItem> abuseTypesList, long feedId, ReportAbuseResponse reportAbuseResponse, Dialog abuseDialog) {
        this.activity = activity;
        this.abuseTypesList= abuseTypesList;
        this.feedId = feedId;
        this.reportAbuseResponse = reportAbuseResponse;
        this.abusePresenter = new AbusePresenter(activity);
        this.abuseDialog = abuseDialog;
        if(this.activity!=null){
            Logger.e(TAG,"activity is not null");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.abuse_row, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // A null name leaves the row's TextView text unchanged.
        if(abuseTypesList.get(position).getName() != null)
        simpleViewHolder.abuseName.setText(abuseTypesList.get(position).getName() + "");
        // INVISIBLE rather than GONE keeps the indicator's space, so a row has the same layout
        // whether or not it is selected.
        if(abuseTypesList.get(position).isSelected()){
            simpleViewHolder.selectedItem.setVisibility(View.VISIBLE);
        } else{
            simpleViewHolder.selectedItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return abuseTypesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }
}
