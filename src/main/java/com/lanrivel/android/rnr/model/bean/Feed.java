/*
 * A serializable record of one feed post: id, image, sender and receiver with their presence
 * flags, alias, text, description, start time, counts, event type and attribute names.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable {
    private Long feedId;
    private Image image;
    private String attachedImageUrl;

    private boolean hasFrom;
    private User from;
    private boolean hasTo;
    private User to;
    private String toAlias;
    private boolean hasToAlias;
    private String description;
    private long startDate;

    private String text;
    /**
     * Starts as false for every new instance.
     */
    private boolean isHappinessViewDraw = false;
    private int likeCount;
    private Integer commentCount;
    private Integer eventType;

    private List<String> attributesList;
}
