/*
 * Holds the filter choices a Wall of Fame screen can offer: a date range and one list of
 * WallOfFameCategory entries per dimension, such as department, location, reward or period. The
 * class and every nested bean are Serializable, so a filter can travel in an Intent or a Bundle.
 * The nested classes add little beyond their own type, so each list keeps a distinct element type
 * while sharing the category fields.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.io.Serializable;
import java.util.List;

public class WalOfFameFilter extends ServiceBaseResponse implements Serializable {

    /**
     * Dates are kept as plain strings; nothing here parses or checks them.
     */
    private String startDate;
    private String endDate;
    /**
     * The lists have no initializer and no setter here, so they stay null unless populated
     * elsewhere, and callers should check for null before iterating.
     */
    private List<DepartmentBean> department;
    private List<LocationBean> location;
    private List<UnitBean> unit;
    private List<DesignationBean> designation;
    private List<Division> division;
    private List<LegalEntity> legalEntity;
    private List<EmployeeBand> employeeBand;
    private List<Function> function;
    private List<CountryBean> country;
    private List<GenderBean> gender;
    private List<RewardBean> reward;
    private List<PeriodBean> period;

    /**
     * Getters return the stored list itself, so a caller that changes it changes this filter.
     */
    public List<DepartmentBean> getDepartment() {
        return department;
    }

    public List<DesignationBean> getDesignation() {
        return designation;
    }

    public List<EmployeeBand> getEmployeeBand() {
        return employeeBand;
    }

    public List<Function> getFunction() {
        return function;
    }

    public List<LegalEntity> getLegalEntity() {
        return legalEntity;
    }

    public List<Division> getDivision() {
        return division;
    }


    public String getStartDate() {
        return startDate;
    }

    /**
     * Only the two dates can be set directly on this class.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<RewardBean> getReward() {
        return reward;
    }

    public List<CountryBean> getCountry() {
        return country;
    }

    public List<UnitBean> getUnit() {
        return unit;
    }

    public List<PeriodBean> getPeriod() {
        return period;
    }

    public List<GenderBean> getGender() {
        return gender;
    }

    public List<LocationBean> getLocation() {
        return location;
    }


    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
     * compatible.
     */
    public static class DepartmentBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;
    }

    public static class DesignationBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class Division extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class EmployeeBand extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class Function extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class LegalEntity extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class LocationBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -7300611658619220543L;

    }

    public static class UnitBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -3989380837473692203L;

    }

    public static class CountryBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = -5440784257530811189L;

    }


    public static class GenderBean extends WallOfFameCategory implements Serializable {
        /**
         * Gender entries carry a label field in addition to the inherited category fields.
         */
        private String label;
        private static final long serialVersionUID = 5619092954909828172L;

    }

    public static class RewardBean extends WallOfFameCategory implements Serializable {
        /**
         * Reward entries carry a label field in the same way as gender entries.
         */
        private String label;
        private static final long serialVersionUID = -1993448076967181257L;

    }

    public static class PeriodBean extends WallOfFameCategory implements Serializable {
        private static final long serialVersionUID = 471850790600765606L;


    }
}
