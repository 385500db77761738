/*
 * A serializable record of one comment, holding its id, author, text, start time, like count,
 * optional reaction type and tags; the class has no accessors.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    private long commentId;
    private User from;
    private String commentText;
    private long startDate;
    private int likeCount;
    private Integer reactionType;
    private boolean hasTags;
    private List<TagObject> commentTags;
}
