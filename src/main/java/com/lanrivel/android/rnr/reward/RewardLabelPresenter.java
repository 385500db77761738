/*
 * Builds a bottom sheet with one spinner over a list of strings that starts with a "Select <key>"
 * placeholder, and reports choices through SelectedLabelSpinnerItem. The constructor changes the
 * caller's list in place. getLabelBottomSheet inflates the layout, widens the window and wires the
 * spinner, then returns the sheet unshown for the caller to display.
 */
package com.lanrivel.android.rnr.reward;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RewardLabelPresenter {
    private static final String TAG = "com.lanrivel.android.rnr.reward.RewardLabelPresenter";
    private Activity activity;
    private List<String> data;
    private String key;

    /**
     * The placeholder is inserted into the passed list itself, so that list must be mutable, and
     * key must be non-null whenever data is. For example, key "Month" puts "Select month" at index
     * 0 and shifts every original entry up by one.
     */
    public RewardLabelPresenter(Activity activity, List<String> data, String key){
        this.activity = activity;
        this.data = data;
        this.key = key;
        if(data != null) {
            this.data.add(0, "Select " + key.toLowerCase());
        }
    }

    /**
     * Positions are spinner positions, so pos 1 corresponds to index 0 of the caller's original
     * list. resetItem signals that the placeholder was chosen.
     */
    public interface SelectedLabelSpinnerItem{
        void getSelectedItem(int pos);
        void resetItem();
    }

    public BottomSheetDialog getLabelBottomSheet(RewardLabelPresenter.SelectedLabelSpinnerItem selectedLabelSpinnerItem){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_layout_with_spinner);
        Spinner spinner = bottomSheetDialog.findViewById(R.id.month_spinner);
        TextView tv_month = bottomSheetDialog.findViewById(R.id.label_tv);
        tv_month.setText("" + key);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv_month);
        Utils.setPoppinsRegular(textViewList);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = bottomSheetDialog.getWindow();
        // Copying the current window attributes before changing only the width to MATCH_PARENT
        // keeps the sheet's other window settings.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        populateData(selectedLabelSpinnerItem, spinner);
        return bottomSheetDialog;
    }

    private void populateData(final RewardLabelPresenter.SelectedLabelSpinnerItem selectedLabelSpinnerItem, Spinner spinner) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.label, data);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);

        // position 0 holds the "Select ..." placeholder
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0) {
                    selectedLabelSpinnerItem.getSelectedItem(position);
                }else {
                    selectedLabelSpinnerItem.resetItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.d(TAG, "onNothingSelected");
            }
        });

    }
}
