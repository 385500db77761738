/*
 * Binds a list of ScreenMenuItem objects to rows. Each row shows an icon, a name rendered through
 * Utils.fromHtml and, for some items, a switch, and the chosen item is reported to a
 * MenuItemSelectedListener. Row taps go through a click listener that is set once per holder in
 * SimpleViewHolder. A row whose id matches TRIGGER_MAIL_ID shows a switch instead, and each change
 * is written into the item before the item is reported. The adapter reads the caller's list
 * directly for counts, binds and clicks, and the icon tint is picked per item id by a chain of
 * comparisons during bind.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScreenMenuAdapeter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Assigned by reference in the constructor, so the caller's list is the single data source for
     * item count, binding and click lookups.
     */
    private List<ScreenMenuItem> screenMenuItemList ;
    private Activity activity;

    /**
     * Called with the item on a row tap, and on every switch change for the mail row.
     */
    private MenuItemSelectedListener menuItemSelectedListener;

    public ScreenMenuAdapeter(Activity activity, List<ScreenMenuItem> screenMenuItemList, MenuItemSelectedListener menuItemSelectedListener) {
        this.activity = activity;
        this.screenMenuItemList=screenMenuItemList;
        this.menuItemSelectedListener = menuItemSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.screen_menu_row_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    // This method is used to fill in data in each items
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates a SimpleViewHolder.
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;


        /**
         * Common configuration
         */
        viewHolder.aSwitch.setVisibility(View.GONE);
        // Every row starts with the switch hidden and the row clickable. The mail branch below
        // overrides both, so these two lines must stay before it.
        viewHolder.parentView.setClickable(true);

        // equals compares the id object, so a match needs an equal value of the same type as the
        // constant it is compared with.
        if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.TRIGGER_MAIL_ID)){
            viewHolder.aSwitch.setVisibility(View.VISIBLE);
            // The switch starts from the item's selected flag, so it shows what the model holds at
            // bind time.
            viewHolder.aSwitch.setChecked(screenMenuItemList.get(position).isSelected());

            viewHolder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The new state is stored in the item first, so both the listener and any
                    // later bind see the updated flag.
                    screenMenuItemList.get(position).setSelected(b);

                    menuItemSelectedListener.selectedItem(screenMenuItemList.get(position));
                }
            });

            // the row itself is not clickable so that the switch handles the input
            viewHolder.parentView.setClickable(false);
        }


        // A null name leaves whatever text the view already held.
        if (screenMenuItemList.get(position).getName() != null) {
            viewHolder.menuName.setText(Utils.fromHtml(screenMenuItemList.get(position).getName()));
        }

        // getImageId must be a drawable resource id, because it is resolved through the activity.
        viewHolder.menuImage.setImageDrawable(ContextCompat.getDrawable(activity,screenMenuItemList.get(position).getImageId()));

        /**
         * Icon tint per menu item; some items keep their default colour
         */

        if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.GIFT_AMOUNT_ID) ||
                screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_GIF_ID)){
            // no tint
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SEARCH_USER_ID)){
            // The first matching branch wins, so an id listed in two branches takes the earlier
            // one. Branches marked no tint skip ColorFromAPI and keep the drawable as loaded
            // above.
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.tag_worker_color);
        } else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.TAG_VALUE_ID) ){
            // no tint
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_ECARD_ID) ||
                screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.NOMINATION_FORM_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.ecard_color);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.TEAM_NAME_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.tag_value_color);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_PHOTO_ID) ||
                screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_FEELING_ID)){
            // no tint
        }else if(screenMenuItemList.get(position).getId().equals(14) ||
                screenMenuItemList.get(position).getId().equals(15) ||
                screenMenuItemList.get(position).getId().equals(16) ||
                screenMenuItemList.get(position).getId().equals(17) ||
                screenMenuItemList.get(position).getId().equals(13) ){
            // Ids 13 through 17 are matched as plain integer values. This is the only branch that
            // also recolours the name text, not just the icon.
            ColorFromAPI.setTextColorDarkGray(viewHolder.menuName);
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.profileTintColor);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_REWARD_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.photocolor);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_REWARD_GROUP_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.tag_value_color);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_CC_ID) ){
            // no tint
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_DENOMINATION_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.giftcolor);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.SELECT_UNIT_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.tag_value_color);
        }else if(screenMenuItemList.get(position).getId().equals("Select Reward Type") ) {
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage, R.color.ecard_color);
        }else if(screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.REWARD_LABEL_ID) ){
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.profileTintColor);
        }else if( screenMenuItemList.get(position).getId().equals(Constants.ScreenOptionMenus.REWARD_SUB_LABEL_ID) ) {
            // An id that matches none of the branches gets no tint call at all.
            ColorFromAPI.setGrayTintColorImage(viewHolder.menuImage,R.color.tag_worker_color);
        }


    }



    @Override
    public int getItemCount() {
        // Reads the live list size, so changes to the caller's list appear once the adapter is
        // notified.
        return   screenMenuItemList.size()
                ;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. RecyclerView pools holders per
        // view type, so a holder is only reused for the same index.
        return position;
    }

    /**
     * Looks up the row views once and wires the row click. The click reads the holder's current
     * adapter position at tap time, not a value captured during bind.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView menuName;
        ImageView menuImage ;
        View parentView;
        Switch aSwitch;

        List<TextView> listOfTextViewRegularPoppins;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parentView);
            menuName = itemView.findViewById(R.id.menu_name);
            menuImage = itemView.findViewById(R.id.menu_image);

            //Poppins Configuration
            listOfTextViewRegularPoppins = new ArrayList<TextView>();
            listOfTextViewRegularPoppins.add(menuName);
            // The font is applied once per holder here, not on every bind.
            Utils.setPoppinsRegular(listOfTextViewRegularPoppins);

            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menuItemSelectedListener.selectedItem(screenMenuItemList.get(getAdapterPosition()));
                }
            });

            // The switch is looked up after the click wiring, and onBindViewHolder decides per row
            // whether it is shown.
            aSwitch = itemView.findViewById(R.id.screen_menu_switch);

        }

    }
    

}
