/*
 * Gson model of a subject or book row, with JSON fields mapped by @SerializedName. It adds ad-list
 * support from BaseAdModelClass, and local image and PDF paths are set through its PathModel
 * setters. isDownloaded can also be set on the device through setDownloaded.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import com.helper.model.base.PathModel;
import com.midanix.BaseAdModelClass;

import java.text.NumberFormat;

/**
 * A subject title or a book (PDF) of a category.
 */
public class SubjectModel extends BaseAdModelClass implements PathModel {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * An Integer rather than an int, so it is null when the JSON leaves counter out.
     */
    @SerializedName("counter")
    private Integer counter;
    @SerializedName("class_name")
    private String className = "";
    @SerializedName("subject_name")
    private String subjectName;
    @SerializedName("pdf")
    private String pdf;
    @SerializedName("view_count")
    private int viewCount;
    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("pdf_path")
    private String pdfPath;
    @SerializedName("is_downloaded")
    private boolean isDownloaded;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCounter() {
        return counter;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getPdf() {
        return pdf;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Groups digits by the device locale, as ClassModel does.
     */
    public String getViewCountFormatted() {
        return NumberFormat.getIntegerInstance().format(viewCount);
    }

    public boolean getisDownloaded() {
        return isDownloaded;
    }

    /** Whether the PDF viewer holds this book's PDF (not sent by the server). */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    /**
     * PathModel setters. pdfPath can be read back through getPdfPath, but imagePath has no getter
     * here.
     */
    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }
}
