/*
 * Builds and immediately shows a bottom sheet that lists two feed visibility choices, public and
 * private, with labels from PrivateFeedUILabelPresenter. The constructor order matters: the
 * presenter is created before prepareFeedAccessOptions reads its labels. initStoreBottomSheet then
 * sets the content view, finds the RecyclerView, attaches the adapter and shows the sheet. Taps
 * reach the caller's listener through the adapter, and show and dismiss reopen or close the same
 * dialog instance.
 */
package com.lanrivel.android.rnr.feed_accessibity;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;

import java.util.ArrayList;
import java.util.List;

public class  PrivateFeedAccessibilityDialog {

    /**
     * Called by the adapter with the tapped option and its row position, before the adapter moves
     * the selection to that row.
     */
    public interface FeedAccessibilityOptionListener {
         void itemClicked(FeedAccessibilityData feedAccessibilityData, int position);
    }

    private List<FeedAccessibilityData> feedAccessibilityDataList;
    private Activity activity;
    private BottomSheetDialog dialog;
    private RecyclerView filterRecycleView;
    private FeedAccessbilityOptionAdapter feedAccessbilityOptionAdapter;
    private FeedAccessibilityOptionListener feedAccessibilityOptionListener;
    private PrivateFeedUILabelPresenter privateFeedUILabelPresenter;
    public PrivateFeedAccessibilityDialog(Activity activity, FeedAccessibilityOptionListener feedAccessibilityOptionListener) {
        this.activity = activity;
        // Must come before prepareFeedAccessOptions, which reads every label from this presenter.
        privateFeedUILabelPresenter = PrivateFeedUILabelPresenter.getInstance(activity);
        feedAccessibilityDataList = prepareFeedAccessOptions();
        this.feedAccessibilityOptionListener = feedAccessibilityOptionListener;
        initStoreBottomSheet();
    }


    private void initStoreBottomSheet() {
        dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.feed_access_option_parent_layout);
        // Runs after setContentView because it looks up the list view inside that content; it must
        // also precede setAdapter, which uses filterRecycleView.
        setLayoutRef(dialog);
        // Copies the window's current attributes into a new LayoutParams and writes them back
        // unchanged.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        window.setAttributes(layoutParams);
        setAdapter();
        dialog.show();
    }

    private void setLayoutRef(BottomSheetDialog dialog1) {
        filterRecycleView = dialog1.findViewById(R.id.filter_list);
        // A span count of 1 lays the options out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        filterRecycleView.setLayoutManager(layoutManager);
        filterRecycleView.setHasFixedSize(true);
    }

    /**
     * The first call creates the adapter over the shared option list; any later call only asks the
     * existing adapter to rebind.
     */
    private void setAdapter() {
        if(feedAccessbilityOptionAdapter == null) {
             feedAccessbilityOptionAdapter = new FeedAccessbilityOptionAdapter(activity, feedAccessibilityDataList
             , feedAccessibilityOptionListener);
            filterRecycleView.setAdapter(feedAccessbilityOptionAdapter);
        } else {
            feedAccessbilityOptionAdapter.notifyDataSetChanged();
        }


    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The public option is added first with id 101 and is preselected, so it sits at position 0
     * and is checked when the sheet opens; the private option follows at position 1 with id 100.
     */
    private List<FeedAccessibilityData> prepareFeedAccessOptions() {
        List<FeedAccessibilityData> feedAccessOptions = new ArrayList<>();
        FeedAccessibilityData privately = new FeedAccessibilityData();
        privately.setDesc(privateFeedUILabelPresenter.getPrivatelyDescLabel());
        privately.setName(privateFeedUILabelPresenter.getPrivateButtonLabel());
        privately.setId(100);
        privately.setSelected(false);

        FeedAccessibilityData publicly = new FeedAccessibilityData();
        publicly.setDesc(privateFeedUILabelPresenter.getPubliclyDescLabel());
        publicly.setName(privateFeedUILabelPresenter.getPubliclyButtonLabel());
        publicly.setId(101);
        publicly.setSelected(true);

        feedAccessOptions.add(publicly);
        feedAccessOptions.add(privately);

        return feedAccessOptions;
    }
}
