/*
 * Profile of one user delivered as a service response. Text fields such as department,
 * designation, name and gender are stored raw and passed through Methods.decodeHtmlText on each
 * read. Ids, dates and the image are returned as stored. The manager and group are nested
 * Serializable beans whose text getters decode the same way, and UserDetails extends this class
 * with account and company data.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;

public class UserBasicInfo extends ServiceBaseResponse {

    private String department;
    private String designation;
    private String name;
    private String employeeId;
    private String gender;
    private int maritalStatusId;
    private Image image;
    private String dateOfBirth;
    private String dateOfJoining;
    private ReportingManagerBean reportingManager;
    private GroupBean group;
    private String firstName;
    private String lastName;
    private String alternateEmail;
    private int statusId;

    public String getDepartment() {
        return Methods.decodeHtmlText(department);
    }

    public String getDesignation() {
        return Methods.decodeHtmlText(designation);
    }

    public String getName() {
        return Methods.decodeHtmlText(name);
    }

    /**
     * Unlike the text getters, the employee id is returned without decoding.
     */
    public String getEmployeeId() {
        return employeeId;
    }

    public String getGender() {
        return Methods.decodeHtmlText(gender);
    }

    public Image getImage() {
        return image;
    }

    /**
     * Both dates are kept as plain strings; nothing here parses or checks them, so callers must
     * handle the format themselves.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public ReportingManagerBean getReportingManager() {
        return reportingManager;
    }

    public GroupBean getGroup() {
        return group;
    }

    /**
     * The email is decoded as well as the name, while the boxed id is returned untouched and may
     * be null.
     */
    public static class ReportingManagerBean implements Serializable{

        private String name;
        private String email;
        private Long id;
        private Image image;

        public Long getId() {
            return id;
        }

        public String getEmail() {
            return Methods.decodeHtmlText(email);
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

    }

    public static class GroupBean implements Serializable{

        private String name;

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

    }
}
