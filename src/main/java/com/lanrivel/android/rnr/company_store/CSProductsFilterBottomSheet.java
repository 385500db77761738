/*
 * Builds and shows a bottom-sheet dialog that lists four fixed product-type filters, and reports
 * the chosen one to the listener given to initFilter. initFilter must be called first: it creates
 * the dialog, fills the list and shows it at once. Until a dialog exists, show and dismiss do
 * nothing. The filter items and their selected flags belong to this object, so reusing one
 * instance keeps the last choice highlighted.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.CSProductFilterData;

import java.util.ArrayList;
import java.util.List;

public class CSProductsFilterBottomSheet {

    private RecyclerView filterRecycleView;
    private CsProductFilterAdapter csProductFilterAdapter;
    private Activity activity;
    private List<CSProductFilterData> csProductFilterDataList;
    private CSProductListFilterListener csProductListFilterListener;
    private BottomSheetDialog dialog;

    /**
     * Receives the tapped filter item and its adapter position.
     */
    public interface CSProductListFilterListener{
        void itemClicked(CSProductFilterData csProductFilterData, int position);
    }

    public void initFilter(Activity activity, CSProductListFilterListener csProductListFilterListener){
        this.csProductListFilterListener = csProductListFilterListener;
        this.activity = activity;
        initBottomSheet();
    }

    /**
     * The content view must be set before setLayoutRef looks up the RecyclerView. The list must be
     * prepared before setAdapter hands it to the adapter.
     */
    private void initBottomSheet(){
        dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.cs_product_filter_bottom_sheet);
        setLayoutRef(dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        prepareList();
        setAdapter();
        dialog.show();
    }

    /**
     * "All" starts selected and has a null id, so choosing it clears the product type. Each of the
     * other three entries carries its own fixed numeric id, which the list screen sends as the
     * product type.
     */
    private void prepareList(){
        csProductFilterDataList = new ArrayList<>();
        CSProductFilterData csProductFilterData;
        csProductFilterData = new CSProductFilterData();
        csProductFilterData.setName("All");
        csProductFilterData.setId(null);
        csProductFilterData.setSelected(true);
        csProductFilterDataList.add(csProductFilterData);

        csProductFilterData = new CSProductFilterData();
        csProductFilterData.setName("Branded Product");
        csProductFilterData.setId(970);
        csProductFilterDataList.add(csProductFilterData);

        csProductFilterData = new CSProductFilterData();
        csProductFilterData.setName("Internal Experience");
        csProductFilterData.setId(971);
        csProductFilterDataList.add(csProductFilterData);

        csProductFilterData = new CSProductFilterData();
        csProductFilterData.setName("External Experience");
        csProductFilterData.setId(972);
        csProductFilterDataList.add(csProductFilterData);
    }

    private void setLayoutRef(BottomSheetDialog dialog){
        filterRecycleView = dialog.findViewById(R.id.filter_list);
        filterRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        filterRecycleView.setHasFixedSize(true);
    }

    private void setAdapter(){
        // A new adapter is made when none exists or the RecyclerView holds a different one;
        // otherwise the existing adapter is only refreshed.
        if(csProductFilterAdapter== null || filterRecycleView.getAdapter() != csProductFilterAdapter){
            csProductFilterAdapter = new CsProductFilterAdapter(activity, csProductFilterDataList, csProductListFilterListener);
            filterRecycleView.setAdapter(csProductFilterAdapter);
        }else{
            csProductFilterAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing until initFilter has created the dialog.
     */
    public void show(){
        if(dialog != null){
            dialog.show();
        }
    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
