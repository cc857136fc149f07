/*
 * Backs a contact list with one semicolon-separated string. setData splits it into rows and drops
 * empty segments. Each getter splits a row on commas and picks fields by contactType. getView
 * reuses item views through a ContactViewHolder kept in the view tag, and the holder calls back
 * into the getters to fill its lines. Every getter swallows exceptions and returns what it had
 * built, usually "", so short rows or a null row array give blank text.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;

public class ContactListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String rawData;
    private String[] rows;
    /**
     * Chooses which comma field holds each value; ContactViewHolder also reads it directly.
     */
    int contactType;
    /**
     * When true, 11-character phones and 15- or 18-character identity numbers have their middle
     * replaced by asterisks.
     */
    private boolean maskSensitive;

    public ContactListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 是否显示第三栏信息，如身份证或者公司名
     */
    final boolean showThirdInfo(int type){
        // Types 0, 1 and 2 get a third line; every other type, such as 4 or 5, hides it.
        boolean show;
        switch (type) {
            case 2:// 对公客户
            case 0:
            case 1:
                show = true;
                break;
            default:
                show = false;
                break;
        }
        return show;
    }

    /**
     * 是否显示纳税人识别号
     * */
    final boolean showTaxNumber(int type){
        // Only type 2 shows the tax number line.
        boolean show;
        switch (type) {
            case 2:// 对公客户
                show = true;
                break;
            default:
                show = false;
                break;
        }
        return show;
    }

    public String getDisplayName(int index) {
        StringBuffer tmpX = new StringBuffer();
        try {
            // For type 2 the name comes from field 1, for every other type from field 0.
            // String.split drops trailing empty fields, so for type 2 a row like "abc," has only
            // one field, and the out-of-range read is caught and "" returned.
            if (index < (rows.length) && !StringUtil.isNullOrEmpty(rows[index]) && !",".equals(rows[index].toString())) {
                String[] xz = rows[index].split(",");
                if (contactType == 2) {
                    if (!xz[1].isEmpty())
                        tmpX.append(xz[1]);
                } else {
                    if (!xz[0].isEmpty())
                        tmpX.append(xz[0]);
                }
            }
        } catch (Exception e) {
        }
        return tmpX.toString();
    }

    public void setData(String rawData,int contactType,boolean sHide) {
        this.rawData = rawData;
        this.contactType=contactType;
        this.maskSensitive=sHide;
        // Rows keep their order, and "a;;b;" becomes ["a","b"]. The first pass counts non-empty
        // segments to size the array, and the second copies them.
        if(!StringUtil.isNullOrEmpty(this.rawData)) {
            String[] xl = this.rawData.split(";");
            int mlen = 0;
            for(int i=0; i < xl.length; i++) {
                if (!StringUtil.isNullOrEmpty(xl[i]))
                    mlen++;
            }
            if( mlen > 0) {
                rows = new String[mlen];
                int l = 0;
                for(int i=0; i < xl.length; i++) {
                    if (!StringUtil.isNullOrEmpty(xl[i])) {
                        rows[l] = new String(xl[i]);
                        l++;
                    }
                }
            }
        } else rows = null;
        // The list is refreshed after every call, whether or not rows changed.
        notifyDataSetChanged();
    }

    public String getMaskedPhone(int position) {
        StringBuffer x =new StringBuffer();
        try {
            if (position < (rows.length) && !StringUtil.isNullOrEmpty(rows[position])) {
                String[] xz = rows[position].split(",");
                // The phone is field 2 for type 2 and field 1 for types 0, 1 and 5; any other type
                // returns "". With masking on, an 11-character value keeps its first 3 and last 2
                // characters, since replace(3, 9) covers indices 3 to 8: 13812345678 becomes
                // 138******78. Other lengths stay unmasked.
                if (contactType == 1) {
                    if (!xz[1].isEmpty())
                        x.append(xz[1]);
                    if ((x.length() == 11) && maskSensitive)
                        x.replace(3, 9, "******");
                } else if (contactType == 2) { //对公
                    if (!xz[2].isEmpty())
                        x.append(xz[2]);
                    if ((x.length() == 11) && maskSensitive)
                        x.replace(3, 9, "******");
                } else if (contactType == 0) {
                    if (!xz[1].isEmpty())
                        x.append(xz[1]);
                    if ((x.length() == 11) && maskSensitive)
                        x.replace(3, 9, "******");
                } else if (contactType == 5) {
                    if (!xz[1].isEmpty())
                        x.append(xz[1]);
                    if ((x.length() == 11) && maskSensitive)
                        x.replace(3, 9, "******");
                }
            }
        } catch (Exception e) {}
        return x.toString();
    }

    public String getMaskedIdNumber(int position) {
        StringBuffer y =new StringBuffer();
        try {
            if (position < (rows.length) && !StringUtil.isNullOrEmpty(rows[position])) {
                String[] xz = rows[position].split(",");
                // Types 1 and 2 return fields 2 and 3 unmasked. Types 0 and 4 read field 2 and,
                // with masking on, keep the first 6 and last 2 characters. An 18-character value
                // has indices 6 to 15 replaced, so 123456789012345678 becomes 123456**********78;
                // a 15-character value has indices 6 to 12 replaced.
                if (contactType == 1)
                    y = new StringBuffer(xz[2]);
                else if (contactType == 2)   //对公
                    y = new StringBuffer(xz[3]);
                else if (contactType == 0) {
                    if (!xz[2].isEmpty())
                        y.append(xz[2]);
                    if ((y.length() == 18) && maskSensitive)
                        y.replace(6, 16, "**********");
                    else if ((y.length() == 15) && maskSensitive)
                        y.replace(6, 13, "*******");
                } else if (contactType == 4) {    //身份证
                    if (!xz[2].isEmpty())
                        y.append(xz[2]);
                    if ((y.length() == 18) && maskSensitive)
                        y.replace(6, 16, "**********");
                    else if ((y.length() == 15) && maskSensitive)
                        y.replace(6, 13, "*******");
                }
            }
        } catch (Exception e) {}
        return y.toString();
    }

    public String getCompanyName(int position) {
        StringBuffer tmpB =new StringBuffer();
        try {
            if (position < (rows.length) && !StringUtil.isNullOrEmpty(rows[position])) {
                String[] xz = rows[position].split(",");
                // Only type 2 has a company name, taken from field 0.
                if (contactType == 2)    //对公
                    tmpB = new StringBuffer(xz[0]);
            }
        } catch (Exception e) {
        }
        return tmpB.toString();
    }

    public String getTaxNumber(int position) {
        String tmpB = "";
        try {
            if (position < (rows.length) && !StringUtil.isNullOrEmpty(rows[position])) {
                String[] xz = rows[position].split(",");
                // The length check makes a type 2 row with fewer than five fields return ""
                // without going through the catch.
                if ((contactType == 2) && (xz.length >= 5))    //对公
                    tmpB =xz[4];
            }
        } catch (Exception e) {
        }
        return tmpB;
    }

    @Override
    public int getCount() {
        // No data gives an empty list.
        return rows==null?0:rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows==null?"":rows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated item.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.contacts_fragment_item,null);
            holder=new ContactViewHolder(this,convertView);
            convertView.setTag(holder);
        }else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        try{
            // An exception from bind is swallowed and the view is still returned.
            holder.bind(position,contactType);
        }catch(Exception e){
        }
        return convertView;
    }


}
