package com.helper.model.base;

import java.io.Serializable;

/**
 * Stand-in for the helper library (com.helper): base of list items; model id 1 marks an ad slot.
 * Written from this app's calls.
 */
public class BaseHelperAdModelClass implements Serializable {

    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
