package com.lanrivel.android.rnr.model.bean;

/**
 * A home menu entry: menu id, label and icon. bindTypeBottom puts it in the bottom bar instead
 * of the "More" popup; isSelectable marks the selected entry.
 */
public class NavDrawerItem {
    private int id;
    private String title;
    private int icon;
    private boolean bindTypeBottom;
    private boolean isSelectable;

    public NavDrawerItem(int id, String title, int icon, boolean bindTypeBottom) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.bindTypeBottom = bindTypeBottom;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isBindTypeBottom() {
        return bindTypeBottom;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }
}
