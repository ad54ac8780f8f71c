/*
 * Gson model of list paging: the current page, the number of pages and the total number of items.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging block of a list response.
 */
public class MetaModel implements Serializable {

    /**
     * A key missing from the JSON leaves its int at 0.
     */
    @Expose
    @SerializedName("current_page")
    private int currentPage;

    @Expose
    @SerializedName("total_pages")
    private int totalPages;

    @Expose
    @SerializedName("total_count")
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
