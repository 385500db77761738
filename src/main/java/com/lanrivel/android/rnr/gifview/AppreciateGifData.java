/*
 * Models one page of a GIF search response: a next cursor and a list of results, each holding
 * media entries that carry a small and a full GIF URL. All nested classes are Serializable, so a
 * GifResult can be put into an Intent extra.
 */
package com.lanrivel.android.rnr.gifview;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.io.Serializable;
import java.util.List;

public class AppreciateGifData extends ServiceBaseResponse {
    /**
     * Cursor that the activity stores as lastNextDataind for the following page request.
     */
    private String next;

    /**
     * A null or empty list is how the activity detects the last page.
     */
    public List<GifResult> results;

    public String getNext() {
        return next;
    }

    public List<GifResult> getResults() {
        return results;
    }

    public static class GifResult implements Serializable {
        private List<Medium> media;

        public List<Medium> getMedia() {
            return media;
        }
    }

    public static class Medium implements Serializable {
        /**
         * GifAdapter loads row thumbnails from the tinygif URL.
         */
        private TinyGif tinygif;
        private Gif gif;

        public TinyGif getTinygif() {
            return tinygif;
        }

        public Gif getGif() {
            return gif;
        }
    }


     public static class TinyGif implements Serializable {
        private String url;


        public String getUrl() {
            return url;
        }
    }

    public static class Gif implements Serializable {
        private String url;


        public String getUrl() {
            return url;
        }
    }
}
