/*
 * Response envelope decoded by Gson that pairs a MetaModel under meta, a list of StudyItemModel
 * under data and a status string. Absent keys leave fields null, so getData can return null rather
 * than an empty list.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyModel implements Serializable
{
    @Expose
    @SerializedName("meta")
    private MetaModel meta;

    @Expose
    @SerializedName("data")
    private List<StudyItemModel> data;

    @Expose
    @SerializedName("status")
    private String status;

    public MetaModel getMeta()
    {
        return meta;
    }

    public void setMeta(MetaModel meta)
    {
        this.meta = meta;
    }

    public List<StudyItemModel> getData()
    {
        return data;
    }

    public void setData(List<StudyItemModel> data)
    {
        this.data = data;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
