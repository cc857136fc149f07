/*
 * Holds a JSON result with its version and format strings; its fields are package-visible, so
 * package code can set them directly.
 */
package com.ixnotec.speechkit;

import org.json.JSONObject;

class InterpretationImpl implements Interpretation {
    JSONObject result;
    String version;
    String format;

    public String getFormat() {
        return format;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }
}
