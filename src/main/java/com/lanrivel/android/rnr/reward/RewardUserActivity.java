package com.lanrivel.android.rnr.reward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.bean.Image;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.wall_of_fame.MasterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RewardUserActivity extends MasterActivity implements TextWatcher, UserActions.UserSearchListener {

    final static private String TAG = "RewardUserActivity";

    private static String alreadyPresentUserFormat = "%s (%s - %s) already present in list";

    private RecyclerView addedUserListRecycleView, searchedUserListRecycleView;
    private List<User> addedUserList = new ArrayList<>(), searchedUserList = new ArrayList<>();
    private SearchUserAdapter searchUserAdapter;
    private AddedUserAdapter addedUserAdapter;

    private View progress, delete;
    private EditText mSearchEditText;
    private UserActions userActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);
        setLayoutRef();
        // Must come after setLayoutRef, which creates userActions (inside setToolBar) and finds
        // the views that the list refresh and text listener use.
        fillUserListFromAlreadyAddedList();
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
        userActions = new UserActions(this);
    }

    /**
     * Every menu item, including the home/up arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    private void setLayoutRef() {
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        setToolBar();
        progress = findViewById(R.id.progress);
        delete = findViewById(R.id.delete);

        searchedUserListRecycleView = findViewById(R.id.searched_user_list);
        searchedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));

        addedUserListRecycleView = findViewById(R.id.added_user_list);
        addedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mSearchEditText = findViewById(R.id.search);
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setHint("Search user");

        View confirm = findViewById(R.id.apply);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
                finish();
            }
        });



        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text also triggers onTextChanged with length 0, which hides the
                // delete view and clears the results.
                mSearchEditText.setText("");
                clearSearchList();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }

        // Three or more characters start a search. Shorter input empties the results so matches
        // from a longer query don't stay on screen.
        if (charSequence.length() > 2) {
            searchUser(charSequence.toString());
        } else {
            searchedUserList.clear();
            refereshSearchedUserList();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // ",, " is stripped before the length check, so "ab,, " counts as 2 characters and starts
        // no search here.
        String query = editable.toString().replace(",, ", "");
        if (!TextUtils.isEmpty(query) && query.length() >= 3) {
            if (Validator.isConnected(this)) {
                userActions.searchUser(this, query, new UserActions.NewUserSearchListener() {
                    @Override
                    public void onSearchComplete(List<User> userList) {
                        // The list is cleared and redrawn before the new results are added, so
                        // results replace each other rather than pile up.
                        searchedUserList.clear();
                        refereshSearchedUserList();
                        searchedUserList.addAll(userList);
                        refereshSearchedUserList();
                    }

                    @Override
                    public void onSearchError(int code, String message) {
                        RestClient.handleErrorResponse(RewardUserActivity.this, code, message);
                    }
                });
            } else {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Only the first element is returned: addNewUserToList clears the list before adding, so it
     * never holds more than one user. The extra key "user" is the same one read in
     * fillUserListFromAlreadyAddedList.
     */
    private void apply() {
        if (addedUserList == null || addedUserList.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("user", addedUserList.get(0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Fill the already selected list of user to added user list
     */
    private void fillUserListFromAlreadyAddedList() {
        // A user passed in under "user" is shown as already selected. This runs after setLayoutRef
        // because refreshing needs the recycler views found there.
        User user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            addedUserList.add(user);
            refereshAddedUserList();
        }
    }

    private void clearSearchList() {
        mSearchEditText.setText("");
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    private void searchUser(String query) {
        userActions.searchUser(query, this, null);
    }

    /**
     * Each element needs "name", "email", "id" and "image.url". If any is missing,
     * getString/getLong throws JSONException, that element is logged and skipped, and the loop
     * continues with the rest.
     */
    @Override
    public void onSearchComplete(JSONArray response) {
        searchedUserList.clear();
        refereshSearchedUserList();
        for (int i = 0; i < response.length(); i++) {
            try {
                User user = new User();
                user.setName(response.getJSONObject(i).getString("name"));
                user.setEmail(response.getJSONObject(i).getString("email"));
                user.setUserId(response.getJSONObject(i).getLong("id"));
                user.setUserImage(new Image(response.getJSONObject(i).getJSONObject("image").getString("url")));
                searchedUserList.add(user);
                refereshSearchedUserList();
            } catch (JSONException e) {
                Logger.e(TAG, "" + e);
            }
        }

    }

    /**
     * On error only the progress view is hidden. The previous results stay as they are.
     */
    @Override
    public void onSearchError(VolleyError error) {
        setInvisibleProgress();
    }

    /**
     * The adapter is made once around searchedUserList, so later changes must go into that same
     * list object and then be followed by notifyDataSetChanged.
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

    private void refereshAddedUserList() {
        if (addedUserAdapter == null) {
            addedUserAdapter = new AddedUserAdapter(this, addedUserList);
            addedUserListRecycleView.setAdapter(addedUserAdapter);
        } else {
            addedUserAdapter.notifyDataSetChanged();
        }
        updateApplyBttnVisibilty();
    }


    private void setSearchedUserListVisibilty() {
        if (searchedUserList.isEmpty()) {
            searchedUserListRecycleView.setVisibility(View.GONE);
        } else {
            searchedUserListRecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The apply button shows only while a user is selected.
     */
    public void updateApplyBttnVisibilty() {
        if (addedUserList == null || addedUserList.isEmpty()) {
            findViewById(R.id.apply).setVisibility(View.GONE);
        } else {
            findViewById(R.id.apply).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Picking a new user replaces the current selection instead of adding to it, and the search
     * box and results are then cleared.
     */
    public void addNewUserToList(User user) {
        if (!isAlreadyAdded(user)) {
            addedUserList.clear();
            addedUserList.add(user);
            refereshAddedUserList();
            clearSearchList();
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.search), String.format(alreadyPresentUserFormat, user.getEmail(), user.getName(), user.getUserId()), Snackbar.LENGTH_LONG);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    /**
     * Duplicates are detected by user id only. Name and email are not compared.
     */
    private boolean isAlreadyAdded(User user) {

        if (addedUserList != null && !addedUserList.isEmpty()) {
            for (int i = 0; i < addedUserList.size(); i++) {
                if (user.getUserId().equals(addedUserList.get(i).getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    private void setInvisibleProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    private void visibleDeleteView() {
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView() {
        delete.setVisibility(View.INVISIBLE);
    }


}
