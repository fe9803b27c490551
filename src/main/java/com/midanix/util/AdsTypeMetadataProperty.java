package com.midanix.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rules of one ad type: {"status": true, "events": ["default", "mcq_list"]}. A false status
 * switches the type off; with status on, only the listed events may show it, and a missing
 * "events" list allows every event.
 */
public class AdsTypeMetadataProperty {

    /**
     * A missing "status" leaves the field false, which switches the type off.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("events")
    private List<String> events;

    public boolean getStatus() {
        return status;
    }

    /**
     * Exact, case-sensitive match; an empty "events" list allows no event.
     */
    public boolean isAdEnableEvent(String event) {
        return events == null || events.contains(event);
    }
}
