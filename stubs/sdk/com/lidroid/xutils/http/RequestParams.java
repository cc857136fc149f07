// Stand-in for xUtils 2 RequestParams: form body parameters or a ready body entity.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> bodyParams = new ArrayList<String[]>();
    HttpEntity bodyEntity;

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity entity) {
        bodyEntity = entity;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
