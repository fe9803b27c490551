package com.helper.network;

import android.text.TextUtils;

import com.helper.model.base.PathModel;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stand-in for the helper library (com.helper): parses the server's {"data": ...} answers and
 * applies the base paths sent with them. Written from this app's calls.
 */
public class BaseNetworkManager {

    /**
     * Keys of the image and PDF base paths in a response.
     */
    public static String keyImagePath = "image_path";
    public static String keyPdfPath = "pdf_path";

    public interface ParserConfigDataSimple {
        void onSuccess(Object object);

        void onFailure(Exception e);
    }

    public interface ParserConfigData {
        void onSuccess(Object object, String imagePath, String pdfPath);

        void onFailure(Exception e);
    }

    /**
     * Parses the response's "data" member into type.
     */
    public static void parseConfigData(String response, Type type, ParserConfigDataSimple callback) {
        parseConfigData(response, "data", type, new ParserConfigData() {
            @Override
            public void onSuccess(Object object, String imagePath, String pdfPath) {
                callback.onSuccess(object);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Parses the response's member under key into type, and passes on the response's image and
     * PDF base paths ("" when absent).
     */
    public static void parseConfigData(String response, String key, Type type, ParserConfigData callback) {
        Object object;
        String imagePath;
        String pdfPath;
        try {
            if (TextUtils.isEmpty(response)) {
                throw new Exception("Empty response");
            }
            JSONObject json = new JSONObject(response);
            String data = json.optString(key);
            if (BaseUtil.isEmptyOrNull(data)) {
                throw new Exception("No " + key + " in response");
            }
            object = GsonParser.getGson().fromJson(data, type);
            if (object == null) {
                throw new Exception("No " + key + " in response");
            }
            imagePath = json.optString(keyImagePath);
            pdfPath = json.optString(keyPdfPath);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(object, imagePath, pdfPath);
    }

    public static void addBaseUrlOnList(List<? extends PathModel> list, String imagePath, String pdfPath) {
        for (PathModel item : list) {
            item.setImagePath(imagePath);
            item.setPdfPath(pdfPath);
        }
    }
}
