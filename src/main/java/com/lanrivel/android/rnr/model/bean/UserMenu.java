/*
 * One menu entry with an id, display name, type and sort order. Image, hover text, URL, roles and
 * company id are typed Object, so a deserializer can fill them with whatever shape arrives.
 */
package com.lanrivel.android.rnr.model.bean;

public class UserMenu {

    private int menuId;
    private String menuName;
    private int menuTypeId;
    private int sortOrder;
    private Object image;
    private Object hoverText;
    private Object menuUrl;
    private Object roles;
    private Object companyId;

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }


}
