/*
 * Password policy response holding a complexity value and its instructions, both as one string and
 * as a list. Only the complexity and the list have getters.
 */
package com.lanrivel.android.rnr.model;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.util.List;

public class PasswordConfig extends ServiceBaseResponse {

    private String passwordComplexity, passwordComplexityInstructions;
    private List<String> passwordComplexityInstructionsList;

    public String getPasswordComplexity() {
        return passwordComplexity;
    }

    public List<String> getPasswordComplexityInstructionsList() {
        return passwordComplexityInstructionsList;
    }
}
