/*
 * Bean for one user found by the search. Its id, name, email and image match UserBean's, and
 * UserBean reuses the nested ImageBean type.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import java.io.Serializable;

/**
 * A user found by the wall of fame user search (manager / unit head filters).
 */
public class WallOfFameUser implements Serializable {
    private long id;
    private String name;
    private String email;
    private ImageBean image;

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

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    /**
     * Has no setter, so url cannot be filled through this class's methods; getUrl returns null
     * until something else sets it.
     */
    public static class ImageBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
