/*
 * Builds a booking screen with a bottom bar and a list. The bar holds a fixed price text and a
 * commit button. The list holds day headings with their entries, with a date-picking header above
 * them and a footer below. onCreateView inflates the layout once and wires it up through
 * initOrderCommit, initListviewData and initListview. The fragment itself handles clicks on the
 * date header and the commit button. Tapping the date opens CalendarActivity for a result, and
 * onActivityResult writes the returned date into the header. Tapping commit opens OrderActivity.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.CalendarActivity;
import com.melvavan.ziyouhui.activity.qualityLine.OrderActivity;
import com.melvavan.ziyouhui.adapter.ReserveFragmentAdapter;
import com.melvavan.ziyouhui.model.PinnedAdapterDataItem;

import java.util.ArrayList;
import java.util.Calendar;

public class ReserveFragmentListview extends Fragment implements View.OnClickListener{
	
	
	private ListView listView;
	/**
	 * pickdate and showdate live in the list header layout, not the fragment layout, so they are
	 * only found once initListview has inflated that header.
	 */
	private TextView pickdate;
	private TextView showdate;
	private Button bt_commit;
	
	private TextView tv_moneyNumber;
	private TextView tv_moneyeach;
	
	private View view;
	/**
	 * Suppresses the warning for onActivityResult, which reads the static RESULT_OK through the
	 * getActivity() instance rather than through the Activity class.
	 */
	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is held in an instance field, so repeated calls on this fragment reuse
		// the first one it built; the list data and click listeners are set up only on that first
		// pass.
		if (view == null) {
			view = inflater.inflate(R.layout.reservefragment_listview, null);
			initOrderCommit(view);
			// The rows are built before initListview, so lstViewitem is already filled when the
			// adapter is created over it.
			initListviewData();
			initListview(view);
		}
		// A cached view may still be attached to a previous container, and a view
		// cannot have two parents, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
		{
			parent.removeView(view);
		}
		return view;
	}
	/**
	 * Rows handed to the adapter in display order; initListviewData appends to it and sets each
	 * row's position fields after adding it, which works because the list holds the same object.
	 */
	ArrayList<PinnedAdapterDataItem> lstViewitem=new ArrayList<PinnedAdapterDataItem>();
	ArrayList<PinnedAdapterDataItem>headList=new ArrayList<PinnedAdapterDataItem>();
	/**
	 * Builds six rows: for each of the two day titles, a heading row (first argument 1), then that
	 * day's two entries (first argument 0). In the entries, the third argument is the day, 1 or 2,
	 * and the fourth is 1 only for the second entry of day one. listPosition counts rows 0 to 5.
	 * Only entries advance integer, and they read it before incrementing, so sectionPosition runs
	 * 0 for the first heading, 0 and 1 for its entries, 2 for the second heading, then 2 and 3.
	 */
	private void initListviewData() {
		String daytitle[] = {"第一天","第二天"};
		String couldget1[] = {"偶家梯田门票","千年优谷农家"};
		String couldget2[] = {"瑶族博物馆","南岗千年瑶寒"};
		int integer = 0;
		int item = 0;
		for (int i=0;i<daytitle.length;i++) {
			PinnedAdapterDataItem pad = new PinnedAdapterDataItem(1, daytitle[i]);
			lstViewitem.add(pad);
			headList.add(pad);
			pad.sectionPosition=integer;
			pad.listPosition=item++;
			if (i==0) {
				for (int j=0;j<couldget1.length;j++) {
					if (j == 1) {
						pad = new PinnedAdapterDataItem(0,"" ,1, 1, couldget1[j], R.drawable.ic_launcher);
					}else{
						pad = new PinnedAdapterDataItem(0,"" ,1, 0, couldget1[j], R.drawable.ic_launcher);
					}
					lstViewitem.add(pad);
					headList.add(pad);
					pad.sectionPosition=integer++;
					pad.listPosition=item++;
					
				}
			}else if (i == 1) {
				for (int j=0;j<couldget2.length;j++) {
					pad= new PinnedAdapterDataItem(0,"" ,2, 0, couldget2[j], R.drawable.ic_launcher);
					lstViewitem.add(pad);
					headList.add(pad);
					pad.sectionPosition=integer++;
					pad.listPosition=item++;
				}
			}
		}
	}
	
	
	private void initListview(View view) {
		listView = (ListView) view.findViewById(R.id.lv_reserve);
		
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.reservefragment_listview_header,null);
		pickdate = (TextView) headView.findViewById(R.id.pickdate);
		showdate = (TextView) headView.findViewById(R.id.showdate);
		pickdate.setOnClickListener(this);
		// Header and footer are added before setAdapter, as older ListView versions reject
		// addHeaderView afterwards; the header also takes list position 0, shifting every row by
		// one.
		listView.addHeaderView(headView);
		
		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.reservefragment_listview_footer, null);
		listView.addFooterView(footView);
		
		
		ReserveFragmentAdapter adapter = new ReserveFragmentAdapter(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1, lstViewitem);
		listView.setAdapter(adapter);
	}
	
	
	private void initOrderCommit(View v) {
		tv_moneyNumber = (TextView) v.findViewById(R.id.tv_moneyNumber);
		// The total and its label are fixed strings set once here, not computed from the list
		// rows.
		tv_moneyNumber.setText("335+10");
		
		tv_moneyeach = (TextView) v.findViewById(R.id.tv_moneyeach);
		tv_moneyeach.setText("(保险费)");
		
		
		bt_commit = (Button) v.findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pickdate:
			Intent visit = new Intent(getActivity().getApplicationContext(),CalendarActivity.class);
			// Request code 1 is not read back; onActivityResult decides only on the result code.
			startActivityForResult(visit, 1);
			break;
		
		case R.id.bt_commit:
			Intent intent = new Intent(getActivity().getApplicationContext(), OrderActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理返回日期
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == getActivity().RESULT_OK) {
			// Expects the result Intent to carry extras with a Calendar under "pickedDate", the
			// key CalendarActivity must put it under.
			Bundle bundle = data.getExtras();
		    Calendar returnCalendar = (Calendar) bundle.get("pickedDate");
		    // Calendar.MONTH counts from 0, hence the +1; parts are not zero-padded, so MONTH 2
		    // with DAY_OF_MONTH 9 gives year-3-9.
		    String visitDate = returnCalendar.get(Calendar.YEAR)+"-"+(returnCalendar.get(Calendar.MONTH)+1)+"-"+returnCalendar.get(Calendar.DAY_OF_MONTH);
			showdate.setText(visitDate);
		}
	}
	
}
