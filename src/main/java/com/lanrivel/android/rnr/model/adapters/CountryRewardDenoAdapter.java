/*
 * Feeds a BaseExcelPanelAdapter grid with three kinds of text cells. The top header row uses
 * RowTitle items, the left header column uses ColTitle items and the body uses Cell items, all
 * supplied by the base class through getTopItem, getLeftItem and getMajorItem. Each kind has its
 * own create/bind pair and holder, and every bind writes either the title or an empty string. The
 * top-left corner is a separate view inflated from the body cell layout.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zhouchaoyuan.excelpanel.BaseExcelPanelAdapter;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.Cell;
import com.lanrivel.android.rnr.model.bean.ColTitle;
import com.lanrivel.android.rnr.model.bean.RowTitle;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CountryRewardDenoAdapter extends BaseExcelPanelAdapter<RowTitle,ColTitle,Cell> {


    /**
     * Kept for onCreateTopLeftView, which receives no parent to take a context from.
     */
    private Context context;

    public CountryRewardDenoAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.room_normal_cell_xcel2, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int xPosition, int yPosition) {
        Cell item = getMajorItem(xPosition, yPosition);
        // A null item, or a holder of another type, returns before any text is set, so the view
        // keeps whatever it showed before.
        if (null == holder || !(holder instanceof CellHolder) || null == item) {
            return;
        }

        final CellHolder cellHolder = (CellHolder) holder;
        // The Cell is stored as the container's tag, so code holding that view can get the cell
        // data back.
        cellHolder.cellContainer.setTag(item);

        // Setting "" for a null title clears text left over from an earlier bind of a reused
        // holder.
        if (item.getTitle() != null){
            cellHolder.title.setText(item.getTitle());
        }else {
            cellHolder.title.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.room_top_header_xcel3, parent, false);
        return new TopHolder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowTitle item = getTopItem(position);
        if (holder == null || !(holder instanceof TopHolder) || null == item) {
            return;
        }
        TopHolder topHolder = (TopHolder) holder;
        if (item.getTitle() != null){
            topHolder.title.setText(item.getTitle());
        }else {
            topHolder.title.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.room_header_xcel, parent, false);
        return new LeftHolder(view);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColTitle item = getLeftItem(position);
        if (null == holder || !(holder instanceof  LeftHolder) || null == item) {
            return;
        }
        final LeftHolder leftHolder = (LeftHolder) holder;
        if (item.getTitle() != null ){
            leftHolder.title.setText(item.getTitle());
        }else {
            leftHolder.title.setText("");
        }
            // Re-applying the root's current layout params changes no sizes; setLayoutParams only
            // asks the view to lay out again.
            ViewGroup.LayoutParams lp = leftHolder.root.getLayoutParams();
            leftHolder.root.setLayoutParams(lp);
    }

    @Override
    public View onCreateTopLeftView() {
        // Inflated with a null parent, so the layout params in the XML of its root are not kept.
        return LayoutInflater.from(context).inflate(R.layout.room_normal_cell_xcel2, null);
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View root;

        public LeftHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.title);
            List<TextView> fields = new ArrayList<>();
            fields.add(title);
            Utils.setPoppinsRegular(fields);
        }
    }

    /**
     * Header titles are styled with Utils.setPoppinsMedium, while left headers and body cells use
     * setPoppinsRegular.
     */
    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TopHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            List<TextView> fields = new ArrayList<>();
            fields.add(title);
            Utils.setPoppinsMedium(fields);
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout cellContainer;

        public CellHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            cellContainer = (LinearLayout) itemView.findViewById(R.id.pms_cell_container);
            List<TextView> fields = new ArrayList<>();
            fields.add(title);
            Utils.setPoppinsRegular(fields);
        }
    }
}
