/*
 * Models one nomination form question as Serializable data, so it can be serialized along with its
 * reward between screens. Answers are held on the same object: textMessage and inputDate start as
 * empty strings, rating starts null, and choice options record selection in their Values entries.
 * ValidationCriteria supplies optional date and numeric bounds.
 */
package com.lanrivel.android.rnr.nomination_form;

import java.io.Serializable;
import java.util.List;

public class NominationFormQuestion implements Serializable {
 
    private Integer id;
    private Integer maxLength;
    private Integer sortOrder;
    private String name;
    private Integer rewardMappingId;
    private Integer activityId;
    /**
     * type is a primitive int, so it reads 0 when the source gives no value, unlike the boxed
     * Integer fields, which stay null.
     */
    private int type;
    private Integer activityPrimaryKey;
    private boolean mandatoryInd;
    private boolean endDateInd;
    private List<Values> values;
    private Long rating;
    /**
     * Starts as an empty string rather than null, so an unanswered text question can be read
     * without a null check.
     */
    private String textMessage="";
    public ValidationCriteria getValidationCriteria() {
        return validationCriteria;
    }

    private ValidationCriteria validationCriteria;
    private String inputDate="";

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    ;

    public Long getRating() {
        return rating;
    }

    public void setRating(Long rating) {
        this.rating = rating;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public Integer getId() {
        return id;
    }

    public boolean isMandatoryInd() {
        return mandatoryInd;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Values> getValues() {
        return values;
    }

    private String hoverText;


    /**
     * Must be Serializable too, because Java serialization fails on any non-serializable object
     * reachable from the question.
     */
    public static class ValidationCriteria implements Serializable{
        private String startDate;

        private String endDate;
        /**
         * Boxed, so an unset bound is null; unboxing it without a check throws
         * NullPointerException.
         */
        private Integer upperRange;
        private Integer lowerRange;

        public String getStartDate() {
            return startDate;
        }
        public String getEndDate() {
            return endDate;
        }
        public Integer getUpperRange() {
            return upperRange;
        }
        public Integer getLowerRange() {
            return lowerRange;
        }
    } ;

    public static class Values implements Serializable {
        private String startDate;

        private Integer fieldId;
        private boolean isSelected;
        private String name;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the id field declared below, which is separate from fieldId.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        private Integer id;
        private Integer sortOrder;
    } ;

}
