/*
 * Request body for a user search built from filter lists. Countries and groups are given as
 * integer ids, while location, designation, department, legal entity, function, division and band
 * are given as names. Each setter stores the caller's list as it is. A field that is never set
 * stays null.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

/**
 * User search by filters: country and group ids, the other categories by name.
 */
public class AdvancedSearchRequest extends ServiceBaseRequest {
    /**
     * A primitive boolean, so an unset flag is false. This class offers a setter for it but no
     * getter.
     */
    private boolean teamMemberInd;
    /**
     * Countries and groups are filtered by numeric id. Both lists start null until they are set.
     */
    private List<Integer> countryIdList;
    private List<Integer> groupIdList;
    /**
     * The remaining seven filters are lists of names rather than ids, and each of them also starts
     * null.
     */
    private List<String> locationNameList;
    private List<String> designationList;
    private List<String> recipientDepartmentList;
    private List<String> legalEntityList;
    private List<String> functionNameList;
    private List<String> divisionNameList;
    private List<String> employeeBandList;

    public void setTeamMemberInd(boolean teamMemberInd) {
        this.teamMemberInd = teamMemberInd;
    }

    public List<Integer> getCountryIdList() {
        return countryIdList;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list also show
     * up in this request.
     */
    public void setCountryIdList(List<Integer> countryIdList) {
        this.countryIdList = countryIdList;
    }

    public List<Integer> getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(List<Integer> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public List<String> getLocationNameList() {
        return locationNameList;
    }

    public void setLocationNameList(List<String> locationNameList) {
        this.locationNameList = locationNameList;
    }

    public List<String> getDesignationList() {
        return designationList;
    }

    public void setDesignationList(List<String> designationList) {
        this.designationList = designationList;
    }

    public List<String> getRecipientDepartmentList() {
        return recipientDepartmentList;
    }

    public void setRecipientDepartmentList(List<String> recipientDepartmentList) {
        this.recipientDepartmentList = recipientDepartmentList;
    }

    public List<String> getLegalEntityList() {
        return legalEntityList;
    }

    public void setLegalEntityList(List<String> legalEntityList) {
        this.legalEntityList = legalEntityList;
    }

    public List<String> getFunctionNameList() {
        return functionNameList;
    }

    public void setFunctionNameList(List<String> functionNameList) {
        this.functionNameList = functionNameList;
    }

    public List<String> getDivisionNameList() {
        return divisionNameList;
    }

    public void setDivisionNameList(List<String> divisionNameList) {
        this.divisionNameList = divisionNameList;
    }

    public List<String> getEmployeeBandList() {
        return employeeBandList;
    }

    public void setEmployeeBandList(List<String> employeeBandList) {
        this.employeeBandList = employeeBandList;
    }
}
