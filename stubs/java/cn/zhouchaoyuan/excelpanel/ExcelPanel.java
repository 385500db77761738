// Stand-in for zhouchaoyuan's cn.zhouchaoyuan.excelpanel.ExcelPanel: the library is not served here.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scrollable table: the first row holds the top-left view and the top headers, each further row
 * a left header followed by that row's cells, all made and bound by the adapter.
 */
public class ExcelPanel extends FrameLayout {
    private final LinearLayout table;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        // Headers scroll away with the cells here, unlike the library, which keeps the top row and
        // left column fixed while the cells scroll.
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        ScrollView vertical = new ScrollView(context);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    void rebuild() {
        table.removeAllViews();
        if (adapter == null) return;
        LinearLayout header = newRow();
        View topLeft = adapter.onCreateTopLeftView();
        if (topLeft != null) header.addView(topLeft);
        for (int col = 0; col < adapter.getTopCount(); col++) {
            // Each header and cell gets its own holder, made and bound at once with no recycling,
            // unlike the library's RecyclerViews.
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(header, 0);
            header.addView(holder.itemView);
            adapter.onBindTopViewHolder(holder, col);
        }
        for (int row = 0; row < adapter.getLeftCount(); row++) {
            LinearLayout line = newRow();
            RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(line, 0);
            line.addView(left.itemView);
            adapter.onBindLeftViewHolder(left, row);
            for (int col = 0; col < adapter.getTopCount(); col++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(line, 0);
                line.addView(cell.itemView);
                adapter.onBindCellViewHolder(cell, row, col);
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        table.addView(row);
        return row;
    }
}
