/*
 * Caches the text and layout views of one contact list item and fills them from
 * ContactListAdapter's getters. The second line shows the identity number for type 4 and the phone
 * for every other type. The third line appears for types 0, 1 and 2: the company name for type 2,
 * the identity number otherwise. The tax number line appears only for type 2.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class ContactViewHolder{
    final ContactListAdapter adapter;
    private TextView nameView;    			// 名字
    private TextView otherInfoView;			// 第二栏信息，一般是电话号码或者身份证号码
    private TextView thirdInfoView;			// 第三栏信息，一般是身份证号码或者单位名称
    private TextView taxNumberView;			// 纳税人识别号
    private LinearLayout thirdLayout;
    private LinearLayout taxNumberLayout;

    public ContactViewHolder(ContactListAdapter adapter,View rootView){
        this.adapter=adapter;
        nameView= (TextView) rootView.findViewById(R.id.textName);
        otherInfoView= (TextView) rootView.findViewById(R.id.textOtherInfo);
        thirdInfoView= (TextView) rootView.findViewById(R.id.textThirdInfo);
        taxNumberView= (TextView) rootView.findViewById(R.id.textNashuiNo);

        thirdLayout= (LinearLayout) rootView.findViewById(R.id.layoutThird);
        taxNumberLayout= (LinearLayout) rootView.findViewById(R.id.layoutNashuiNo);

    }

    /**
     * Text choices read adapter.contactType while visibility uses the argument; getView passes the
     * adapter's own value, so the two agree.
     */
    public void bind(int position,int contactType) {
        nameView.setText(adapter.getDisplayName(position));
        if(adapter.contactType==4)
        otherInfoView.setText(adapter.getMaskedIdNumber(position));
        else
        otherInfoView.setText(adapter.getMaskedPhone(position));
        // Visibility is set on every bind because a recycled view keeps the state from its last
        // bind.
        if (adapter.showThirdInfo(contactType)) {
            if(adapter.contactType==2)    //如果是对公客户，显示单位名称
            thirdInfoView.setText(adapter.getCompanyName(position));
            else
            thirdInfoView.setText(adapter.getMaskedIdNumber(position));
            thirdLayout.setVisibility(View.VISIBLE);
        } else
            thirdLayout.setVisibility(View.GONE);
        // 如果是对公客户，显示纳税人识别号
        if(adapter.showTaxNumber(contactType)){
            taxNumberView.setText("纳税识别号:"+adapter.getTaxNumber(position));
            taxNumberLayout.setVisibility(View.VISIBLE);
        }else taxNumberLayout.setVisibility(View.GONE);
    }
}
