/*
 * Binds a list of NewFeed items, each holding a Quiz, to cards that show the sender's image, the
 * quiz name, how long ago it started, the topic, the description and an open or closed badge. The
 * static quizStatus is also used by QuizDetailsActivity. It compares a validity timestamp with the
 * start of today. Tapping a card passes that item's Quiz under the extra "quiz" to
 * QuizDetailsActivity, with a shared-element transition on the name view.
 */
package com.lanrivel.android.rnr.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.QuizScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides quiz feed items to a RecyclerView.
 */
public class QuizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the log tag when the date in quizStatus fails to parse.
     */
    private static final String TAG = "QuizListAdapter";
    private ImageLoader imageLoader;
    private Activity activity;
    private List<NewFeed> quizList;
    private QuizScreenLabelPresenter quizScreenLabelPresenter;

    /**
     * The list is stored as given, so item counts and bindings follow that list object. The image
     * loader comes from the Volley controller's shared instance.
     */
    public QuizListAdapter(Activity activity, List<NewFeed> quizList) {
        this.activity = activity;
        this.quizList = quizList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        quizScreenLabelPresenter = new QuizScreenLabelPresenter(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz, parent, false);
        return new SimpleViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When an item has no Quiz, nothing is bound and the card keeps the text from its layout.
        Quiz quiz = quizList.get(position).getQuiz();
        NewFeed newFeed = quizList.get(position);
        SimpleViewHolder vh = ((SimpleViewHolder) holder);
        if (quiz != null) {
            if (newFeed.getFrom() != null) {
                // Only the URL is null-checked here. The sender's image object is read without a
                // check.
                if(newFeed.getFrom().getImage().getUrl()!=null)
                vh.quizImage.setImageUrl("" + newFeed.getFrom().getImage().getUrl(), imageLoader);
            }
            if (quiz.getName() != null)
                vh.quizName.setText("" + quiz.getName());
            if (newFeed.getStartDate() != null)
                vh.quizDate.setText("" + timeAgo(IDateUtils.getConvertStringToLongDate(newFeed.getStartDate())));
            String quizStus = quizStatus(activity, IDateUtils.getConvertStringToLongDate(quiz.getValidDate()));
            // Same open/closed rule as the details screen, shown here as a background drawable
            // instead of a text colour.
            if (quizStus.equalsIgnoreCase(activity.getString(R.string.open))) {
                vh.quizStatus.setText(quizScreenLabelPresenter.getQuizStatusOpenLabel());
            } else {
                vh.quizStatus.setText(quizScreenLabelPresenter.getQuizStatusClosedLabel());
            }
            if (quizStus.equalsIgnoreCase(activity.getString(R.string.closed))) {
                vh.quizStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_close));
            } else {
                vh.quizStatus.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_open));
            }
            if (quiz.getTopic() != null)
                vh.quizTopic.setText("" + Utils.fromHtml(quiz.getTopic()));
            if (quiz.getDescription() != null)
                vh.quizDesc.setText("" + Utils.fromHtml(quiz.getDescription()));

        }

    }


    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return quizList.size();
    }

    private String timeAgo(Long date) {
        // Seconds resolution with abbreviated relative output. A start three hours before now
        // gives a short "3 hours ago"-style string, and a future date gives an "in ..." form.
        return "" + DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * A null validity date counts as open. Otherwise today's date is formatted as dd-MM-yyyy and
     * parsed back, which gives today's midnight in the default time zone. The quiz is open when
     * its timestamp is at or after that midnight. A parse failure is logged and counts as closed.
     */
    public static String quizStatus(Context context, Long validDate) {
        // is today within the range?
        if (validDate != null) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String currentDateStr = sdf.format(new Date());

            try {
                // For example, a validity timestamp of 00:00 today equals the midnight value and
                // counts as open. A timestamp of 23:59 yesterday is smaller and counts as closed.
                if (validDate.compareTo(sdf.parse(currentDateStr).getTime()) >= 0) {
                    return context.getString(R.string.open);
                } else {
                    return context.getString(R.string.closed);
                }
            } catch (ParseException e) {
                Logger.e(TAG, e.toString());
                return context.getString(R.string.closed);
            }
        } else {
            return context.getString(R.string.open);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. A card left unbound for a null Quiz therefore never shows another item's data.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView quizImage;
        TextView quizName;
        TextView quizDate;
        TextView quizTopic;
        TextView quizDesc;
        Button quizStatus;
        View parent;

        /**
         * Views are looked up and typefaces applied once per holder, not on every bind.
         */
        public SimpleViewHolder(View itemView) {
            super(itemView);
            quizImage = itemView.findViewById(R.id.image_name);
            quizName = itemView.findViewById(R.id.name);
            quizDate = itemView.findViewById(R.id.date);
            quizTopic = itemView.findViewById(R.id.topic);
            quizDesc = itemView.findViewById(R.id.quiz_desc);
            quizStatus = itemView.findViewById(R.id.quiz_status);

            parent = itemView.findViewById(R.id.parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position can be NO_POSITION while an item is being removed or before the
                    // next layout pass; such taps are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(activity, QuizDetailsActivity.class);
                    // The Quiz is read again at tap time from the current position, so it follows
                    // any change to the list since the card was bound.
                    intent.putExtra("quiz", (quizList.get(getAdapterPosition())).getQuiz());
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(activity,
                                    new Pair<View, String>(quizName, activity.getString(R.string.animate)));
                    ContextCompat.startActivity(activity, intent, options.toBundle());
                }

            });

            // The name and the status button get the regular typeface; the topic, date and
            // description get the medium typeface.
            List<TextView> tvlist = new ArrayList<>();
            tvlist.add(quizName);

            List<TextView> tvlist2 = new ArrayList<>();
            tvlist2.add(quizTopic);
            tvlist2.add(quizDate);
            tvlist2.add(quizDesc);
            Utils.setPoppinsRegular(tvlist);
            Utils.setPoppinsMedium(tvlist2);
            Utils.setPoppinsRegular(quizStatus);
        }


    }

}
