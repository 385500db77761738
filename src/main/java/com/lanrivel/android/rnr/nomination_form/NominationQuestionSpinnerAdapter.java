/*
 * Supplies spinner rows for a question's options, each a single text view that shows the option's
 * name. The list passed in is read directly, so positions map one to one onto it, and item ids and
 * view types are simply the position. Rows are reused through a holder stored in the view tag, so
 * inflation and font setup happen only when no recycled view is supplied.
 */
package com.lanrivel.android.rnr.nomination_form;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter for displaying spinner in nomination form.
 */

public class NominationQuestionSpinnerAdapter extends BaseAdapter {
  private static final String TAG = NominationQuestionSpinnerAdapter.class.getSimpleName();
  private Activity activity;
  private List<NominationFormQuestion.Values> optionList;

  public NominationQuestionSpinnerAdapter(Activity activity, List<NominationFormQuestion.Values> optionList) {
    this.activity = activity;
    this.optionList = optionList;
  }

  @Override
  public int getCount() {
    return optionList.size();
  }

  @Override
  public Object getItem(int position) {
    return optionList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so it identifies an option only while the list order stays
    // unchanged.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater mInflater = LayoutInflater.from(activity);
    SimpleViewHolder viewHolder = null;
    View view = null;
    // A new row is inflated and its holder stored in the tag; a recycled row gets its holder back
    // from the tag and only its text is replaced.
    if (convertView == null) {
      viewHolder = new SimpleViewHolder();
      view = mInflater.inflate(R.layout.nomination_quesion_spinner, parent, false);
      viewHolder.option = view.findViewById(R.id.option);
      view.setTag(viewHolder);
      
      List<TextView> textViewList = new ArrayList<>();
      textViewList.add(viewHolder.option);
      Utils.setPoppinsRegular(textViewList);
    } else {
      viewHolder = (SimpleViewHolder) convertView.getTag();
      view = convertView;
    }
    viewHolder.option.setText(optionList.get(position).getName());
    return view;
  }

  public static class SimpleViewHolder {
    TextView option;
  }
}
