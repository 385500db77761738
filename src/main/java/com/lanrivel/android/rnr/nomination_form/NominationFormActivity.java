/*
 * Shows the nomination form questions of a reward passed in through the intent and hands the
 * reward back to the caller. onCreate reads the reward, takes its question list, then wires the
 * toolbar and the list. Done runs the mandatory-question check and returns the reward with
 * RESULT_OK only when that check passes, while Cancel returns RESULT_CANCELED.
 */
package com.lanrivel.android.rnr.nomination_form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.RewardDetails;

import java.util.List;

public class NominationFormActivity extends AppCompatActivity {

    private RewardDetails.RewardBean reward;
    private List<NominationFormQuestion> nominationFormQuestionList;
    private static String TAG = "NominationFormActivity";
    private CommonScreenLabelPresenter commonScreenLabelPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noomination_form_layout);
        // The presenter must exist before setLayoutRef, because setToolBarRef reads the Cancel and
        // Done labels from it.
        initPresenter();
        // The reward comes in and goes out under the same "name" extra; when it is missing, the
        // question list stays null and the list gets no adapter.
        reward = (RewardDetails.RewardBean) getIntent().getSerializableExtra("name");
        if (reward != null) {
            nominationFormQuestionList = reward.getNominationFormFields();
        }

        setLayoutRef();
    }


    /**
     * Initiating the presenter which is responsible to list down the common labels used in various Module
     */
    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);

    }

    private void setToolBarRef() {
        final TextView cancelView = (TextView) findViewById(R.id.cancel_text_view);
        cancelView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the edited answers and returns RESULT_CANCELED without the reward.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        final TextView doneTxt = (TextView) findViewById(R.id.done_text_view);
        doneTxt.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null message means every mandatory question is answered; any other value is
                // the text to show, and the screen stays open.
                String message = NominationFormValidationMessage.isAllMandatoryQuesAnswered(nominationFormQuestionList, NominationFormActivity.this);
                if (message != null) {
                    Toast.makeText(NominationFormActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    saveAndFinishActivity();
                }

            }
        });

        TextView screenTitleTxt = (TextView) findViewById(R.id.screen_title_text_view);
        String screenTitleString = NominationFormValidationMessage.getScreenTitle(this);
        screenTitleTxt.setText(screenTitleString);

    }

    private void saveAndFinishActivity() {
        Intent intent = new Intent();
        // Sends back the reward held since onCreate, under the key it arrived with, for the caller
        // to read from its activity result.
        intent.putExtra("name", reward);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setLayoutRef() {

        setToolBarRef();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A null or empty list leaves the RecyclerView without an adapter, so the form shows
        // nothing rather than failing.
        if (nominationFormQuestionList != null && !nominationFormQuestionList.isEmpty()) {
            NominationQuestionsAdapter adapter = new NominationQuestionsAdapter(this, nominationFormQuestionList);
            recyclerView.setAdapter(adapter);
        }

    }
}
