/*
 * Binds each Survey to a row showing its banner, name, relative expiry time, topic, description
 * and a coloured status label. It holds the same list instance as SurveyListActivity and only
 * reads it, so the activity is responsible for adding rows and notifying the adapter. Tapping a
 * row opens SurveyQuestionActivity for result only when canUserOpenSurvey allows it, passing the
 * survey id and secret key. The request code used there is the one SurveyListActivity checks to
 * reload its list.
 */
package com.lanrivel.android.rnr.survey;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.Survey;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The click listener is set once per holder, so it looks up the current adapter position at
     * click time rather than keeping the position it was bound with.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView surveyImage;
        TextView surveyName;
        TextView surveyDate;
        TextView surveyTopic;
        TextView surveyDesc;
        TextView surveyStatus;
        View parent;

        public SimpleViewHolder(View view) {
            super(view);
            surveyImage = view.findViewById(R.id.image_name);
            surveyName = view.findViewById(R.id.name);
            surveyDate = view.findViewById(R.id.date);
            surveyTopic = view.findViewById(R.id.topic);
            surveyDesc = view.findViewById(R.id.desc);
            surveyStatus = view.findViewById(R.id.status);
            parent = view.findViewById(R.id.parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder whose item was removed or not yet laid out has no position, and
                    // indexing the list with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Closed and completed surveys are shown but do not open.
                    if (canUserOpenSurvey(surveyList.get(getAdapterPosition()))) {
                        Intent intent = new Intent(activity, SurveyQuestionActivity.class);
                        intent.putExtra("survey", surveyList.get(getAdapterPosition()).getId());
                        intent.putExtra("access-token", surveyList.get(getAdapterPosition()).getSecretKey());
                        // Started through the activity so its onActivityResult receives the result
                        // with this request code.
                        activity.startActivityForResult(intent, SUCCESSFULLY_SUBMITED_SURVEY_RESPONSE_CODE);
                    }
                }
            });
            // Fonts are applied once when the holder is created, not on each bind.
            List<TextView> mediumTypeViews = new ArrayList<>();
            mediumTypeViews.add(surveyName);
            Utils.setPoppinsMedium(mediumTypeViews);
            List<TextView> regularTypeViews = new ArrayList<>();
            regularTypeViews.add(surveyTopic);
            regularTypeViews.add(surveyDate);
            regularTypeViews.add(surveyDesc);
            regularTypeViews.add(surveyStatus);
            Utils.setPoppinsRegular(regularTypeViews);
        }
    }

    /**
     * Shared request code, read by SurveyListActivity.onActivityResult.
     */
    public static int SUCCESSFULLY_SUBMITED_SURVEY_RESPONSE_CODE = 101;
    private static final String TAG = "SurveyListAdapter";
    /**
     * Same instance as the activity's list; the adapter never changes it.
     */
    private List<Survey> surveyList;
    private ImageLoader imageLoader;
    private Activity activity;

    private SurveyScreenLabelPresenter surveyScreenLabelPresenter;


    public SurveyListAdapter(Activity activity, List<Survey> surveyList) {
        this.activity = activity;
        this.surveyList = surveyList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        // The label presenter is made once here, so the adapter must be rebuilt to pick up labels
        // stored later.
        surveyScreenLabelPresenter = new SurveyScreenLabelPresenter(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A null entry is skipped, leaving the holder showing whatever it was last bound with.
        final Survey singleSurvey = surveyList.get(position);

        final SimpleViewHolder itemHolder = (SimpleViewHolder) holder;
        if (singleSurvey != null) {

            if (singleSurvey.getBannerImg() != null) {
                // The stored banner value gets "https:" prepended before Volley loads it.
                String imageAdd = "https:" + singleSurvey.getBannerImg();
                itemHolder.surveyImage.setImageUrl(imageAdd, imageLoader);
                itemHolder.surveyImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.surveyImage.setVisibility(View.GONE);
            }

            if (singleSurvey.getName() != null) {
                itemHolder.surveyName.setText(singleSurvey.getName() + "");
            } else {
                itemHolder.surveyName.setText("");
            }
            if (singleSurvey.getExpiryDate() != null) {
                // The expiry string is converted to epoch milliseconds and then to relative text.
                itemHolder.surveyDate.setText(timeAgo(IDateUtils.getConvertStringToLongDate(singleSurvey.getExpiryDate())) + "");
            } else {
                itemHolder.surveyDate.setText("");
            }
            String status = surveyStatus(singleSurvey, surveyScreenLabelPresenter);
            itemHolder.surveyStatus.setText(status);
            // Closed surveys get red status text; every other status, including completed, is
            // green.
            if (singleSurvey.getSurveyClosedInd()) {
                itemHolder.surveyStatus.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
            } else {
                itemHolder.surveyStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_complete));
            }

            if (singleSurvey.getTopic() != null) {
                // Topic and description are parsed as HTML and converted back to text for display.
                itemHolder.surveyTopic.setText(Utils.fromHtml(singleSurvey.getTopic()) + "");
            } else {
                itemHolder.surveyTopic.setText("");
            }
            if (singleSurvey.getDescription() != null) {
                itemHolder.surveyDesc.setText(Utils.fromHtml(singleSurvey.getDescription()) + "");
            } else {
                itemHolder.surveyDesc.setText("");
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    /**
     * Formats a time relative to now, such as "in 3 days" or "2 hours ago", with seconds as the
     * smallest unit and abbreviated month names for older dates.
     */
    private String timeAgo(Long data) {
        return DateUtils.getRelativeTimeSpanString(data, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH) + "";
    }

    // Completion status codes: 98 = completed, 97 = incomplete, 96 = new
    private static String surveyStatus(Survey survey, SurveyScreenLabelPresenter surveyScreenLabelPresenter) {
        // The closed flag takes precedence over the completion status; a null survey or an unknown
        // status code gives an empty label.
        if (survey != null) {
            if (survey.getSurveyClosedInd()) {
                return surveyScreenLabelPresenter.getClosedLabel();
            } else if (survey.getCompletionStatus() == 98L) {
                return surveyScreenLabelPresenter.getCompletedLabel();
            } else if (survey.getCompletionStatus() == 97L) {
                return surveyScreenLabelPresenter.getIncompleteLabel();
            } else if (survey.getCompletionStatus() == 96L) {
                return surveyScreenLabelPresenter.getNewSurveyLabel();
            }
        }
        return "";
    }

    /**
     * Only incomplete and new surveys that are not closed can be opened; a closed flag wins over
     * the status, and null or unknown codes are refused.
     */
    private static boolean canUserOpenSurvey(Survey survey) {
        if (survey != null) {
            if (survey.getSurveyClosedInd()) {
                return false;
            } else if (survey.getCompletionStatus() == 98L) {
                return false;
            } else if (survey.getCompletionStatus() == 97L) {
                return true;
            } else if (survey.getCompletionStatus() == 96L) {
                return true;
            }
        }
        return false;
    }

}
