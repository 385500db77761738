/*
 * Shows the user's social sharing accounts in a list and marks each one as connected or not. It
 * takes those marks from a server status call and from the result of the connect screen. onCreate
 * builds a fixed list of LinkedIn, Twitter and, when the user configuration allows it, Yammer,
 * then shows it at once with default statuses. The list object is shared with the adapter, so each
 * change is made on the list entries and then pushed to the screen through fillAccountsWithStatus.
 */
package com.lanrivel.android.rnr.socialsharing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;

public class SocialAccountsActivity extends AppCompatActivity {

    /**
     * Created on the first fillAccountsWithStatus call and reused after that, so later calls only
     * refresh the rows.
     */
    private SocialAccountsListAdapter socialAccountsListAdapter;
    private RecyclerView socialAccountsRecycleView;
    /**
     * Order matters: index 0 is LinkedIn, 1 is Twitter, and 2 is Yammer, present only when Yammer
     * is enabled; changeAccountStatus relies on this order.
     */
    ArrayList<SocialAccount> socialAccounts = new ArrayList<>();
    private boolean isYammerEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_accounts);
        SocialAccountsPresenter socialAccountsPresenter = new SocialAccountsPresenter(SocialAccountsActivity.this);
        // Must be set before prepareAccountList, which uses it to decide whether a Yammer entry
        // exists, and before any server response reaches changeAccountStatus.
        isYammerEnabled = isYammerEnabled(SocialAccountsActivity.this);
        // Sets up the recycler view that fillAccountsWithStatus attaches the adapter to, so it has
        // to run before that call.
        setlayoutRef();
        prepareAccountList();
        fillAccountsWithStatus();
        socialAccountsPresenter.getSocialAccounts(new SocialAccountStatusResponse() {
            @Override
            public void success(SocialAccountStatus socialAccountStatus) {
                // A null status leaves the rows in their default, not connected, state.
                if(socialAccountStatus != null) {
                    changeAccountStatus(socialAccountStatus);
                }
            }

            @Override
            public void failed(VolleyError e) {
                Methods.onServerError(e, SocialAccountsActivity.this);
            }
        });

    }



    /**
     * True only when a user configuration is found and it allows Yammer sharing; a missing
     * configuration counts as disabled.
     */
    public static boolean isYammerEnabled(Activity activity){
        UserConfig userConfig = UserActions.getUserConfiguration(activity);
        if(userConfig != null && userConfig.isAllowYammerShare()){
            return true;
        }
        return false;
    }



    private void setlayoutRef() {
        TextView screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        TextView cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView doneTextView = (TextView) findViewById(R.id.done_text_view);
        doneTextView.setVisibility(View.GONE);
        screenTitleTextView.setText("Social Accounts");
        socialAccountsRecycleView = (RecyclerView) findViewById(R.id.social_accounts_list);
        socialAccountsRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Maps the server flags onto the positions set by prepareAccountList; the Yammer flag is
     * skipped when no Yammer row was added, so index 2 is never read on a two-entry list.
     */
    private void changeAccountStatus(SocialAccountStatus socialAccountStatus) {
        socialAccounts.get(0).setAccountStatus(socialAccountStatus.isLinkedin());
        socialAccounts.get(1).setAccountStatus(socialAccountStatus.isTwitter());
        if(isYammerEnabled){
            socialAccounts.get(2).setAccountStatus(socialAccountStatus.isYammer());
        }
        fillAccountsWithStatus();
    }

    private void prepareAccountList() {
        SocialAccount socialAccount = new SocialAccount();
        // Ids 2, 3 and 4 choose the row icon in the adapter and come back from the connect screen
        // to find the entry to mark.
        socialAccount.setId(2);
        socialAccount.setAccountName(getString(R.string.twitter));
        socialAccount.setAccountStatus(false);
        SocialAccount linkedinAccount = new SocialAccount();
        linkedinAccount.setId(3);
        linkedinAccount.setAccountName(getString(R.string.linkedin));
        SocialAccount yammerAccount = new SocialAccount();
        yammerAccount.setId(4);
        yammerAccount.setAccountName(getString(R.string.yammer));
        socialAccounts.add(linkedinAccount);
        socialAccounts.add(socialAccount);
        if(isYammerEnabled){
            socialAccounts.add(yammerAccount);
        }
    }

    private void fillAccountsWithStatus() {
        if (socialAccountsListAdapter == null) {
            socialAccountsListAdapter = new SocialAccountsListAdapter(SocialAccountsActivity.this, socialAccounts);
            socialAccountsRecycleView.setAdapter(socialAccountsListAdapter);
        } else {
            socialAccountsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The connect screen returns the id of the account it linked, and -1 means none came
            // back; the request code is not checked.
            int type = data.getIntExtra("social_accout_id", -1);
            if (type != -1) {
                updateSocialAccountConnectStatus(type);
            }
        }
    }

    private void updateSocialAccountConnectStatus(int type) {
        // Ids are distinct, so at most one entry is marked connected; an unknown id changes
        // nothing and does not refresh.
        for (SocialAccount socialAccount :
                socialAccounts) {
            if (socialAccount.getId() == type) {
                socialAccount.setAccountStatus(true);
                fillAccountsWithStatus();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, acts as back.
        super.onBackPressed();
        return true;
    }
}
