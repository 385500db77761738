/*
 * Shows each option of a choice question as a row with its name and a status icon, and changes the
 * selection on tap. The adapter keeps the caller's list rather than a copy, and taps flip
 * isSelected on those same Values objects. Code that reads the question's values afterwards, such
 * as the validation and request builders, therefore sees the new selection. selectionType sets the
 * mode: 54 toggles each row independently with checkbox icons, and any other value acts as single
 * choice with tick icons. After each tap, every row is redrawn so the icons match the flags.
 */
package com.lanrivel.android.rnr.nomination_form;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is for displaying selectable text option in nomination form.
 */

public class NominationQOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = NominationQOptionAdapter.class.getSimpleName();
  private Activity activity;
  private List<NominationFormQuestion.Values> optionList;
  /**
   * Question type number; it is only compared with 54.
   */
  private int selectionType;

  public NominationQOptionAdapter(Activity activity, List<NominationFormQuestion.Values> optionList, int selectionType) {
    this.activity = activity;
    this.optionList = optionList;
    this.selectionType = selectionType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.question_status, parent, false);
    return new SimpleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SimpleViewHolder holder1 = (SimpleViewHolder) holder;
    holder1.questionStatusText.setText(optionList.get(position).getName());
    setQuestionAnsStatus(holder1.questionStatusImage, optionList.get(position).isSelected());
  }

  @Override
  public int getItemCount() {
    return optionList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Each option id is used as a view type, so rows are recycled only between options that share
    // an id; onCreateViewHolder ignores the type and inflates the same layout.
    return optionList.get(position).getId();
  }

  private void setQuestionAnsStatus(ImageView imageView, boolean selected) {
    // type 54 allows several options, the others only one
    if (selected) {
      if (selectionType == 54) {
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.outline_check_box_black_48));
      } else {
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gray_tick));
      }
    } else {
      if (selectionType == 54) {
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.outline_check_box_outline_blank_black_48));
      } else {
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gray_untick));
      }
    }
  }
  
  /**
   * Clears every option except the one at position; it is called only in single-choice mode.
   */
  private void unselectedOtherOptions(int position) {
    for (int i = 0; i < optionList.size(); i++) {
      if (i != position) {
        optionList.get(i).setSelected(false);
      }
    }
  }

  /**
   * A ViewHolder for displaying one selectable option.
   */

  public class SimpleViewHolder extends RecyclerView.ViewHolder {
    private ImageView questionStatusImage;
    private TextView questionStatusText;

    public SimpleViewHolder(View itemView) {
      super(itemView);
      questionStatusImage = itemView.findViewById(R.id.question_selection_status);
      questionStatusText = itemView.findViewById(R.id.question_option_text);
      itemView.findViewById(R.id.quiz_question_parent).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // NO_POSITION means the row is no longer bound to an item, for example while it is being
          // removed, so the tap is ignored.
          int position = getAdapterPosition();
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          NominationFormQuestion.Values values = optionList.get(position);
          if (values != null) {
            if (selectionType == 54) {
              values.setSelected(!values.isSelected());
            } else {
              // In single-choice mode, tapping the selected option clears it and leaves nothing
              // selected. Tapping any other option selects it and clears all the rest.
              if (values.isSelected()) {
                values.setSelected(!values.isSelected());
              } else {
                values.setSelected(!values.isSelected());
                unselectedOtherOptions(getAdapterPosition());
              }
            }
            // A full redraw is needed because a single-choice tap can change rows other than the
            // tapped one.
            notifyDataSetChanged();
          }
        }
      });
      
      // The regular typeface is applied once, when the holder is created, not on every bind.
      List<TextView> textViewList = new ArrayList<>();
      textViewList.add(questionStatusText);
      Utils.setPoppinsRegular(textViewList);
    }
  }
}
