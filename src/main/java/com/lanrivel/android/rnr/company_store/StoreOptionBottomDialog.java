/*
 * Wraps a bottom-sheet dialog that lists store options in a single column and reports taps through
 * StoreOptionListener. The constructor does all setup and shows the dialog at once. There is no
 * show method, so a new instance is needed to open it again, and dismiss closes it.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.StoreOptions;

import java.util.List;

public class StoreOptionBottomDialog {

    private RecyclerView filterRecycleView;
    private StoreOptionAdapter storeOptionAdapter;
    private Activity activity;
    private List<StoreOptions> storeOptionsList;
    private StoreOptionListener storeOptionListener;
    private BottomSheetDialog dialog;

    public StoreOptionBottomDialog(Activity activity, List<StoreOptions> storeOptionsList, StoreOptionListener storeOptionListener){
        this.activity = activity;
        this.storeOptionsList = storeOptionsList;
        this.storeOptionListener = storeOptionListener;
        initStoreBottomSheet();
    }

    /**
     * The content view must be set before setLayoutRef looks up the RecyclerView inside it; the
     * adapter is attached last, just before the dialog is shown.
     */
    private void initStoreBottomSheet(){
        dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.store_menu_main_layout);
        setLayoutRef(dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        setAdapter();
        dialog.show();
    }


    private void setLayoutRef(BottomSheetDialog dialog){
        filterRecycleView = dialog.findViewById(R.id.filter_list);
        // A grid with one column lays the options out as a vertical list.
        filterRecycleView.setLayoutManager(new GridLayoutManager(activity, 1));
        filterRecycleView.setHasFixedSize(true);
    }

    private void setAdapter(){
        // Creates the adapter on first use; any later call only refreshes the existing one over
        // the same list.
        if(storeOptionAdapter== null){
            storeOptionAdapter = new StoreOptionAdapter(activity, storeOptionsList, storeOptionListener);
            filterRecycleView.setAdapter(storeOptionAdapter);
        }else{
            storeOptionAdapter.notifyDataSetChanged();
        }

    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Receives the tapped option and its adapter position.
     */
    public interface StoreOptionListener{
        void itemClicked(StoreOptions storeOptions, int pos);
    }

}
