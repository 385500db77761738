package com.mikepenz.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.utils.ViewHolderFactory;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.mikepenz.materialize.util.UIUtils;

/**
 * DrawerItem which is styled to be the primary item in the drawer
 */
public class PrimaryDrawerItem extends BaseDrawerItem {
    /**
     * When null, applyToOrHide hides the description view instead of leaving stale text from a
     * recycled row.
     */
    protected StringHolder description;
    /**
     * When null, the description uses the same normal/selected color list as the name.
     */
    protected ColorHolder descriptionTextColor;

    // badge to be shown
    protected StringHolder mBadge;
    /**
     * Non-null default, so style() can be called whenever a badge is shown without a null check.
     */
    protected BadgeStyle mBadgeStyle = new BadgeStyle();

    public StringHolder getDescription() {
        return description;
    }

    public ColorHolder getDescriptionTextColor() {
        return descriptionTextColor;
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.material_drawer_item_primary;
    }

    /**
     * Expects a holder made by ItemFactory for material_drawer_item_primary. Every view is reset
     * on each bind because holders are recycled. onPostBindView runs last so listeners see the
     * fully bound row.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder holder) {
        //get the context
        Context ctx = holder.itemView.getContext();
        // Throws ClassCastException for a holder built by any other factory.
        ViewHolder viewHolder = (ViewHolder) holder;

        //set the id of an item
        viewHolder.itemView.setId(getIdentifier());

        //set the selected state
        viewHolder.itemView.setSelected(isSelected());

        //set the item as tag
        viewHolder.itemView.setTag(this);

        //get the correct color for the background
        int selectedColor = getSelectedColor(ctx);

        //get the correct color for the text
        int color = getColor(ctx);
        // One normal/selected text color pair is shared by the name, the description fallback and
        // the badge.
        int selectedTextColor = getSelectedTextColor(ctx);

        //get the correct icon color
        int iconColor = getIconColor(ctx);
        int selectedIconColor = getSelectedIconColor(ctx);

        //set the background for the item
        UIUtils.setBackground(viewHolder.view, DrawerUIUtils.getSelectableBackground(ctx, selectedColor));

        //set the text for the name
        StringHolder.applyTo(this.getName(), viewHolder.name);

        //set the description
        StringHolder.applyToOrHide(this.getDescription(), viewHolder.description);

        //set the colors for textViews
        viewHolder.name.setTextColor(getTextColorStateList(color, selectedTextColor));
        // The explicit description color wins. Otherwise the description falls back to the name's
        // color list.
        ColorHolder.applyToOr(getDescriptionTextColor(), viewHolder.description, getTextColorStateList(color, selectedTextColor));

        //handle the badge
        if (StringHolder.applyToOrHide(this.mBadge, viewHolder.badge)) {
            // Runs only when badge text was applied. Otherwise the whole container is hidden, not
            // just the text.
            mBadgeStyle.style(viewHolder.badge, getTextColorStateList(color, selectedTextColor));
            viewHolder.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeContainer.setVisibility(View.GONE);
        }

        //set the typeface for the texts
        if (getTypeface() != null) {
            // With no typeface set, these views are left unchanged.
            viewHolder.name.setTypeface(getTypeface());
            viewHolder.description.setTypeface(getTypeface());
            viewHolder.badge.setTypeface(getTypeface());
        }

        //set the normal and selected icon
        ImageHolder.applyMultiIconTo(ImageHolder.decideIcon(getIcon(), ctx, iconColor, isIconTinted(), 1), iconColor, ImageHolder.decideIcon(getSelectedIcon(), ctx, selectedIconColor, isIconTinted(), 1), selectedIconColor, isIconTinted(), viewHolder.icon);

        //set the vertical padding
        DrawerUIUtils.setDrawerVerticalPadding(viewHolder.view);

        //call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, holder.itemView);
    }

    /**
     * Returns a new factory on each call. Holders it creates match only the layout from
     * getLayoutRes.
     */
    @Override
    public ViewHolderFactory getFactory() {
        return new ItemFactory();
    }

    @Override
    public String getType() {
        return "PRIMARY_ITEM";
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    public static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        @Override
        public ViewHolder factory(View v) {
            return new ViewHolder(v);
        }
    }

    /**
     * our ViewHolder
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView icon;
        private TextView name;
        private TextView description;
        private View badgeContainer;
        private TextView badge;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // These ids must exist in material_drawer_item_primary. findViewById returns null
            // otherwise, and bindView would then fail.
            this.icon = (ImageView) view.findViewById(R.id.material_drawer_icon);
            this.name = (TextView) view.findViewById(R.id.material_drawer_name);
            this.description = (TextView) view.findViewById(R.id.material_drawer_description);
            this.badgeContainer = view.findViewById(R.id.material_drawer_badge_container);
            this.badge = (TextView) view.findViewById(R.id.material_drawer_badge);
        }
    }
}
