/*
 * A history record whose stored JSON holds an MCQTestProperty. The property is parsed lazily on
 * first request and then cached, or it can be injected with the setter.
 */
package com.landelio.bean;

import com.helper.model.HistoryModelResponse;
import com.helper.util.GsonParser;
import com.landelio.util.Logger;

public class MCQTestPropertyResponse extends HistoryModelResponse {

    private MCQTestProperty testProperty;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The test id is the record's history id.
     */
    public int getTestId() {
        return getId();
    }

    public MCQTestProperty getTestProperty() {
        // Parsing happens once. Later changes to the JSON data are not reflected unless
        // setTestProperty replaces the cached value.
        if (testProperty == null) {
            testProperty = GsonParser.getGson().fromJson(getJsonData(), MCQTestProperty.class);
        }
        return testProperty;
    }

    public void setTestProperty(MCQTestProperty testProperty) {
        this.testProperty = testProperty;
    }

    @Override
    public MCQTestPropertyResponse getClone() {
        MCQTestPropertyResponse clone;
        try {
            // If cloning is refused, the error is logged and a new empty response is returned
            // instead. Callers get an object in either case, but it lacks the original's data.
            clone = (MCQTestPropertyResponse) clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
            clone = new MCQTestPropertyResponse();
        }
        return clone;
    }

}
