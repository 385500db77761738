/*
 * Shows the options of one advanced-search filter and lets the user toggle them and narrow them
 * with a search box. origionalFilterOptions is the full list passed in. tempFilterOptions holds
 * the rows on screen and the same element objects, so a toggle made while searching changes the
 * option in the full list too. Typing rebuilds tempFilterOptions from the names that contain the
 * text, ignoring case, and an empty box restores every option. filterId is the view type for every
 * row, so the whole list is drawn either as gender cards or as checkbox rows.
 */
package com.lanrivel.android.rnr.advanced_search;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameCategory;

import java.util.ArrayList;
import java.util.List;

public class AdvancedFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = AdvancedFiltersAdapter.class.getSimpleName();
    private Activity activity;
    /**
     * The list itself is only read here; it is the source that searching filters from and restores
     * from.
     */
    private List<? extends WallOfFameCategory> origionalFilterOptions;
    /**
     * The rows now shown; every bind and click indexes into this list, so its order defines
     * adapter positions.
     */
    private List<WallOfFameCategory> tempFilterOptions = new ArrayList<>();
    private int filterId;
    private View clearAll, deleteView;
    private ImageLoader imageLoader;
    private EditText searchView;

    public AdvancedFiltersAdapter(Activity activity,
                                  List<? extends WallOfFameCategory> filterOptions, int filterId,
                                  EditText searchView, View deleteView, View clearAll) {
        this.activity = activity;
        this.clearAll = clearAll;
        this.origionalFilterOptions = filterOptions;
        // Must run after origionalFilterOptions is assigned, because it reads that field.
        copyOrigionalListToTemp();
        this.filterId = filterId;
        this.deleteView = deleteView;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.searchView = searchView;
        // searchView, deleteView and clearAll may each be null; a null view simply gets no
        // listener.
        if (searchView != null) {
            setSearchListener();
        }
        if (deleteView != null) {
            setDeleteViewListener();
        }

        if (clearAll != null) {
            clearAll.setOnClickListener(new View.OnClickListener() {
                // Passes the visible rows and this adapter to the activity, so clearing affects
                // only the options the current search shows.
                @Override
                public void onClick(View view) {
                    if (activity instanceof AdvancedSearchFilterActivity) {
                        ((AdvancedSearchFilterActivity) activity).clearParticularFilter(
                                tempFilterOptions, AdvancedFiltersAdapter.this);
                    }
                }
            });
        }
        // clearAll starts hidden, and getItemCount hides it again each time RecyclerView asks for
        // the count.
        setClearAllVisibility();
    }

    private void setSearchListener() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Empty text clears tempFilterOptions and refills it from the full list, so
                // options return in their original order, and the delete view is hidden.
                if (charSequence.length() == 0) {
                    tempFilterOptions.clear();
                    copyOrigionalListToTemp();
                    notifyDataSetChanged();
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    tempFilterOptions.clear();
                    notifyDataSetChanged();
                    // Case-insensitive substring test on each name: typing "ind" keeps "India" and
                    // "Indonesia" but drops "Mumbai"; an entry with a null name never matches.
                    for (int j = 0; j < origionalFilterOptions.size(); j++) {
                        if (origionalFilterOptions.get(j).getName() != null
                                && origionalFilterOptions.get(j).getName().toLowerCase()
                                .contains(charSequence.toString().toLowerCase())) {
                            tempFilterOptions.add(origionalFilterOptions.get(j));
                            notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.d(TAG, "afterTextChanged");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 6 is the gender filter
        if (viewType == 6) {
            View genderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gender, parent, false);
            return new GenderViewHolder(genderView);
        } else {
            View countryFallOfFameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_fall_of_fame, parent, false);
            return new UnitPeriodViewHolder(countryFallOfFameView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, so each binder receives the holder type it casts to.
        if (holder instanceof GenderViewHolder) {
            genderViewHolder(holder, position);
        } else {
            unitPeriodViewHolder(holder, position);
        }
    }

    private void unitPeriodViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnitPeriodViewHolder unitPeriodViewHolder = (UnitPeriodViewHolder) holder;
        if (tempFilterOptions.get(position).getName() != null) {
            unitPeriodViewHolder.filterName.setText("" + tempFilterOptions.get(position).getName());
        }

        // A null selected flag is drawn as unchecked.
        unitPeriodViewHolder.filterOptionRd.setChecked(tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected());
        unitPeriodViewHolder.filterName.setTextColor(ContextCompat.getColor(activity, R.color.darker_gray));
        Utils.setCompoundDarkerGreyColor(unitPeriodViewHolder.filterOptionRd);
    }

    private void genderViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenderViewHolder genderViewHolder = (GenderViewHolder) holder;
        if (tempFilterOptions.get(position).getName() != null) {
            genderViewHolder.name.setText("" + tempFilterOptions.get(position).getName());
        }

        if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
            // The radio button is shown only when the option is selected, so it works as a check
            // mark on the card.
            genderViewHolder.isSelectedImage.setVisibility(View.VISIBLE);
        } else {
            genderViewHolder.isSelectedImage.setVisibility(View.GONE);
        }

        Utils.setCompoundColor(genderViewHolder.isSelectedImage);
        genderViewHolder.isSelectedImage.setChecked(tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected());
        // Only the name "male", in any case, gets the male picture; any other name, including
        // null, gets the first female image URL.
        if ("male".equalsIgnoreCase(tempFilterOptions.get(position).getName())) {
            genderViewHolder.image.setImageUrl(Constants.ImageUrls.getMaleImageUrls()[0], imageLoader);
        } else {
            genderViewHolder.image.setImageUrl(Constants.ImageUrls.getFemaleImageUrls()[0], imageLoader);
        }
    }

    @Override
    public int getItemCount() {
        setClearAllVisibility();
        return tempFilterOptions.size();
    }

    private void setClearAllVisibility() {
        if (clearAll != null) {
            clearAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same filterId is returned for every position, so onCreateViewHolder picks one layout
        // for the whole list, not one per row.
        return filterId;
    }

    public class GenderViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView image;
        private View parent;
        private TextView name;
        private RadioButton isSelectedImage;

        public GenderViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            isSelectedImage = itemView.findViewById(R.id.is_selected);
            parent.getBackground().setAlpha(51);
            isSelectedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping either the radio button or the card flips the same flag.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Toggle rule: null or false becomes true, and true becomes false, so the
                    // first tap on an option with no flag selects it.
                    tempFilterOptions.get(getAdapterPosition()).setSelected
                            (tempFilterOptions.get(getAdapterPosition()).isSelected() == null ||
                                    !tempFilterOptions.get(getAdapterPosition()).isSelected());
                    notifyDataSetChanged();
                }
            });

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tempFilterOptions.get(getAdapterPosition()).setSelected
                            (tempFilterOptions.get(getAdapterPosition()).isSelected() == null ||
                                    !tempFilterOptions.get(getAdapterPosition()).isSelected());
                    notifyDataSetChanged();
                }
            });
        }

    }


    public class UnitPeriodViewHolder extends RecyclerView.ViewHolder {


        private CheckBox filterOptionRd;
        private TextView filterName;
        private View parent;

        public UnitPeriodViewHolder(View itemView) {
            super(itemView);
            filterOptionRd = itemView.findViewById(R.id.selection_status_rd);
            filterName = itemView.findViewById(R.id.filter_name);
            parent = itemView.findViewById(R.id.parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole row is the tap target; the CheckBox is redrawn from the flag when
                    // notifyDataSetChanged rebinds the row.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tempFilterOptions.get(getAdapterPosition()).setSelected(tempFilterOptions.get(getAdapterPosition()).isSelected()
                            == null || !tempFilterOptions.get(getAdapterPosition()).isSelected());
                    notifyDataSetChanged();
                }
            });
            List<TextView> textViewList = new ArrayList<>();
            textViewList.add(filterName);
            Utils.setPoppinsRegular(textViewList);
        }

    }

    /**
     * Appends without clearing, so the search listener clears tempFilterOptions first; the
     * constructor relies on the list starting empty.
     */
    private void copyOrigionalListToTemp() {
        for (int i = 0; i < origionalFilterOptions.size(); i++) {
            tempFilterOptions.add(origionalFilterOptions.get(i));
        }

    }

    private void setDeleteViewListener() {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchView != null) {
                    // Setting empty text fires onTextChanged with length 0, which restores the
                    // full list and hides this delete view.
                    searchView.setText("");
                }
            }
        });
    }

}
