/*
 * Shows a list of feelings passed in through the intent and returns the one the user taps.
 * onCreate reads the list, and setLayoutRef binds it to the list view through
 * SelectFeelingsAdapter and then sets up the toolbar. A tap marks only that item as selected and
 * sends the pick back with RESULT_OK. Cancel, back and a pick all close the screen through finish,
 * which turns off the closing animation.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.adapters.SelectFeelingsAdapter;

import java.util.ArrayList;

public class SelectUserFeelingsActivity extends AppCompatActivity {

    ListView listViewForfeelings;
    SelectFeelingsAdapter selectFeelingsAdapter;
    /**
     * Options received under "FeelingDataList"; this same list, with its selection flags updated,
     * is what gets sent back.
     */
    ArrayList<FeelingData> feelingDataList;

    TextView screenTitleTextView;
    TextView cancelTextView;
    TextView doneTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_feelings);
        // Unchecked cast of the serializable extra; when the extra is missing this is null and
        // setLayoutRef binds no adapter.
        feelingDataList = (ArrayList<FeelingData>) getIntent().getSerializableExtra("FeelingDataList");
        setLayoutRef();
    }

    /**
     * Cancel closes the screen without setting a result, the Done action is hidden, and the title
     * is fixed to "Add Feeling".
     */
    private void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setVisibility(View.GONE);
        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText("Add Feeling");
    }

    private void setLayoutRef() {
        findViewById(R.id.select_feelings_parent);
        listViewForfeelings = findViewById(R.id.select_feelings_list);
        // Without a list the screen shows only the toolbar: no adapter and no click handling are
        // set.
        if (feelingDataList != null) {
            selectFeelingsAdapter = new SelectFeelingsAdapter(this, feelingDataList);
            listViewForfeelings.setSelection(1);
            listViewForfeelings.setAdapter(selectFeelingsAdapter);
            listViewForfeelings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSelectedPositionForSingleSelection(position);
                    // Reuses the launching intent, so the result carries the incoming extras plus
                    // "SelectedFeeling", and "FeelingDataList" is replaced by the list with its
                    // updated flags.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("SelectedFeeling", feelingDataList.get(position));
                    returnIntent.putExtra("FeelingDataList", feelingDataList);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        }
        setToolBarRef();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Cancel, back and item picks all end here, so none of them animates the exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Makes the tapped row the only selected one: with four items and position 2, items 0, 1 and 3
     * get false and item 2 gets true. A null or empty list is left untouched.
     */
    private void setSelectedPositionForSingleSelection(int selectedPosition) {
        if (feelingDataList != null && !feelingDataList.isEmpty()) {
            for (int i = 0; i < feelingDataList.size(); i++) {
                FeelingData data = feelingDataList.get(i);
                data.setSelected(selectedPosition == i);
            }
        }
    }
}
