/*
 * Lets the user pick one e-card from a list passed in the launching intent and returns the choice
 * to the caller. The incoming selection is marked on the list before the one-column grid is built.
 * A tap marks the new choice and sends both the card and the whole list back with RESULT_OK. A
 * long press opens the card image full-screen with a shared-element transition.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.EcardAdapter;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.RecyclerViewListener;

import java.io.Serializable;
import java.util.ArrayList;

public class EcardsActivity extends AppCompatActivity {

    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either extra may be absent; a null list skips the marking and leaves the grid without an
        // adapter.
        final ArrayList<UserResponse.Ecards> ecardList = (ArrayList<UserResponse.Ecards>) getIntent().getSerializableExtra("SelectedEcardList");
        UserResponse.Ecards ecard = (UserResponse.Ecards) getIntent().getSerializableExtra("SelectedEcard");
        setSelectedAttributePosition(ecardList, ecard);
        setContentView(R.layout.content_ecards);

        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);

        final TextView done = (TextView) findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button carries the cancel label and finishes without setting a result, so the caller
        // receives RESULT_CANCELED.
        done.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ecard_list);

        recyclerView.addOnItemTouchListener(new RecyclerViewListener(EcardsActivity.this, recyclerView, new RecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelectedAttributePosition(ecardList, ecardList.get(position));
                Intent intent = new Intent();
                intent.putExtra("SelectedEcard", (Serializable) ecardList.get(position));
                // The list goes back with its marks already updated, so reopening this screen with
                // it shows the new choice as selected.
                intent.putExtra("SelectedEcardList", ecardList);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onItemLongClick(View view, int position) {
                Intent intent = new Intent(EcardsActivity.this, ZoomAbleImageActivity.class);
                intent.putExtra("url", ecardList.get(position).getUrl());
                // The shared element is the ecard_image view inside the pressed item, paired with
                // the transition_album_cover name.
                String dynamicTransitionName = getString(R.string.transition_album_cover);
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(EcardsActivity.this, view.findViewById(R.id.ecard_image), dynamicTransitionName);
                ContextCompat.startActivity(EcardsActivity.this, intent, options.toBundle());
            }

        }));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        if (ecardList != null && !ecardList.isEmpty())
            recyclerView.setAdapter(new EcardAdapter(ecardList, EcardsActivity.this, false));
    }

    /**
     * Sets isAchieved to true on every card whose id equals the selected card's id and to false on
     * the rest; for ids 3, 5 and 7 with 5 selected, the flags become false, true, false. A null or
     * empty list, or a null selection, leaves all flags untouched.
     */
    private void setSelectedAttributePosition(ArrayList<UserResponse.Ecards> ecardList, UserResponse.Ecards ecards) {
        if (ecardList != null && !ecardList.isEmpty() && ecards != null)
            for (int i = 0; i < ecardList.size(); i++) {
                ecardList.get(i).setIsAchieved(ecardList.get(i).getId() == ecards.getId());
            }
    }
}
