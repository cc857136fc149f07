/*
 * Describes one walking road step: distance and duration as long values, plus instruction, road
 * name and orientation.
 */
package com.melvavan.ziyouhui.model;

/**
 * 导航道路
 */
public class NavigationGDWalkingDefineBean{
    public long roadDistance;
    public long roadDuration;
    public String roadInstruction;
    public String roadName;
    public String roadOrientation;
    
}
