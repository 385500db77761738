/*
 * Holds the query parameters for a GIF search, filled in by AppreciateGifActivity.searchGif and
 * attached with request.withQuery. Fields are object types so unset values stay null. At most one
 * of next and lastNextDataind is set per request.
 */
package com.lanrivel.android.rnr.gifview;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class SearchQueryData extends ServiceBaseRequest {

    private String lastNextDataind;
    /**
     * Offset equal to the number of items already loaded; it is set only when there is search
     * text.
     */
    private Integer next;
    private String searchText;

    public String getLastNextDataind() {
        return lastNextDataind;
    }

    public void setLastNextDataind(String lastNextDataind) {
        this.lastNextDataind = lastNextDataind;
    }

    public Integer getNext() {
        return next;
    }

    public void setNext(Integer next) {
        this.next = next;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
