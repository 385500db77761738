/*
 * Read-only voucher category: name, description and path, with getters only.
 */
package com.seltemex.android.store.reponse_model;

public class VouchersCategories {
    private String name;
    private String description;
    private String path;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }
}
