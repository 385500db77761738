/*
 * Pairs a list of groups with a single Budget, both of which are only read through getters.
 */
package com.lanrivel.android.rnr.model.bean;

import java.util.List;

public class BudgetDetails {
    private List<IdName> groups;
    private Budget budget;

    public Budget getBudget() {
        return this.budget;
    }

    public List<IdName> getGroups() {
        return this.groups;
    }
}
