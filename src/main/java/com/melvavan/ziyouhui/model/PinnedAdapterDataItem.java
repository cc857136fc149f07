/*
 * List row model that passes each of its three constructor forms straight to
 * ListViewItemWithSection and only decides what toString returns.
 */
package com.melvavan.ziyouhui.model;

public class PinnedAdapterDataItem extends ListViewItemWithSection
{
    /**
     * Constructor for items in adapter list
     * @param itemType
     * @param data
     */
    public PinnedAdapterDataItem (int itemType, String data)
    {
        super(itemType, data);
    }
    
    public PinnedAdapterDataItem (int itemType, String data, int dayType, int dayitem, String desc, int resource)
    {
    	super(itemType, data, dayType, dayitem, desc, resource);
    }
    public PinnedAdapterDataItem(int itemType, String data,int dayType,int dayitem, String desc, String resource1,int count) {
    	super(itemType, data,dayType,dayitem, desc, resource1,count);
    }

    @Override
    public String toString() {
        // Section rows return their mDay text and every other row returns desc.
        return type == SECTION ? mDay : desc;
    }
   
    
}
