/*
 * Holds one scenic spot's ids, name, description, photo path and file, contact phone and lat/lng
 * coordinates, all as strings.
 */
package com.melvavan.ziyouhui.model;

/**
 * A scenic spot of a route.
 */
public class ScenicBean {
    public String RouteScenicID;
    public String ScenicID;
    public String ScenicName;
    public String ScenicDesc;
    public String ScenicPhotoPath;
    public String ScenicPhotoFile;
    public String contractPhone;
    public String lat;
    public String lng;
}
