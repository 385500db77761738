/*
 * Lets the user pick badges from a list passed in the launching intent and returns the result
 * through setResult. Each choice is stored on the badge's achieved flag, in place, so the returned
 * list carries the selection. In single-selection mode, a tap marks only that item and finishes at
 * once with that item also attached. In multi-selection mode, taps toggle items and Done returns
 * the list. Cancel finishes with no result set.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.BadgeAdapter;
import com.lanrivel.android.rnr.model.bean.BadgesBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AttributeSelectionActivity extends AppCompatActivity {
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private String screenTitle;
    private RecyclerView attributeListRecycleView;
    /**
     * Defaults to true when the extra is missing, so the single-pick flow is the fallback.
     */
    private boolean isSingleSelection;
    /**
     * -1 when the extra is missing; the initial highlight then matches only a badge whose id is
     * -1.
     */
    private long selectedAttributeId;
    private ArrayList<BadgesBean> categoryBadges;
    private BadgeAdapter badgeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnew_attribute_list);
        screenTitle = getIntent().getStringExtra("name");
        isSingleSelection = getIntent().getBooleanExtra("MaxAttribute", true);
        // Unchecked cast; a missing extra leaves this null, and no adapter is attached.
        categoryBadges = (ArrayList<BadgesBean>) getIntent().getSerializableExtra("ListOfAttribute");
        selectedAttributeId = getIntent().getLongExtra("SelectedAttribute", -1);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        setLayoutRef();
        setAdapter();
    }

    private void setLayoutRef() {
        setToolBarRef();
        attributeListRecycleView = findViewById(R.id.recycler_view);
        attributeListRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setToolBarRef() {
        TextView cancelTV = (TextView) findViewById(R.id.cancel_text_view);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView doneTV = (TextView) findViewById(R.id.done_text_view);
        doneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the same list instance whose achieved flags were edited in place by the
                // taps.
                intent.putExtra("ListOfAttribute", categoryBadges);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Single mode needs no Done button because a tap already returns.
        if (isSingleSelection) {
            doneTV.setVisibility(View.INVISIBLE);
        } else {
            doneTV.setVisibility(View.VISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.screen_title_text_view);
        if (screenTitle != null) {
            titleTV.setText(screenTitle);
        } else {
            // Without a title in the intent, the localized label text is used.
            titleTV.setText(commonScreenLabelPresenter.getValueLabel());
        }

        doneTV.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        cancelTV.setText(commonScreenLabelPresenter.getCancelButtonLabel());

    }

    private void setAdapter() {
        if (categoryBadges != null) {
            // The initial highlight is the index from getSelectedAttributePosition, which is -1
            // when nothing matched.
            badgeAdapter = new BadgeAdapter(this, categoryBadges, R.layout.badge_list_item,getSelectedAttributePosition(),new BadgeAdapter.OnClickListener() {
                @Override
                public void onBadgeClick(int position, View view) {
                    if (isSingleSelection)
                        setSelectedAttributePositionForSingleSelection(position);
                    else
                        setSelectedAttributePosition(position);


                    if (isSingleSelection) {
                        Intent intent = new Intent();
                        intent.putExtra("ListOfAttribute", categoryBadges);
                        // Both the full list and the tapped badge are returned, so the caller gets
                        // the updated flags and the choice.
                        intent.putExtra("SelectedAttribute", (Serializable) categoryBadges.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            });
            attributeListRecycleView.setAdapter(badgeAdapter);
        }

    }

    private void refereshList() {
        if (badgeAdapter != null) {
            badgeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Linear search where the first match wins; for example, ids [5, 9, 9] with selected id 9
     * return 1.
     */
    private int getSelectedAttributePosition() {
        if (categoryBadges != null && !categoryBadges.isEmpty()) {
            for (int j = 0; j < categoryBadges.size(); j++) {
                if (categoryBadges.get(j).getId()==selectedAttributeId) {
                    return j;
                }
            }
        }
        return -1;
    }


    /**
     * Flips only the tapped item; for example, achieved true becomes false, and in multi mode the
     * others keep their flags.
     */
    private void setSelectedAttributePosition(int position) {
        if (categoryBadges != null && !categoryBadges.isEmpty()) {
            for (int j = 0; j < categoryBadges.size(); j++) {
                if (position == j) {
                    categoryBadges.get(j).setAchieved(!categoryBadges.get(j).isAchieved());
                } else if (isSingleSelection) {
                    categoryBadges.get(j).setAchieved(false);
                }
            }
        }
        refereshList();

    }

    /**
     * Leaves exactly one item achieved; a position outside the list clears every flag.
     */
    private void setSelectedAttributePositionForSingleSelection(int position) {
        if (categoryBadges != null && !categoryBadges.isEmpty()) {
            for (int j = 0; j < categoryBadges.size(); j++) {
                categoryBadges.get(j).setAchieved(position == j);
            }
        }
        refereshList();
    }
}
