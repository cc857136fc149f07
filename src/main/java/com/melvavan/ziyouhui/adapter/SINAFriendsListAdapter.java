/*
 * Lists friend rows from a list of maps and, when a row's accept button is tapped, composes an
 * invitation message and shows it in a shared popup. setData must be called with a non-null list
 * before the list view asks for the count. Each bound row stores its position in the button and
 * image tags, and onClick reads that tag back to find the row's map. The popup is created on first
 * use and reused afterwards.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineView.MyPopupWindow;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SINAFriendsListAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Rows as maps; setData keeps the list reference exactly as given.
	 */
	private ArrayList<HashMap<String, Object>> data;
	private Activity activity;
	private EditText contentView;
	private static LayoutInflater inflater = null;
	private MyPopupWindow popupWindow;
	
	public SINAFriendsListAdapter(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<HashMap<String, Object>> getData() {
		return data;
	}
	public void setData(ArrayList<HashMap<String, Object>> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		if (view == null) {
			holder = new ViewHolder();
			// The inflater is taken from the parent's context for each new row and stored in a
			// static field shared across instances.
			inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.sinallist_row, null);
			holder.nameView = (TextView) view.findViewById(R.id.sina_name);
			holder.appnameView = (TextView) view.findViewById(R.id.sina_appname);
			holder.acceptView = (Button) view.findViewById(R.id.accept_btn);
			holder.imageView = (ImageView) view.findViewById(R.id.sina_photo);
			// The holder is cached in the tag so recycled rows skip the view lookups, and the
			// click listeners are attached once per inflated view.
			view.setTag(holder);
			holder.acceptView.setOnClickListener(this);
			holder.imageView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		HashMap<String, Object> user=new HashMap<String, Object>();
		user=data.get(position);
		
		// Position tags are rewritten on every bind because a recycled row may now stand for a
		// different index.
		holder.acceptView.setTag(position);
		holder.imageView.setTag(position);
		
		return view;
	}
	
	@Override
	public void onClick(View view) {
		int position;
		int id=view.getId();
		position = (Integer) view.getTag();
		HashMap<String, Object> user=new HashMap<String, Object>();
		user=data.get(position);
		switch(id){
			case R.id.accept_btn:
				StringBuffer buffer_=new StringBuffer();
				// Example: with invite code AB12, account name N and download URL U, the text is
				// the invite sentence containing AB12 followed by " @N U?pt=sina". With no code,
				// the text starts with that leading space.
				if(ValidateUtil.userMode.getTourGuideInviteCode()!=null && !ValidateUtil.userMode.getTourGuideInviteCode().equals("")){
					buffer_.append("别忘了，申请导游身份时，输入我的邀请码：" + ValidateUtil.userMode.getTourGuideInviteCode() +"！");
				}
				buffer_.append(" ").append("@").append(ValidateUtil.systemParamMod.getSinaWbName()).append(" ").append(ValidateUtil.systemParamMod.getDownloadUrl()).append("?pt=sina");
				showPopupWindow(view,buffer_.toString());
				break;
		}
	}
	
	//显示邀请回复内容
	private void showPopupWindow(View moreView,String val){
		// The first call builds the popup, wiring back to dismiss and submit to check the text.
		// Later calls only write the message into contentView before showing.
		if(popupWindow == null){
			popupWindow = new MyPopupWindow(activity, R.layout.popmenu_accept);
			LinearLayout contentLayout=popupWindow.getPopupContentView();
			View back=contentLayout.findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			View submit=contentLayout.findViewById(R.id.submit);
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty share text is rejected with a toast, and the popup stays open.
					if(contentView.getText().toString().equals("")){
						Toast.makeText(activity, "亲,分享的内容不能为空", Toast.LENGTH_SHORT).show();
					}else{
						popupWindow.dismiss();
					}
				}
			});
		}else{
			contentView.setText(val);
		}
		// Shown centered over the anchor's window with a 10,10 offset. update then applies any
		// changed settings to the popup already on screen.
		popupWindow.showAtLocation(moreView, Gravity.CENTER, 10, 10);//显示菜单
        popupWindow.update();
	}
	
	private class ViewHolder{
		public ImageView imageView;
		public TextView nameView,appnameView;
		public Button acceptView;
	}
}
