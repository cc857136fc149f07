/*
 * A named budget range, its minimum and maximum kept as strings.
 */
package com.melvavan.ziyouhui.model;

public class BudgetsBean {
    public String name;
    public String maxBudget;
    public String minBudget;
}
