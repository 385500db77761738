/*
 * Shows a list of NominationFormQuestion objects as a RecyclerView form and writes the user's
 * answers back into those same objects. getItemViewType returns each question's own type code, and
 * onCreateViewHolder maps that code to a row layout and holder class. Each holder's constructor
 * attaches its input listener once. At event time the listener finds its question through
 * getAdapterPosition and stores the text, date, rating or spinner choice on it. onBindViewHolder
 * goes the other way and copies the stored answer from the question into the recycled views, so
 * the question list is the only place form state is kept.
 */
package com.lanrivel.android.rnr.nomination_form;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NominationQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NominationQuestionsAdapter";
    /**
     * The caller's list is kept by reference, not copied, so answers written here are visible to
     * whoever passed it in; getItemCount and getItemViewType read it live.
     */
    private List<NominationFormQuestion> nominationFormQuestionList;
    /**
     * Used as the Context for hints, the date dialog, nested layout managers and the option
     * adapters.
     */
    private Activity activity;

    public NominationQuestionsAdapter(Activity activity, List<NominationFormQuestion> questionList) {
        this.activity = activity;
        nominationFormQuestionList = questionList;
    }

    /**
     * Row for type codes 49 and 57, and the fallback for any code onCreateViewHolder does not
     * list.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView questionLabel;
        private EditText ansTextArea;

        public TextViewHolder(View view) {
            super(view);
            ansTextArea = view.findViewById(R.id.text_ans);
            questionLabel = view.findViewById(R.id.question);
            ansTextArea.setHint(NominationFormValidationMessage.getEnterHereLabel(activity));
            // The watcher is attached once per holder, not per bind, and looks the question up at
            // event time, so a recycled holder writes into whichever question it is currently
            // showing.
            ansTextArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start,
                                          int before, int count) {
                    NominationFormQuestion question = nominationFormQuestionList.get(getAdapterPosition());
                    if (question != null) {
                        if (text != null) {
                            question.setTextMessage(text.toString());
                        } else {
                            question.setTextMessage(null);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable text) {
                }
            });

            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
            Utils.setPoppinsRegularOnEditText(ansTextArea);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        NominationFormQuestion question = nominationFormQuestionList.get(position);
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // Every branch below uses the same label rule: mandatory questions go through
            // addAstrictAtEndOfString, and the others are rendered through Utils.fromHtml.
            if (question.isMandatoryInd()) {
                textViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(question.getName()));
            } else {
                textViewHolder.questionLabel.setText(Utils.fromHtml(question.getName() + ""));
            }
            // Filters are cleared before setText, so a length limit left over from the question
            // this view showed before cannot truncate this question's stored text; this question's
            // own limit is installed afterwards.
            textViewHolder.ansTextArea.setFilters(new InputFilter[0]);
            if (question.getTextMessage() != null) {
                textViewHolder.ansTextArea.setText(question.getTextMessage());
            } else {
                textViewHolder.ansTextArea.setText("");
            }

            // A null or 0 max length means no limit. For example, 200 installs LengthFilter(200),
            // which stops further typing at 200 characters.
            if (question.getMaxLength() != null && question.getMaxLength() != 0) {
                textViewHolder.ansTextArea.setFilters(new InputFilter[]{new
                        InputFilter.LengthFilter(question.getMaxLength())});
            }
        } else if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            if (question.isMandatoryInd()) {
                radioViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(question.getName()));
            } else {
                radioViewHolder.questionLabel.setText(Utils.fromHtml(question.getName() + ""));
            }
            if (question.getValues() != null && !question.getValues().isEmpty()) {
                // A new option adapter is built on each bind, and is given code 53 (the radio view
                // type) so it can tell radio rows from checkbox rows, which use 54.
                NominationQOptionAdapter optionAdapter = new NominationQOptionAdapter(activity, question.getValues(), 53);
                radioViewHolder.optionsRecycleView.setAdapter(optionAdapter);
            }
        } else if (holder instanceof DropdownViewHolder) {
            DropdownViewHolder dropdownViewHolder = (DropdownViewHolder) holder;
            if (question.isMandatoryInd()) {
                dropdownViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(question.getName()));
            } else {
                dropdownViewHolder.questionLabel.setText(Utils.fromHtml(question.getName() + ""));
            }

            if (question.getValues() != null && !question.getValues().isEmpty()) {
                // Entry 0 of the values list is overwritten in place with the placeholder text on
                // every bind, so the first value is always shown as the prompt rather than as a
                // real option.
                question.getValues().set(0, NominationFormValidationMessage.getPleaseSelectValueForSpinner(activity));
                NominationQuestionSpinnerAdapter optionAdapter = new NominationQuestionSpinnerAdapter(activity, question.getValues());
                dropdownViewHolder.spinner.setAdapter(optionAdapter);
                // Only a selected index above 0 is restored. Null (nothing selected) or 0 leaves
                // the spinner on the placeholder. For example, with [placeholder, A, B] and B
                // selected, pos is 2.
                Integer pos = getSelectedValuePosition(question.getValues());
                if (pos != null && pos > 0) {
                    dropdownViewHolder.spinner.setSelection(pos);
                }

            }
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // The date-range hint is appended to the question name only when the helper returns
            // non-null.
            String label = NominationFormValidationMessage.getDateRangeValidateMessageLabel(question, activity);
            String labeltext = question.getName();
            if (label != null) {
                labeltext += label;
            }
            if (question.isMandatoryInd()) {
                dateViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(labeltext));
            } else {
                dateViewHolder.questionLabel.setText(Utils.fromHtml(labeltext + ""));
            }
            if (question.getInputDate() != null) {
                // Stored dates use the full timestamp pattern with milliseconds and zone, and are
                // converted to dd/MM/yyyy for display.
                String date = IDateUtils.getDateStringObjectFromString(question.getInputDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
                if (date != null) {
                    dateViewHolder.date.setText(date);
                }
            } else {
                dateViewHolder.date.setText("");
            }
        } else if (holder instanceof RatingViewHolder) {
            RatingViewHolder ratingViewHolder = (RatingViewHolder) holder;
            if (question.isMandatoryInd()) {
                ratingViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(question.getName()));
            } else {
                ratingViewHolder.questionLabel.setText(Utils.fromHtml(question.getName() + ""));
            }
            // A question with no stored rating shows zero stars, so a recycled bar does not keep
            // the previous question's value.
            if (question.getRating() != null) {
                ratingViewHolder.rating.setRating(question.getRating());
            } else {
                ratingViewHolder.rating.setRating(0);
            }
        } else if (holder instanceof CheckboxViewHolder) {
            CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) holder;
            if (question.isMandatoryInd()) {
                checkboxViewHolder.questionLabel.setText(Utils.addAstrictAtEndOfString(question.getName()));
            } else {
                checkboxViewHolder.questionLabel.setText(Utils.fromHtml(question.getName() + ""));
            }
            if (question.getValues() != null && !question.getValues().isEmpty()) {
                NominationQOptionAdapter optionAdapter = new NominationQOptionAdapter(activity, question.getValues(), 54);
                checkboxViewHolder.optionsRecycleView.setAdapter(optionAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return nominationFormQuestionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The question's type code doubles as the view type, so the codes questions carry must
        // match the cases in onCreateViewHolder.
        return nominationFormQuestionList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Codes 49 and 57 map to the text field, 837 to date, 53 to radio, 786 to rating, 54 to
        // checkbox and 50 to dropdown. Radio and checkbox share one layout but use different
        // holder classes, which is how onBindViewHolder tells them apart.
        switch (viewType) {
            case 49:
            case 57:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ques_label_textfield, parent, false);
                return new TextViewHolder(view1);
            case 837:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.quest_label_date, parent, false);
                return new DateViewHolder(view2);
            case 53:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ques_label_selection, parent, false);
                return new RadioViewHolder(view3);
            case 786:
                View view4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.quest_label_rating, parent, false);
                return new RatingViewHolder(view4);
            case 54:
                View view5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ques_label_selection, parent, false);
                return new CheckboxViewHolder(view5);
            case 50:
                View view6 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.quest_label_spinner, parent, false);
                return new DropdownViewHolder(view6);
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ques_label_textfield, parent, false);
                return new TextViewHolder(view);
        }
    }


    /**
     * Row for code 837: a tap on the date field opens a date picker, and the choice is stored on
     * the question in timestamp form.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private EditText date;
        private TextView questionLabel;


        public DateViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            questionLabel = view.findViewById(R.id.question);
            // The current date is read once when the holder is built, and every dialog opened from
            // this holder starts on that day.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int theyear,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months are 0-based, so monthOfYear is incremented before
                            // formatting; for example, a monthOfYear of 2 is written as month 3.
                            String dateStrin = Constants.numberFormat.format(dayOfMonth) + "/" + Constants.numberFormat.format((monthOfYear + 1)) + "/" + theyear;
                            date.setText(dateStrin);
                            // The display text is converted back to the stored timestamp pattern,
                            // and the question is updated only if that conversion returns
                            // non-null.
                            String date = IDateUtils.getDateStringObjectFromString(dateStrin, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            if (date != null) {
                                NominationFormQuestion question = nominationFormQuestionList.get(getAdapterPosition());
                                question.setInputDate(date);
                            }
                        }
                    }).show();
                }
            });
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
            Utils.setPoppinsRegularOnEditText(date);
        }

        /**
         * Builds the picker with the adapter's activity as its context and the given starting
         * date; the caller is responsible for showing it.
         */
        protected Dialog createDatePicker(int year, int month, int day,
                                          DatePickerDialog.OnDateSetListener listner) {
            return new DatePickerDialog(activity, listner, year, month, day);

        }
    }


    /**
     * Row for code 786; changes on the rating bar are copied to the question at the holder's
     * current position.
     */
    public class RatingViewHolder extends RecyclerView.ViewHolder {
        private RatingBar rating;
        private TextView questionLabel;

        public RatingViewHolder(View view) {
            super(view);
            rating = view.findViewById(R.id.rating);
            questionLabel = view.findViewById(R.id.question);
            rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
                    if (nominationFormQuestionList.get(getAdapterPosition()) != null) {
                        // The float rating is cast to long, which drops the fraction, so 3.5 stars
                        // is stored as 3.
                        nominationFormQuestionList.get(getAdapterPosition()).setRating((long) ratingValue);
                    }
                }
            });
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
        }
    }

    /**
     * Row for code 54. The nested list gets its own vertical LinearLayoutManager, and its adapter
     * is supplied later in onBindViewHolder.
     */
    public class CheckboxViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView optionsRecycleView;
        private TextView questionLabel;

        public CheckboxViewHolder(View view) {
            super(view);
            optionsRecycleView = view.findViewById(R.id.options_recycle_view);
            optionsRecycleView.setLayoutManager(new LinearLayoutManager(activity));
            questionLabel = view.findViewById(R.id.question);
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
        }
    }

    /**
     * Row for code 53. It is built the same way as the checkbox row, but bind gives its option
     * adapter code 53.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView optionsRecycleView;
        private TextView questionLabel;

        public RadioViewHolder(View view) {
            super(view);
            optionsRecycleView = view.findViewById(R.id.options_recycle_view);
            optionsRecycleView.setLayoutManager(new LinearLayoutManager(activity));
            questionLabel = view.findViewById(R.id.question);
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
        }
    }

    /**
     * Row for code 50; a spinner selection marks that value as the question's single selected
     * value.
     */
    public class DropdownViewHolder extends RecyclerView.ViewHolder {
        private AppCompatSpinner spinner;
        private TextView questionLabel;

        public DropdownViewHolder(View aview) {
            super(aview);
            spinner = aview.findViewById(R.id.spinner);
            questionLabel = aview.findViewById(R.id.question);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int i, long l) {
                    NominationFormQuestion question = nominationFormQuestionList.get(getAdapterPosition());
                    // A selection is recorded only when the chosen entry exists and has a non-null
                    // id.
                    if (question != null && question.getValues() != null && !question.getValues().isEmpty() && question.getValues().get(i) != null && question.getValues().get(i).getId() != null) {
                        // Passes the option index and this row's adapter position, in that order.
                        setSelectedAndunselectedOtherOptions(i, getAdapterPosition());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            List<TextView> textViews = new ArrayList<>();
            textViews.add(questionLabel);
            Utils.setPoppinsMedium(textViews);
        }
    }


    /**
     * Returns the index of the first selected value. It returns null for a null or empty list, or
     * when nothing is selected; for example, [x, y selected, z] gives 1.
     */
    private Integer getSelectedValuePosition(List<NominationFormQuestion.Values> values) {
        if (values != null && !values.isEmpty()) {
            for (int i = 0; i < values.size(); i++) {
                NominationFormQuestion.Values v = values.get(i);
                if (v != null && v.isSelected()) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * position is the option index and pos is the question's row. After the call the chosen option
     * is the only selected value in that question's list.
     */
    private void setSelectedAndunselectedOtherOptions(int position, int pos) {
        List<NominationFormQuestion.Values> values = nominationFormQuestionList.get(pos).getValues();
        if (values != null && !values.isEmpty()) {
            NominationFormQuestion.Values v = values.get(position);
            v.setSelected(true);
            // Set other values to unselect
            for (int i = 0; i < values.size(); i++) {
                if (i != position) {
                    values.get(i).setSelected(false);
                }
            }
        }
    }

}
