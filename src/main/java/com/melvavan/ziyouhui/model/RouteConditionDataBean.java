/*
 * Holds the search condition lists from a server response, filled in place by PaserJson.
 * lstRouteThemes and lstTripMode share the TripModeBean item type.
 */
package com.melvavan.ziyouhui.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Search conditions: hot destinations, themes, trip lengths, budgets and trip modes.
 */
public class RouteConditionDataBean {
    public String statusCode;
    public String msg;
    /**
     * Starts as an empty list, so it is non-null until PaserJson copies a parsed value over it.
     */
    public List<HotDestsBean> lstHotDests = new ArrayList<HotDestsBean>();
    public List<TripModeBean> lstRouteThemes = new ArrayList<TripModeBean>();
    public List<TripDaysBean> lstTripDays = new ArrayList<TripDaysBean>();
    public List<BudgetsBean> lstBudgets = new ArrayList<BudgetsBean>();
    public List<TripModeBean> lstTripMode = new ArrayList<TripModeBean>();

    /**
     * Parses json into a new instance with Gson, then copies every field onto this object. json
     * must hold an object; if Gson parses nothing, data is null and the first copy throws.
     */
    public void PaserJson(String json) {
        RouteConditionDataBean data = new Gson().fromJson(json, RouteConditionDataBean.class);
        statusCode = data.statusCode;
        msg = data.msg;
        lstHotDests = data.lstHotDests;
        lstRouteThemes = data.lstRouteThemes;
        lstTripDays = data.lstTripDays;
        lstBudgets = data.lstBudgets;
        lstTripMode = data.lstTripMode;
    }
}
