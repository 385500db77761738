/*
 * Extends the search-result adapter so each bound row gets a selection background and a tap
 * handler. All selection state lives on the User objects in the list. onBindViewHolder sends taps
 * to onUserClicked. That method deselects, refuses a pick over the limit, routes the pick through
 * validateRewardee, or calls select directly. select is the only place that marks a user selected
 * and refreshes the list. The server success callback and the refusal dialog's OK button both end
 * there.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.ValidateRewardeeRequest;
import com.lanrivel.android.rnr.model.bean.ValidateRewardeeResponse;

import java.util.List;

/**
 * The user search rows of SearchUserViewAdapter, made selectable for SearchUserViewActivityNew.
 * A tap toggles the user's selected flag, which the activity reads when Done is pressed.
 * maxUsers limits the selection (null = no limit; with 1 a new pick replaces the old one). For a
 * multiple-user reward nomination (process 788 with a reward id) each pick is first checked with
 * the server's validateRewardee; a refusal shows the server's message, and a non-mandatory one can
 * still be confirmed.
 */
public class SearchUserViewAdapterNew extends SearchUserViewAdapter {
    /**
     * Process id that turns on a server check of each pick; onUserClicked compares it with
     * rewardProcessIds.
     */
    private static final int MULTIPLE_USER_NOMINATION = 788;

    private final Activity activity;
    /**
     * The list the activity passed in. Selection flags are written on its User objects, so a
     * caller holding the same list reads the choices from them.
     */
    private final List<User> userList;
    /**
     * Only values above 1 are checked as a cap in onUserClicked. A value of 1 is handled in select
     * by clearing the other picks. A value of 0 or below limits nothing.
     */
    private final Integer maxUsers;
    private final int rewardId;
    private final int rewardProcessIds;

    public SearchUserViewAdapterNew(Activity activity, List<User> userList, Integer maxUsers, int rewardId, int rewardProcessIds) {
        super(activity, userList);
        this.activity = activity;
        this.userList = userList;
        this.maxUsers = maxUsers;
        this.rewardId = rewardId;
        this.rewardProcessIds = rewardProcessIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass fills the row first. setOnClickListener below replaces any listener
        // already set on R.id.parent.
        super.onBindViewHolder(holder, position);
        // Final so the listener keeps the user that was bound to this position.
        final User user = userList.get(position);
        View parent = holder.itemView.findViewById(R.id.parent);
        // Rows are recycled, so the colour is set for both states on every bind. Otherwise a
        // reused row could keep a stale highlight.
        parent.setBackgroundColor(ContextCompat.getColor(activity, user.isSelected() ? R.color.light_gray : android.R.color.white));
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserClicked(user);
            }
        });
    }

    private void onUserClicked(User user) {
        // Deselecting always succeeds and skips both the limit and the server check.
        if (user.isSelected()) {
            user.setSelected(false);
            notifyDataSetChanged();
            return;
        }
        // Example: with maxUsers 3 and three users already selected, a fourth tap shows the toast
        // and changes nothing. With maxUsers 1 this check is skipped so select can swap the single
        // choice.
        if (maxUsers != null && maxUsers > 1 && selectedCount() >= maxUsers) {
            Toast.makeText(activity, "You can select up to " + maxUsers + " users", Toast.LENGTH_SHORT).show();
            return;
        }
        // Validation needs both the nomination process and a non-zero reward id. In every other
        // case the pick is applied at once.
        if (rewardProcessIds == MULTIPLE_USER_NOMINATION && rewardId != 0) {
            validateRewardee(user);
        } else {
            select(user);
        }
    }

    /**
     * Counts the flags over the whole list on each call, so the cost grows with the list size.
     */
    private int selectedCount() {
        int count = 0;
        for (User user : userList) {
            if (user.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void select(User user) {
        // With a limit of 1, every user is cleared before the new pick is set. For example,
        // tapping B while A is selected leaves only B selected.
        if (maxUsers != null && maxUsers == 1) {
            for (User other : userList) {
                other.setSelected(false);
            }
        }
        user.setSelected(true);
        // Rebinds every row, so both the cleared and the newly picked backgrounds update.
        notifyDataSetChanged();
    }

    /**
     * Runs asynchronously. The tapped user stays unselected until the server answers, and
     * selection happens only in the callbacks.
     */
    private void validateRewardee(final User user) {
        ValidateRewardeeRequest request = new ValidateRewardeeRequest();
        request.setRewardId((long) rewardId);
        request.setRewardee(user.getUserId());
        Request validateRequest = ApiExecutor.build(activity, 4103, new ResponseCallback<ValidateRewardeeResponse>() {
            @Override
            public void onSuccess(ValidateRewardeeResponse response, int status) {
                select(user);
            }

            @Override
            public void onFailed(int errorType, String message) {
                // The failure body may be JSON carrying the server's refusal. Any parse error is
                // swallowed and leaves result null.
                ValidateRewardeeResponse result = null;
                try {
                    result = new Gson().fromJson(message, ValidateRewardeeResponse.class);
                } catch (Exception ignored) {
                }
                // Uses the shared error handling when errorType is 1001, when the body did not
                // parse, or when it has no message. Only a parsed refusal with a message reaches
                // the dialog.
                if (errorType == 1001 || result == null || result.getMessage() == null) {
                    RestClient.handleErrorResponse(activity, errorType, message);
                } else if (!activity.isFinishing()) {
                    showRefusal(user, result);
                }
            }
        });
        validateRequest.withQuery(request);
        validateRequest.execute();
    }

    /**
     * A mandatory refusal only informs; otherwise OK selects the user anyway.
     */
    private void showRefusal(final User user, final ValidateRewardeeResponse result) {
        // Not cancelable, so the dialog can only be closed with one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(result.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!result.isMandatory()) {
                            select(user);
                        }
                    }
                });
        // Only a non-mandatory refusal gets Cancel, which closes the dialog without selecting. A
        // mandatory one offers just OK.
        if (!result.isMandatory()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
