/*
 * Shows an award-level table in a spreadsheet-style panel. The column titles, row titles and cell
 * grid come from a RecognitionLevelData passed in the intent extra "name" and are fed to a
 * CountryRewardDenoAdapter. The toolbar offers only cancel, which closes the screen, and shows the
 * award level label as its title.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.AppreciateScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.CountryRewardDenoAdapter;
import com.lanrivel.android.rnr.model.bean.Cell;
import com.lanrivel.android.rnr.model.bean.ColTitle;
import com.lanrivel.android.rnr.model.bean.RecognitionLevelData;
import com.lanrivel.android.rnr.model.bean.RowTitle;

import java.util.List;

public class CountryRewardDenominationActivity extends AppCompatActivity {
    private CommonScreenLabelPresenter commonScreenLabelPresenter ;
    private List<ColTitle> colTitles;
    private List<RowTitle> rowTitles;
    private List<List<Cell>> cells;
    private ExcelPanel excelPanel;
    private CountryRewardDenoAdapter countryRewardDenoAdapter;
    private AppreciateScreenLabelPresenter appreciateScreenLabelPresenter;
    //UI Elements
    private TextView cancelTextView,  screenTitleTextView, doneTextView ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it only reads presenters and intent data;
        // setLayoutRef needs the inflated layout and the data already loaded.
        initPresenterAndData();
        setContentView(R.layout.country_reward_deno_layout);
        setLayoutRef() ;
    }

    private void initPresenterAndData() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        appreciateScreenLabelPresenter = new AppreciateScreenLabelPresenter(this) ;
        // If the extra is missing, the three lists stay null and are passed to the adapter as they
        // are.
        RecognitionLevelData recognitionLevelData = (RecognitionLevelData) getIntent().getSerializableExtra("name");
        //Appreciation awardLevel data
        if(recognitionLevelData != null){
            rowTitles = recognitionLevelData.getRowTitles();
            colTitles = recognitionLevelData.getColTitles();
            cells = recognitionLevelData.getCells();
        }
    }

    private void setLayoutRef() {
        //Award Deno data set
        excelPanel = (ExcelPanel) findViewById(R.id.content_container);
        countryRewardDenoAdapter = new CountryRewardDenoAdapter(this);
        excelPanel.setAdapter(countryRewardDenoAdapter);
        // The adapter is attached to the panel before its data is set.
        countryRewardDenoAdapter.setAllData(colTitles, rowTitles, cells);

        setToolBarRef();
    }

    private void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        // Done is labelled but always hidden; cancel is the only toolbar action.
        doneTextView.setVisibility(View.GONE);

        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(appreciateScreenLabelPresenter.getAwardLevelLabel());

    }
}
