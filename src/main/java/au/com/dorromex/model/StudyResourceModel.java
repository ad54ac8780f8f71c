/*
 * Gson model of a resource with a title, a description, a thumbnail URL and the URL of its file;
 * ApiService.getResource returns a list of these.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A resource (document or page) of a study, or a general information resource.
 */
public class StudyResourceModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    /**
     * Both URLs are kept as plain strings with no checking here, so callers must handle null or
     * empty values.
     */
    @Expose
    @SerializedName("resource_file_url")
    private String resourceFileUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getResourceFileUrl() {
        return resourceFileUrl;
    }
}
