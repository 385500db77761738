/*
 * Request bean that the filter screens fill through setters before it is sent. Picked users go in
 * ManagerListBean and UnitHeadListBean lists, which share UserBean's fields, and the chosen period
 * goes in PeriodFilterBean. Only typeId, the dates and the two user lists can be read back here.
 * The other filters and offset can only be written.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Body of POST /wall-of-fame/list; typeId (4 reward, 65 appreciate, 106 spot) also goes as a
 * query parameter. Travels between the filter screens in Intents.
 */
public class WallOfFameRequest extends ServiceBaseRequest {
    private int typeId;
    private int offset;
    /**
     * Dates are plain strings; no format is checked here.
     */
    private String startDate;
    private String endDate;
    private PeriodFilterBean periodFilter;
    /**
     * Each filter list is null until its setter is called, and null is a different value from an
     * empty list.
     */
    private List<Integer> countryIdList;
    private List<Integer> genderIdList;
    private List<Integer> rewardIdList;
    private List<Integer> groupIdList;
    private List<String> locationNameList;
    /**
     * Manager picks and unit-head picks use separate subclasses, so the two lists keep different
     * element types even though both hold UserBean data.
     */
    private List<ManagerListBean> managerList;
    private List<UnitHeadListBean> unitHeadList;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPeriodFilter(PeriodFilterBean periodFilter) {
        this.periodFilter = periodFilter;
    }

    public void setCountryIdList(List<Integer> countryIdList) {
        this.countryIdList = countryIdList;
    }

    public void setGenderIdList(List<Integer> genderIdList) {
        this.genderIdList = genderIdList;
    }

    public void setRewardIdList(List<Integer> rewardIdList) {
        this.rewardIdList = rewardIdList;
    }

    public void setGroupIdList(List<Integer> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setLocationNameList(List<String> locationNameList) {
        this.locationNameList = locationNameList;
    }

    public List<ManagerListBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<ManagerListBean> managerList) {
        this.managerList = managerList;
    }

    public List<UnitHeadListBean> getUnitHeadList() {
        return unitHeadList;
    }

    public void setUnitHeadList(List<UnitHeadListBean> unitHeadList) {
        this.unitHeadList = unitHeadList;
    }

    /**
     * Write-only here; the Integer id may be left null.
     */
    public static class PeriodFilterBean implements Serializable {
        private Integer id;
        private String name;

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A user picked as a filter; selected is the screen's flag and is cleared before sending.
     */
    public static class UserBean implements Serializable {
        /**
         * Same id type and the same image type (WallOfFameUser.ImageBean) as WallOfFameUser, so a
         * search result can be copied into a pick field by field without conversion.
         */
        private long id;
        private String name;
        private String email;
        private WallOfFameUser.ImageBean image;
        /**
         * Boolean, so it is null until set; this class has no getter for it.
         */
        private Boolean selected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public WallOfFameUser.ImageBean getImage() {
            return image;
        }

        public void setImage(WallOfFameUser.ImageBean image) {
            this.image = image;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Empty subclasses: they exist only to give the two user lists distinct types.
     */
    public static class ManagerListBean extends UserBean {
    }

    public static class UnitHeadListBean extends UserBean {
    }
}
