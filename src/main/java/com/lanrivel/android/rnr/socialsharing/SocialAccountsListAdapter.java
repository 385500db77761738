/*
 * Binds each social account to a row showing its name, icon and connected state, and turns taps on
 * the row's button into connect or disconnect flows. The list is the one the activity owns, so
 * status changes made here or there show after a notifyDataSetChanged. Disconnecting asks for
 * confirmation, calls the server through the presenter, and then marks the tapped account as not
 * connected. Connecting asks for confirmation and opens ConnectAccountsActivity for a result,
 * which the hosting activity reads to mark the account connected.
 */
package com.lanrivel.android.rnr.socialsharing;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Validator;

import java.util.List;
import java.util.Locale;

public class SocialAccountsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SocialAccount> socialAccountsList;
    /**
     * A presenter of its own, built from the hosting activity and used here only for disconnect
     * requests.
     */
    private SocialAccountsPresenter socialAccountsPresenter;
    private static String tag = "SocialAccountsListAdapter";

    /**
     * Keeps the caller's list by reference, so later edits by the caller are seen on the next
     * refresh.
     */
    public SocialAccountsListAdapter(Activity activity, List<SocialAccount> socialAccountsList) {
        this.activity = activity;
        this.socialAccountsList = socialAccountsList;
        this.socialAccountsPresenter = new SocialAccountsPresenter(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_account_row, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        simpleViewHolder.accountName.setText(socialAccountsList.get(position).getAccountName());

        // Every view property is set in both branches, so a rebound holder never keeps the
        // previous state. When connected, the status line shows and the button is a red
        // disconnect. When not connected, the status line is removed from the layout and the
        // button is a green connect, while the tick is made invisible so it keeps its space.
        if (socialAccountsList.get(position).isAccountStatus()) {
            simpleViewHolder.accountStatus.setText(R.string.connected);
            simpleViewHolder.disconnectAccount.setText(R.string.disconnect);
            ((View)simpleViewHolder.accountStatus.getParent()).setVisibility(View.VISIBLE);
            simpleViewHolder.disconnectAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_error));
            simpleViewHolder.connectedImage.setVisibility(View.VISIBLE);
            simpleViewHolder.accountStatus.setTextColor(ContextCompat.getColor(activity,R.color.green_complete));
        } else {
            simpleViewHolder.accountStatus.setText(R.string.disconnected);
            simpleViewHolder.disconnectAccount.setText(R.string.connect);
            ((View)simpleViewHolder.accountStatus.getParent()).setVisibility(View.GONE);
            simpleViewHolder.disconnectAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_complete));
            simpleViewHolder.connectedImage.setVisibility(View.INVISIBLE);
            simpleViewHolder.accountStatus.setTextColor(ContextCompat.getColor(activity,R.color.red_error));
        }

        // Ids map to icons as 1 Facebook, 2 Twitter, 3 LinkedIn and 4 Yammer; any other id is only
        // logged, and the icon stays as the layout or an earlier bind left it.
        switch (socialAccountsList.get(position).getId()) {
            case 1:
                simpleViewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_facebook));
                break;
            case 3:
                simpleViewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_linkedin));
                break;
            case 2:
                simpleViewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_twitter));
                break;
            case 4:
                simpleViewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_yammer));
                break;

            default:
                Logger.d(tag, String.valueOf(socialAccountsList.get(position).getId()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return socialAccountsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one row
        // for another.
        return position;
    }

    /**
     * @param accountsName name of social account
     * @return text align with custom account name
     */
    public String connectAlertMessage(String accountsName) {

        // Uses the name as given for display, unlike the lowercased name used in request paths.
        return "Press 'OK' to connect your " + accountsName + " account, `Cancel` to dismiss ";
    }

    /**
     * @param accountsName name of social account
     * @return text align with custom account name
     */
    public String disconnectAlertMessage(String accountsName) {
        return "Press 'OK' to disconnect your " + accountsName + " account, `Cancel` to dismiss ";
    }

    /**
     * Holds the row views; its click listener is set once here and finds its row through
     * getAdapterPosition at click time, not at bind time.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView accountName;
        TextView accountStatus;
        ImageView imageView;
        Button disconnectAccount;
        View connectedImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            accountName = (TextView) itemView.findViewById(R.id.account_name);
            accountStatus = (TextView) itemView.findViewById(R.id.account_status);
            itemView.findViewById(R.id.social_account_parent);
            imageView = (ImageView) itemView.findViewById(R.id.accounts_image);
            disconnectAccount = (Button) itemView.findViewById(R.id.disconnect_account);
            connectedImage = itemView.findViewById(R.id.connected_image);
            /**
             * On click, asks for confirmation and then disconnects the account
             * if it is connected, or opens the connect page if it is not
             */
            disconnectAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to a row, for example during
                    // a pending layout update, so there is no account to act on.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // With no network, only a toast is shown and no dialog opens.
                    if (Validator.isConnected(activity)) {
                        // Captured now so the later server response updates this account even if
                        // the list has moved since the click.
                        final SocialAccount clickedAccount = socialAccountsList.get(getAdapterPosition());
                        // Lowercased with the root locale so the path segment does not depend on
                        // the device language; for example, "LinkedIn" becomes "linkedin".
                        final String accountsName = clickedAccount.getAccountName().toLowerCase(Locale.ROOT);
                        // The stored status chooses the flow: a connected account gets the
                        // disconnect dialog, and any other gets the connect dialog.
                        if (socialAccountsList.get(getAdapterPosition()).isAccountStatus()) { // if account in connected status
                            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText(disconnectAlertMessage(socialAccountsList.get(getAdapterPosition()).getAccountName()))
                                    .setTitleText(activity.getString(R.string.confirmation))
                                    .setCancelText(activity.getString(R.string.cancel))
                                    .setConfirmText(activity.getString(R.string.ok))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // Ask the server to disconnect the account
                                            socialAccountsPresenter.disconnectAccount("https://api.service.example/v1/" + accountsName+"/disconnect", new SocialAccountDisconnectResponse() {
                                                @Override
                                                public void success(String message) {
                                                    // Concatenating with an empty string turns a null
                                                    // message into the text "null" rather than throwing.
                                                    Toast.makeText(activity, ""+message, Toast.LENGTH_SHORT).show();
                                                    // The account captured at click time is updated,
                                                    // whatever its position is when the response arrives.
                                                    clickedAccount.setAccountStatus(false);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void alreadyDisconnected() {
                                                    // An account the server already reports as
                                                    // disconnected is shown as disconnected, with no
                                                    // toast.
                                                    clickedAccount.setAccountStatus(false);
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void failed(VolleyError e) {
                                                    // On failure the row keeps its connected state.
                                                    Methods.onServerError(e, activity);
                                                }
                                            });
                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText(connectAlertMessage(socialAccountsList.get(getAdapterPosition()).getAccountName()))
                                    .setTitleText(activity.getString(R.string.confirmation))
                                    .setCancelText(activity.getString(R.string.cancel))
                                    .setConfirmText(activity.getString(R.string.ok))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // Open the connect page for the selected account
                                            Intent intent = new Intent(activity, ConnectAccountsActivity.class);
                                            // The extra holds the base API address followed by the
                                            // lowercased account name.
                                            intent.putExtra("social_accouts_url", "https://api.service.example/v1/"+accountsName);
                                            // The id is read from the current position when the
                                            // dialog is confirmed; the hosting activity gets it
                                            // back in onActivityResult and marks that entry
                                            // connected.
                                            intent.putExtra("social_accout_id", socialAccountsList.get(getAdapterPosition()).getId());
                                            // Started on the activity so the result comes back to
                                            // its onActivityResult.
                                            activity.startActivityForResult(intent, 1001);
                                        }
                                    })
                                    .show();

                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
