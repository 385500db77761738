/*
 * Menu entry whose id, name and image id are fixed by the constructor, plus a selection flag that
 * starts false and is toggled through setSelected.
 */
package com.lanrivel.android.rnr.model;

public class ScreenMenuItem{
    private Integer id;
    private String name;
    private Integer imageId;
    private boolean isSelected;
    private ShowcaseData showcaseData;
    /**
     * The boxed Integer arguments may be null and are stored as given, so unboxing the result of
     * getId or getImageId at the call site throws NullPointerException when it is null.
     */
    public ScreenMenuItem(Integer id, String name, Integer imageId) {
        this.id = id;
        this.name = name;
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getImageId() {
        return imageId;
    }

    public static class ShowcaseData{
        private boolean show;
        private String title;
        private String buttonText;
    }
}
