/*
 * Lets the user search groups by name and keep at most one, which is returned to the caller as the
 * "group" extra. The activity is its own TextWatcher: from two characters on, each edit starts a
 * Reward.searchGroups request, and searchGeneration makes sure only the newest reply fills the
 * searched list. addNewUserToList replaces the single kept group and clears the search, and Done
 * calls apply to set the result.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.adapters.AddedGroupAdapter;
import com.lanrivel.android.rnr.model.adapters.SearchGroupAdapter;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.api.Reward;
import com.lanrivel.android.rnr.wall_of_fame.MasterActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends MasterActivity implements TextWatcher {

    /**
     * Holds zero or one group: fillUserListFromAlreadyAddedList adds only a non-null group, and
     * addNewUserToList replaces index 0 instead of appending.
     */
    private List<Group> addedGroupList = new ArrayList<>();
    private List<Group> searchedGroupList = new ArrayList<>();
    private Reward reward;
    private RecyclerView searchedGroupListRecycleView, addedUserListRecycleView;
    private SearchGroupAdapter searchGroupAdapter;
    private AddedGroupAdapter addedGroupAdapter;
    private View progress, delete;
    private EditText mSearchEditText;
    private Group selectedGroup;
    /**
     * Raised for every search started and every time the query drops below two characters; replies
     * carrying an older number are dropped. Example: typing ab then abc starts searches 1 and 2,
     * so if the reply to search 1 arrives last it sees 1 != 2 and is ignored.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        reward = new Reward();
        // With no "group" extra this is null, and the added list starts empty.
        selectedGroup = (Group) getIntent().getSerializableExtra("group");
        setLayoutRef();
        // Runs after setLayoutRef because the refresh needs the added-group RecyclerView and the
        // Done view.
        fillUserListFromAlreadyAddedList();
    }

    private void setToolBar() {
        TextView cancel = findViewById(R.id.cancel_text_view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView apply = findViewById(R.id.done_text_view);
        apply.setText("Done");
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
                finish();
            }
        });

        TextView screen_title_text_view = findViewById(R.id.screen_title_text_view);
        screen_title_text_view.setText("");
    }

    private void visibleProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Every menu item, including the up arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    private void setInvisibleProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    private void setLayoutRef() {

        ColorFromAPI cfa = new ColorFromAPI();
        cfa.setStatusBarColor(this);
        setToolBar();

        progress = findViewById(R.id.progress);

        delete = findViewById(R.id.delete);

        searchedGroupListRecycleView = findViewById(R.id.searched_group_list);
        searchedGroupListRecycleView.setLayoutManager(new LinearLayoutManager(SearchGroupActivity.this));

        addedUserListRecycleView = findViewById(R.id.added_group_list);
        addedUserListRecycleView.setLayoutManager(new LinearLayoutManager(SearchGroupActivity.this));

        mSearchEditText = findViewById(R.id.search);
        mSearchEditText.addTextChangedListener(this);

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
                clearSearchList();
            }
        });

        mSearchEditText.setHint("Search Group");

    }

    private void visibleDeleteView() {
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView() {
        delete.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Below two characters, raising searchGeneration makes any pending reply be discarded, and
        // the progress view and results are cleared at once.
        if (s.length() > 1) { //search needs at least two characters
            searchGroup(s.toString());
        } else {
            searchGeneration++;
            setInvisibleProgress();
            searchedGroupList.clear();
            refereshSearchedUserList();
        }

        // The clear icon shows whenever there is any text, even a single character that does not
        // start a search.
        if (s.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }

    }

    /**
     * With nothing kept, the result is still RESULT_OK but the intent has no "group" extra, so the
     * caller can tell a cleared pick from a chosen one.
     */
    private void apply() {
        if (addedGroupList == null || addedGroupList.isEmpty())
            setResult(RESULT_OK, new Intent());
        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("group", addedGroupList.get(0));
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    private void fillUserListFromAlreadyAddedList() {
        if (selectedGroup != null)
            addedGroupList.add(selectedGroup);
        refereshAddedGroupList();
    }

    /**
     * setText("") also runs onTextChanged, which raises searchGeneration, so a search still in
     * flight cannot fill the list again after this clear.
     */
    private void clearSearchList() {
        mSearchEditText.setText("");
        searchedGroupList.clear();
        refereshSearchedUserList();
    }

    /**
     * On success the list is emptied and refreshed first, so an empty or null reply leaves no
     * stale results; on failure only the progress view is hidden and the earlier results stay.
     */
    private void searchGroup(String search_type) {
        visibleProgress();
        final int generation = ++searchGeneration;
        reward.searchGroups(SearchGroupActivity.this, search_type, new Reward.GroupListener() {
            @Override
            public void getGroup(List<Group> groupList) {
                if (generation != searchGeneration)
                    return;
                setInvisibleProgress();
                searchedGroupList.clear();
                refereshSearchedUserList();

                if (groupList != null && groupList.size() > 0) {
                    searchedGroupList.addAll(groupList);
                    refereshSearchedUserList();
                }

            }

            @Override
            public void failed(int code, String message) {
                if (generation != searchGeneration)
                    return;
                setInvisibleProgress();
            }
        });
    }

    /**
     * The adapter is built on the first call with searchedGroupList, and later calls only notify
     * it, so the list must be changed in place, never replaced.
     */
    private void refereshSearchedUserList() {
        if (searchGroupAdapter == null) {
            searchGroupAdapter = new SearchGroupAdapter(SearchGroupActivity.this, searchedGroupList);
            searchedGroupListRecycleView.setAdapter(searchGroupAdapter);
        } else
            searchGroupAdapter.notifyDataSetChanged();
        setSearchedGroupListVisibilty();
    }

    private void setSearchedGroupListVisibilty() {
        if (searchedGroupList.isEmpty())
            searchedGroupListRecycleView.setVisibility(View.GONE);
        else
            searchedGroupListRecycleView.setVisibility(View.VISIBLE);
    }

    private void refereshAddedGroupList() {
        if (addedGroupAdapter == null) {
            addedGroupAdapter = new AddedGroupAdapter(addedGroupList);
            addedUserListRecycleView.setAdapter(addedGroupAdapter);
        } else {
            addedGroupAdapter.notifyDataSetChanged();
        }
        updateApplyBttnVisibilty();
    }

    /**
     * Done is hidden while no group is kept, so apply is reached only with a selection, or from
     * the Done path when the list is empty.
     */
    public void updateApplyBttnVisibilty() {
        if (addedGroupList == null || addedGroupList.size() <= 0)
            findViewById(R.id.done_text_view).setVisibility(View.GONE);
        else
            findViewById(R.id.done_text_view).setVisibility(View.VISIBLE);
    }


    /**
     * Keeps a single pick: a new group replaces the current one unless its id matches. Example:
     * with group 7 kept, choosing 7 shows a snackbar saying it is already added, while choosing 9
     * replaces it and clears the search.
     */
    public void addNewUserToList(Group group) {
        if (!isAlreadyAdded(group)) {
            if (addedGroupList.isEmpty())
                addedGroupList.add(group);
            else
                addedGroupList.set(0, group);
            refereshAddedGroupList();
            clearSearchList();
        } else {
            // The snackbar is anchored on the search field, and its text is set to white before it
            // is shown.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.search), group.getName() + " is already added", Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Groups match by getId, not by object, so a search result equal to the kept group counts as
     * already added.
     */
    private boolean isAlreadyAdded(Group group) {
        if (addedGroupList != null && addedGroupList.size() > 0)
            for (int i = 0; i < addedGroupList.size(); i++) {
                if (group.getId() == addedGroupList.get(i).getId())
                    return true;
            }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
