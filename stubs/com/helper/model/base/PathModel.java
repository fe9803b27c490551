package com.helper.model.base;

/**
 * Stand-in for the helper library (com.helper): an item that takes the image and PDF base paths
 * sent with its list (see BaseNetworkManager.addBaseUrlOnList). Written from this app's calls.
 */
public interface PathModel {
    void setImagePath(String imagePath);

    void setPdfPath(String pdfPath);
}
