/*
 * RecyclerView adapter that edits a caller-owned list of AddedPollQuestion entries in place, with
 * one poll_questions row per entry. Binding sets each row's controls from the entry's question,
 * shared link and attachment flag. Text watchers write typed text back into the same list, so that
 * list is the state the caller later reads. The add and remove buttons grow or shrink the list and
 * redraw every row with notifyDataSetChanged. The public error methods reach into the row
 * currently laid out at a given adapter position to set or clear TextInputLayout errors.
 */
package com.lanrivel.android.rnr.poll;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.PollScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.AddedPollQuestion;
import com.lanrivel.android.rnr.util.Logger;

import java.util.List;

public class PollQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor, so adds, removes and text edits change the caller's
     * list directly.
     */
    private List<AddedPollQuestion> pollQuestionList;
    private Activity activity;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private PollScreenLabelPresenter pollScreenLabelPresenter;

    public PollQuestionAdapter(Activity activity, List<AddedPollQuestion> pollQuestionList) {

        this.activity = activity;
        this.pollQuestionList = pollQuestionList;
        this.pollScreenLabelPresenter=new PollScreenLabelPresenter(activity);
        this.commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);

    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the same position. That keeps the position captured by its listeners and watchers
     * matching the row it shows.
     */
    @Override
    public int getItemViewType(int position) {
        return  position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_questions, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        // 1-based row number used in the hint labels.
        int viewPosition=position+1;

        // Only the last row can show the add button. A sole row shows add but not remove. Any
        // other last row shows remove, and shows add unless the list holds 12 entries. For
        // example, with 3 entries row 2 shows add and remove, while rows 0 and 1 show only remove.
        if(viewPosition==pollQuestionList.size()) {

            if(position==0){

                simpleViewHolder.addImage.setVisibility(View.VISIBLE);
                simpleViewHolder.removeImage.setVisibility(View.GONE);

            }
            else {

                // The limit of 12 is enforced only through this visibility; addQuestion itself
                // does not check the size.
                if(pollQuestionList.size()==12){
                    simpleViewHolder.addImage.setVisibility(View.GONE);
                }
                else {
                    simpleViewHolder.addImage.setVisibility(View.VISIBLE);
                }
                simpleViewHolder.removeImage.setVisibility(View.VISIBLE);

            }

        }
        else {

            simpleViewHolder.addImage.setVisibility(View.GONE);
            simpleViewHolder.removeImage.setVisibility(View.VISIBLE);

        }

        // Click listeners are replaced on every bind, so each one captures the position of the
        // current bind.
        simpleViewHolder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addQuestion();
            }
        });

        simpleViewHolder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal triggers notifyDataSetChanged, which rebinds every row, so the positions
                // captured by the other rows are refreshed.
                removeQuestion(position);
            }
        });

        simpleViewHolder.addAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggling the attachment first clears the link field and the stored link, so a
                // hidden attachment keeps no old URL. Clearing the field can fire the link
                // watcher, and the later setSharedLink(null) leaves the stored value null rather
                // than empty.
                simpleViewHolder.shareUrlEditText.setText("");
                pollQuestionList.get(position).setSharedLink(null);
                pollQuestionList.get(position).setShowAttachment(!pollQuestionList.get(position).isShowAttachment());
                notifyDataSetChanged();
            }
        });

        simpleViewHolder.removeAttachment.setText(commonScreenLabelPresenter.getRemoveLabel());

        // Does the same toggle as addAttachment, so either control hides or shows the link area.
        simpleViewHolder.removeAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                simpleViewHolder.shareUrlEditText.setText("");
                pollQuestionList.get(position).setSharedLink(null);
                pollQuestionList.get(position).setShowAttachment(!pollQuestionList.get(position).isShowAttachment());
                notifyDataSetChanged();

            }
        });

        if(pollQuestionList.get(position).isShowAttachment()){
            simpleViewHolder.attachmentParent.setVisibility(View.VISIBLE);
        }
        else {
            simpleViewHolder.attachmentParent.setVisibility(View.GONE);
        }

        // Null question or link text is shown as an empty field.
        showText(simpleViewHolder.pollQuestionEditText, pollQuestionList.get(position).getQuestion());
        showText(simpleViewHolder.shareUrlEditText, pollQuestionList.get(position).getSharedLink());

        // The {{id}} placeholder becomes the 1-based row number; for example, the third row's
        // hints read 3.
        simpleViewHolder.shareUrlEditParent.setHint(pollScreenLabelPresenter.getLinkHintLabel().replace("{{id}}",String.valueOf(viewPosition)));
        simpleViewHolder.pollOptionsParent.setHint(pollScreenLabelPresenter.getOptionHintLabel().replace("{{id}}",String.valueOf(viewPosition)));
        // The watchers write edits back into the entry at this position.
        setListenerOnEditText(simpleViewHolder,position);

    }

    @Override
    public int getItemCount() {
        return pollQuestionList.size();
    }

    /**
     * Caches the row's child views once, so binding doesn't look them up again.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView removeAttachment;
        private View addImage,addAttachment,removeImage,attachmentParent;
        private EditText shareUrlEditText, pollQuestionEditText;
        private TextInputLayout shareUrlEditParent,pollOptionsParent;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            attachmentParent=itemView.findViewById(R.id.attachment_parent);
            removeAttachment = itemView.findViewById(R.id.remove_attachment);
            shareUrlEditParent = itemView.findViewById(R.id.share_url_edit_parent);
            pollOptionsParent = itemView.findViewById(R.id.poll_options_parent);
            addImage = itemView.findViewById(R.id.add_question_image);
            removeImage = itemView.findViewById(R.id.remove_question_image);
            addAttachment = itemView.findViewById(R.id.add_attachment_image);
            pollQuestionEditText = itemView.findViewById(R.id.options);
            shareUrlEditText = itemView.findViewById(R.id.share_url_edit);

        }
    }

    /**
     * Removes by index and redraws every row, because every later row's position shifts down by
     * one.
     */
    private void removeQuestion(int position){

        pollQuestionList.remove(position);
        notifyDataSetChanged();

    }

    /**
     * Appends a blank entry at the end, which becomes the new last row holding the add button.
     */
    private void addQuestion(){

        AddedPollQuestion addedPollQuestion=new AddedPollQuestion();
        pollQuestionList.add(addedPollQuestion);
        notifyDataSetChanged();

    }

    /**
     * Sets the text only when it differs, so rebinding an unchanged row doesn't replace the
     * field's content or fire its watchers again.
     */
    private void showText(EditText editText, String text){
        String shown = text == null ? "" : text;
        if(!shown.contentEquals(editText.getText())){
            editText.setText(shown);
        }
    }

    private void setListenerOnEditText(final SimpleViewHolder simpleViewHolder, final int position){

        simpleViewHolder.shareUrlEditText.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
                        Logger.d("setListenerOnEditText","CharSequence");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                        Logger.d("addTextChangedListener","onTextChanged");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text cleared by the user is stored as an empty string, not null.
                        pollQuestionList.get(position).setSharedLink(s.toString());
                    }

                });

        simpleViewHolder.pollQuestionEditText.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
                        Logger.d("pollQuestionEditText","beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                        Logger.d("addTextChangedListener","beforeTextChanged");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the entry's question in step with every edit, so the caller reads
                        // the current text from the list.
                        pollQuestionList.get(position).setQuestion(s.toString());
                    }

                });

    }

    /**
     * The row at this position must currently be laid out, because
     * findViewHolderForAdapterPosition returns null for rows that aren't, and the holder is used
     * here without a null check. The error is set on the view only, not on the list entry.
     */
    public void setUrlErrorMessage(String errorMessage,int position,RecyclerView recyclerView) {

        RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(position);
        View view=viewHolder.itemView;
        TextInputLayout shareUrlEditParent = view.findViewById(R.id.share_url_edit_parent);
        shareUrlEditParent.setError(errorMessage);

    }

    /**
     * Same precondition as setUrlErrorMessage; passing null removes the error shown on the link
     * field.
     */
    public void clearUrlError(int position,RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(position);
        View view=viewHolder.itemView;
        TextInputLayout shareUrlEditParent = view.findViewById(R.id.share_url_edit_parent);
        shareUrlEditParent.setError(null);

    }

    /**
     * Shows the error on the question field's layout, which has the id poll_options_parent; the
     * row must be laid out.
     */
    public void setPollOptionErrorMessage(String errorMessage,int position,RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(position);
        View view=viewHolder.itemView;
        TextInputLayout parent = view.findViewById(R.id.poll_options_parent);
        parent.setError(errorMessage);

    }
    /**
     * Passing null removes the error from the question field's layout; the row must be laid out.
     */
    public void clearPollOptionErrorMessage(int position,RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(position);
        View view=viewHolder.itemView;
        TextInputLayout parent = view.findViewById(R.id.poll_options_parent);
        parent.setError(null);

    }

}
