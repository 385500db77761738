/*
 * Lets the user pick a set of people, managers or unit heads depending on the "activity_id" extra,
 * and hands the choice back to the caller inside the same filter object it received. onCreate
 * reads the extras, wires the views and seeds the added list from the incoming filter. Typing
 * three or more characters fires a server search whose results fill the lower list, and tapping a
 * result (through SearchUserAdapter) moves it into the added list. Done copies the added list back
 * into the filter and returns it with RESULT_OK. Each list is shared by reference with its adapter
 * and is only changed in place.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.WallOfFameScreenPresenter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the TextWatcher of the search box, so every keystroke reaches onTextChanged.
 */
public class SearchUserActivity extends MasterActivity implements TextWatcher {

    public final static String TAG = "SearchUserActivity";
    private RecyclerView addedUserListRecycleView, searchedUserListRecycleView;
    private SearchUserAdapter searchUserAdapter;
    private EditText mSearchEditText;
    /**
     * Users chosen so far. AddedUserAdapter is built over this exact list object, so it must be
     * changed in place rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<WallOfFameUser> addedUserList = new ArrayList<>();
    /**
     * Results of the latest accepted search, shared with SearchUserAdapter in the same way as the
     * added list.
     */
    private List<WallOfFameUser> searchedUserList = new ArrayList<>();
    private AddedUserAdapter addedUserAdapter;
    /**
     * Spinner shown while a search request is in flight.
     */
    private View progress;
    /**
     * Clear-text control, visible only while the search box holds text.
     */
    private View delete;
    /**
     * Search mode taken from the "activity_id" extra, -1 when the extra is absent. Any value other
     * than 4 or 22 gives no hint, seeds nothing and leaves the filter's lists untouched on apply.
     */
    private int activityid;
    /**
     * Filter passed in under "filter" and handed back under the same key. It may be null, in which
     * case apply creates a fresh one.
     */
    private WallOfFameRequest wallOfFameRequest;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private WallOfFameScreenPresenter wallOfFameScreenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        wallOfFameScreenPresenter = new WallOfFameScreenPresenter(this);
        // Both extras must be read before setLayoutRef and fillUserListFromAlreadyAddedList, since
        // those branch on activityid and read the filter.
        activityid = getIntent().getIntExtra("activity_id", -1);
        wallOfFameRequest = (WallOfFameRequest) getIntent().getSerializableExtra("filter");
        setLayoutRef();
        // Has to run after setLayoutRef, because refreshing the added list uses the RecyclerView
        // and the apply button looked up there.
        fillUserListFromAlreadyAddedList();


    }

    /**
     * Tints the toolbar with the brand colour, gives it a light title and installs it as the
     * action bar with an up arrow. getSupportActionBar is non-null here because
     * setSupportActionBar has just run.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color
                .abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        onBackPressed();
        return true;
    }

    /**
     * Looks up all views and attaches the listeners. The apply button starts visible until the
     * first added-list refresh hides it when nothing is selected.
     */
    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        setToolBar();
        progress = findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        Button apply = (Button) findViewById(R.id.apply);
        apply.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        searchedUserListRecycleView = (RecyclerView) findViewById(R.id.searched_user_list);
        searchedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        addedUserListRecycleView = (RecyclerView) findViewById(R.id.added_user_list);
        addedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mSearchEditText = (EditText) findViewById(R.id.search);
        mSearchEditText.addTextChangedListener(this);

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text already fires onTextChanged with length 0, which clears the
                // results and hides the delete view.
                mSearchEditText.setText("");
                clearSearchList();

            }
        });
        // 4: manager search, 22: unit head search
        if (activityid == 4) {
            Utils.setHintOnMessageEdittext(this, mSearchEditText, wallOfFameScreenPresenter.getSearchManagerLabel());
        } else if (activityid == 22) {
            Utils.setHintOnMessageEdittext(this, mSearchEditText, wallOfFameScreenPresenter.getSearchUnitHeadLabel());
        }
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply sets the result and finishes the activity before returning here.
                apply();
                SearchUserActivity.this.finish();
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.d(TAG, "beforeTextChanged");
    }

    /**
     * The threshold is three characters: "ab" empties the results list, "abc" sends a search. The
     * delete view follows whether there is any text at all.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 2) {
            searchUser(s.toString());
        } else {
            searchedUserList.clear();
            refereshSearchedUserList();

        }
        if (s.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.d(TAG, "afterTextChanged");
    }


    /**
     * Rebuilds the filter's selected list from scratch out of addedUserList, replacing whatever
     * list it held, so users removed here also leave the filter. Other filter fields are kept as
     * received.
     */
    private void apply() {
        if (wallOfFameRequest == null) {
            wallOfFameRequest = new WallOfFameRequest();
        }
        if (activityid == 4) {
            List<WallOfFameRequest.ManagerListBean> managerList = new ArrayList<>();
            for (int i = 0; i < addedUserList.size(); i++) {
                WallOfFameRequest.ManagerListBean manager = new WallOfFameRequest.ManagerListBean();
                manager.setId(addedUserList.get(i).getId());
                manager.setImage(addedUserList.get(i).getImage());
                manager.setEmail(addedUserList.get(i).getEmail());
                manager.setName(addedUserList.get(i).getName());
                managerList.add(manager);
            }
            wallOfFameRequest.setManagerList(managerList);

        } else if (activityid == 22) {
            List<WallOfFameRequest.UnitHeadListBean> unitHeadListBeanList = new ArrayList<>();
            for (int i = 0; i < addedUserList.size(); i++) {
                WallOfFameRequest.UnitHeadListBean unitHeadListBean = new WallOfFameRequest.UnitHeadListBean();
                unitHeadListBean.setId(addedUserList.get(i).getId());
                unitHeadListBean.setImage(addedUserList.get(i).getImage());
                unitHeadListBean.setEmail(addedUserList.get(i).getEmail());
                unitHeadListBean.setName(addedUserList.get(i).getName());
                unitHeadListBeanList.add(unitHeadListBean);
            }
            wallOfFameRequest.setUnitHeadList(unitHeadListBeanList);
        }
        Intent intent = new Intent();
        // Returns the filter under the same "filter" key it arrived with, so the caller can pass
        // it straight back on the next visit.
        intent.putExtra("filter", wallOfFameRequest);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Turns the filter's existing managers or unit heads into WallOfFameUser entries so earlier
     * choices reappear. A null filter or an empty list leaves addedUserList empty, and the refresh
     * at the end still runs to create the adapter and set the apply button's visibility.
     */
    private void fillUserListFromAlreadyAddedList() {
        if (activityid == 4) {
            if (wallOfFameRequest != null && wallOfFameRequest.getManagerList() != null && !wallOfFameRequest.getManagerList().isEmpty()) {
                for (int i = 0; i < wallOfFameRequest.getManagerList().size(); i++) {
                    WallOfFameUser wallOfFameUser = new WallOfFameUser();
                    wallOfFameUser.setId(wallOfFameRequest.getManagerList().get(i).getId());
                    wallOfFameUser.setImage(wallOfFameRequest.getManagerList().get(i).getImage());
                    wallOfFameUser.setEmail(wallOfFameRequest.getManagerList().get(i).getEmail());
                    wallOfFameUser.setName(wallOfFameRequest.getManagerList().get(i).getName());
                    addedUserList.add(wallOfFameUser);
                }
            }
        } else if (activityid == 22) {
            if (wallOfFameRequest != null && wallOfFameRequest.getUnitHeadList() != null && !wallOfFameRequest.getUnitHeadList().isEmpty()) {
                for (int i = 0; i < wallOfFameRequest.getUnitHeadList().size(); i++) {
                    WallOfFameUser wallOfFameUser = new WallOfFameUser();
                    wallOfFameUser.setId(wallOfFameRequest.getUnitHeadList().get(i).getId());
                    wallOfFameUser.setImage(wallOfFameRequest.getUnitHeadList().get(i).getImage());
                    wallOfFameUser.setEmail(wallOfFameRequest.getUnitHeadList().get(i).getEmail());
                    wallOfFameUser.setName(wallOfFameRequest.getUnitHeadList().get(i).getName());
                    addedUserList.add(wallOfFameUser);
                }
            }
        }
        refereshAddedUserList();

    }

    /**
     * Used after a user is picked, so the box and the results are reset for the next search.
     */
    private void clearSearchList() {
        mSearchEditText.setText("");
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    /**
     * Sends the activity id and the text as query parameters under request id 4099. Both callbacks
     * compare txt with the box's current text, so only the reply for what is still typed changes
     * the list.
     */
    private void searchUser(final String txt) {

        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setId(activityid);
        searchUserRequest.setText(txt);
        visibleProgress();


        // 4099: user search request
        Request request = ApiExecutor.build(this, 4099, new ResponseCallback<List<WallOfFameUser>>() {
            @Override
            public void onSuccess(List<WallOfFameUser> response, int requestId) {
                // Hidden on every reply, even one that is about to be ignored.
                setInvisibleProgress();
                // Example of a stale reply: "abc" is sent, the user types "abcd", then the reply
                // for "abc" arrives and is dropped here.
                if (!txt.equals(mSearchEditText.getText().toString())) {
                    return;
                }
                // Cleared first so results of an earlier query don't mix in. A null or empty
                // response leaves the list empty and hidden.
                searchedUserList.clear();
                refereshSearchedUserList();
                if (response != null && !response.isEmpty()) {
                    searchedUserList.addAll(response);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void onFailed(int failureCode, String message) {
                setInvisibleProgress();
                // A failure clears the list only when it belongs to the text still in the box.
                if (txt.equals(mSearchEditText.getText().toString())) {
                    searchedUserList.clear();
                    refereshSearchedUserList();
                }
            }
        });
        request.withQuery(searchUserRequest);
        request.execute();

    }

    /**
     * Creates the adapter on the first call over the shared list and only notifies it afterwards,
     * then shows or hides the list by whether it has rows.
     */
    private void refereshSearchedUserList() {
        if (searchUserAdapter == null) {
            searchUserAdapter = new SearchUserAdapter(this, searchedUserList);
            searchedUserListRecycleView.setAdapter(searchUserAdapter);
        } else {
            searchUserAdapter.notifyDataSetChanged();
        }
        setSearchedUserListVisibilty();
    }

    private void setSearchedUserListVisibilty() {
        if (searchedUserList.isEmpty()) {
            searchedUserListRecycleView.setVisibility(View.GONE);
        } else {
            searchedUserListRecycleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same lazy adapter setup for the added list, followed by syncing the apply button.
     */
    private void refereshAddedUserList() {
        if (addedUserAdapter == null) {
            addedUserAdapter = new AddedUserAdapter(this, addedUserList);
            addedUserListRecycleView.setAdapter(addedUserAdapter);
        } else {
            addedUserAdapter.notifyDataSetChanged();
        }
        updateApplyBttnVisibilty();
    }

    /**
     * Hides Done while nothing is selected, so an empty selection can't be applied through it.
     */
    public void updateApplyBttnVisibilty() {
        if (addedUserList != null && !addedUserList.isEmpty()) {
            findViewById(R.id.apply).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.apply).setVisibility(View.GONE);
        }
    }

    /**
     * Called from SearchUserAdapter when a result row is tapped. A user already present, matched
     * by id, is refused with a long snackbar instead, and the search is then left as it was.
     */
    public void addNewUserToList(WallOfFameUser wallOfFameUser) {
        if (!isAlreadyAdded(wallOfFameUser)) {
            addedUserList.add(wallOfFameUser);
            refereshAddedUserList();
            clearSearchList();
        } else {

            // The "{{userDisplayFields}}" placeholder in the localized text becomes "email( name -
            // id )".
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.search), wallOfFameScreenPresenter.getUserAlreadyPresentText().replace("{{userDisplayFields}}", wallOfFameUser.getEmail() + "( " + wallOfFameUser.getName() + " - " + wallOfFameUser.getId() + " )"), Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            // Forces the snackbar message text to white.
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Linear scan comparing ids. An empty list never matches.
     */
    private boolean isAlreadyAdded(WallOfFameUser wallOfFameUser) {
        if (addedUserList != null && !addedUserList.isEmpty()) {
            for (int i = 0; i < addedUserList.size(); i++) {
                if (wallOfFameUser.getId() == addedUserList.get(i).getId()) {
                    return true;

                }
            }
        }
        return false;

    }


    private void visibleProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    private void setInvisibleProgress() {
        // Uses INVISIBLE rather than GONE, so the spinner keeps its layout space.
        progress.setVisibility(View.INVISIBLE);
    }

    private void visibleDeleteView() {
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView() {
        // Also INVISIBLE, so the clear control keeps its space when hidden.
        delete.setVisibility(View.INVISIBLE);
    }
}
