package com.pdfviewer.model;

import java.io.Serializable;

/** Stand-in for the PDF viewer's book model (com.pdfviewer.model). Written from this app's calls. */
public class PDFModel implements Serializable {

    private int id;
    private String title;
    private String fileName;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The full address of the PDF. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
