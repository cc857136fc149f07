/*
 * Shows three tabbed lists of a member's saved extra info: people with ID cards on page 0,
 * delivery addresses on page 1 and invoice titles on page 2. Each list is held as one
 * semicolon-separated string in savedData. onCreate builds the pages and posts a fetch.
 * handleResponse parses the reply into memberInfo, and loadData copies the three strings into
 * savedData and rebuilds every list. Add and edit start an edit screen with the tab index as
 * request code, and onActivityResult stores the returned string in that slot. currentPage is
 * shared with the page-change listener and decides which tab clicks act on.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyPagerAdapter;
import com.melvavan.ziyouhui.defineview.ViewPagerNoMove;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.MemberExtraInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsMainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Tab underline that onPageSelected slides between tabs; initCursor resets its image matrix to
	 * no offset.
	 */
	ImageView cursorImage;

	private ViewPagerNoMove viewPager;// 页卡内容

	private List<View> pageViews;// Tab页面列表

	private List<ContactListAdapter> adapters;// list适配器

	private TextView addressText, invoiceText;

	private MemberExtraInfoBean memberInfo;

	private final int tabOne = 1, tabTwo = 2, tabThree = 3, tabFour = 4;

	/**
	 * Indexed by page number, so the order must match the tabs: ID card, address, invoice.
	 */
	private String[] emptyMessages = { "您还没有常用人信息,请快添加吧!", "您还没有常用的地址,请快添加吧!",
			"您还没有常用的发票抬头,请快添加吧!" };

	private String[] addButtonTitles = { "增加常用人信息", "增加常用地址", "增加常用发票抬头" };

	/**
	 * One string per tab with records separated by ";". The slots start empty, so the helpers
	 * below return empty results before the server replies.
	 */
	String[] savedData = { "", "", "" };;

	/**
	 * cursorWidth stays 0 until the first page change, when it is read from the tab text width.
	 * currentPage is the tab that add clicks and item clicks act on.
	 */
	int cursorWidth = 0, currentPage = 0;

	Handler handler = new ContactsMainHandler(this);

	TextView idcardText;

	private List<SwipeMenuListView> listViews;// list

	private void initTabViews() {
		addressText = (TextView) findViewById(R.id.textAddress);
		invoiceText = (TextView) findViewById(R.id.textInvoice);
		idcardText = (TextView) findViewById(R.id.textIdcard);

		addressText.setOnClickListener(this);
		invoiceText.setOnClickListener(this);
		idcardText.setOnClickListener(this);
	}

	/**
	 * Each list gets its own listener built with pos, so a swipe-delete knows which tab it came
	 * from.
	 */
	private void setupSwipeMenu(final int pos) {
		DeleteMenuCreator creator = new DeleteMenuCreator(this);

		// set creator
		listViews.get(pos).setMenuCreator(creator);

		// listen for menu item clicks
		listViews.get(pos).setOnMenuItemClickListener(
				new DeleteMenuItemListener(this, pos));

	}

	/**
	 * The delete request runs only after the user confirms; the cancel button does nothing.
	 */
	final void showDeleteDialog(final int tabIndex, final int idx) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("删除该条信息吗?");

		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int arg1) {
				d.dismiss();
				deleteItem(tabIndex, idx);
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	/**
	 * A parse error is only printed. The handler gets message 1 only when statusCode is the string
	 * "1", so memberInfo can be replaced even when nothing is signalled.
	 */
	void handleResponse(String resp) {
		try {
			memberInfo = GsonTools.changeGsonToBean(resp,
					MemberExtraInfoBean.class);
			if ("1".equals(memberInfo.statusCode)) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the tab string without record idx and without empty segments. For example, "a;b;;c"
	 * with idx 1 gives "a;c". A negative idx, or an empty string, returns the stored string
	 * unchanged, which is what an add (idx -1) passes on as the other records.
	 */
	final String buildDataExcluding(final int tabIndex, final int idx) {
		String result = savedData[tabIndex];

		if (idx >= 0 && !savedData[tabIndex].isEmpty()) {
			int i = 0;
			String[] data = savedData[tabIndex].split(";");
			result = "";
			for (i = 0; i < data.length; i++) {
				if (i == idx) {
					continue;
				}

				if (data[i].isEmpty()) {
					continue;
				}

				if (!result.isEmpty()) {
					result = result + ";";
				}
				result = result + data[i];
			}
		}
		return result;
	}

	private void initTitleBar() {
		findViewById(R.id.iv_back).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("常用信息");
	}

	final void refreshList(final int tabIndex) {
		adapters.get(tabIndex).setData(savedData[tabIndex], tabIndex, true);

		// Switches between the empty-message text and the list, depending on whether the adapter
		// produced any rows after setData.
		if (adapters.get(tabIndex).getCount() > 0) {
			pageViews.get(tabIndex).findViewById(R.id.textEmpty)
					.setVisibility(View.GONE);
			pageViews.get(tabIndex).findViewById(R.id.layoutListItem)
					.setVisibility(View.VISIBLE);
		} else {
			pageViews.get(tabIndex).findViewById(R.id.textEmpty)
					.setVisibility(View.VISIBLE);
			pageViews.get(tabIndex).findViewById(R.id.layoutListItem)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the record at split position idx. It returns "" for idx -1, for an empty string, or
	 * for an index past the end, so an add screen opens with blank data.
	 */
	private String getDataItem(final int tabIndex, final int idx) {
		String item = "";
		int i = 0;
		if (idx >= 0) {
			if (!savedData[tabIndex].isEmpty()) {
				String[] data = savedData[tabIndex].split(";");
				for (i = 0; i < data.length; i++) {
					if (i != idx) {
						continue;
					}

					item = data[i];
					break;
				}
			}
		}
		return item;
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		viewPager = (ViewPagerNoMove) findViewById(R.id.pvr_user_pager);
		// With only three pages, a limit of 3 keeps every page alive, so the lists are not rebuilt
		// when switching tabs.
		viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * Page 0 highlights the ID-card tab, page 1 the address tab and page 2 the invoice tab; any
	 * other value leaves the colors as they are.
	 */
	final void updateTabColors(int selectedPage) {
		switch (selectedPage) {
		case 0:
			addressText.setTextColor(Color.parseColor("#7D7D7D"));
			invoiceText.setTextColor(Color.parseColor("#7D7D7D"));
			idcardText.setTextColor(Color.parseColor("#36ACF0"));
			break;
		case 1:
			addressText.setTextColor(Color.parseColor("#36ACF0"));
			invoiceText.setTextColor(Color.parseColor("#7D7D7D"));
			idcardText.setTextColor(Color.parseColor("#7D7D7D"));
			break;
		case 2:
			addressText.setTextColor(Color.parseColor("#7D7D7D"));
			invoiceText.setTextColor(Color.parseColor("#36ACF0"));
			idcardText.setTextColor(Color.parseColor("#7D7D7D"));
			break;
		}

	}

	private void initCursor() {
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorImage.setImageMatrix(matrix);
	}

	/**
	 * Layout params are set only when the width differs, so an unchanged width triggers no layout
	 * change.
	 */
	final void setCursorWidth(int pt) {
		if (pt != cursorImage.getWidth()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorImage
					.getLayoutParams();
			params.width = pt;
			cursorImage.setLayoutParams(params);
		}
	}

	/**
	 * 初始化Pager
	 *
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();
		listViews = new ArrayList<SwipeMenuListView>();
		adapters = new ArrayList<ContactListAdapter>();

		LayoutInflater inflater = getLayoutInflater();

		// Builds exactly three pages, in the order that emptyMessages, addButtonTitles and
		// savedData use.
		for (int i = 0; i < 3; i++) {
			View view = inflater.inflate(R.layout.contacts_fragment, null);
			view.findViewById(R.id.layoutAdd).setOnClickListener(this);

			// 设置文字
			((TextView) view.findViewById(R.id.textEmpty))
					.setText(emptyMessages[i]);
			((TextView) view.findViewById(R.id.textButtonTitle))
					.setText(addButtonTitles[i]);

			SwipeMenuListView listView = (SwipeMenuListView) view
					.findViewById(R.id.listView1);

			ContactListAdapter adapter = new ContactListAdapter(this);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setDividerHeight(10);
			adapters.add(adapter);
			listViews.add(listView);
			pageViews.add(view);
			// Must come after listViews.add(listView), because setupSwipeMenu looks up the list by
			// index.
			setupSwipeMenu(i);
		}

		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * Does nothing until the server reply has filled memberInfo, since every edit screen needs its
	 * memberExtraInfoID. The index -1 means a new record.
	 */
	private void onAddClick(int tabIndex) {
		if (memberInfo == null || memberInfo.memberExtraInfo == null) {
			return;
		}
		switch (tabIndex) {
		case 0:
			startIdCardEdit(tabIndex, -1);
			break;
		case 1:
			startAddressEdit(tabIndex, -1);
			break;
		case 2: {
			startInvoiceEdit(tabIndex, -1);
			break;
		}
		}
	}

	private void startInvoiceEdit(int tabIndex, int index) {
		Intent intent = new Intent(ContactsMainActivity.this,
				EditInvoiceActivity.class);
		if (index == -1) {
			intent.putExtra("title", "新增发票抬头");
		} else {
			intent.putExtra("title", "编辑发票抬头");
		}

		intent.putExtra("data", getDataItem(tabIndex, index));
		intent.putExtra("otherData", buildDataExcluding(tabIndex, index));
		intent.putExtra("memberExtraInfoID",
				memberInfo.memberExtraInfo.getMemberExtraInfoID());

		// The tab index doubles as the request code, so onActivityResult knows which savedData
		// slot to replace.
		startActivityForResult(intent, tabIndex);

	}

	/**
	 * Maps each tab to its server column name. The name is sent both as the columnName value and
	 * as the key that carries the new string.
	 */
	private String getColumnName(final int tabIndex) {
		String name = "";
		switch (tabIndex) {
		case 0:
			name = "nameAndIdcard";
			break;
		case 1:
			name = "receiveInfo";
			break;
		case 2:
			name = "invoiceInfo";
			break;
		}

		return name;
	}

	/**
	 * Requires memberInfo.memberExtraInfo to be set. The slot order follows the tabs, not the
	 * order of the server fields.
	 */
	final void loadData() {
		savedData[1] = memberInfo.memberExtraInfo.getReceiveInfo();
		savedData[2] = memberInfo.memberExtraInfo.getInvoiceInfo();

		savedData[0] = memberInfo.memberExtraInfo.getIdCardNameAndIdcard();

		for (int i = 0; i < 3; i++) {
			refreshList(i);
		}
	}

	private void startIdCardEdit(int tabIndex, int index) {
		Intent intent = new Intent(ContactsMainActivity.this,
				EditIDCardActivity.class);

		if (index == -1) {
			intent.putExtra("title", "新增常用人信息");
		} else {
			intent.putExtra("title", "编辑常用人信息");
		}

		intent.putExtra("data", getDataItem(tabIndex, index));
		intent.putExtra("otherData", buildDataExcluding(tabIndex, index));
		intent.putExtra("memberExtraInfoID",
				memberInfo.memberExtraInfo.getMemberExtraInfoID());

		startActivityForResult(intent, tabIndex);
	}

	private void fetchMemberInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.memberExtraInfoUrl, params,
				new ContactsLoadCallback(this));
	}

	private void onEditItem(int tabIndex, int index) {
		if (memberInfo == null || memberInfo.memberExtraInfo == null) {
			return;
		}
		switch (tabIndex) {
		case 0:
			startIdCardEdit(tabIndex, index);
			break;
		case 1:
			startAddressEdit(tabIndex, index);
			break;
		case 2:
			startInvoiceEdit(tabIndex, index);
			break;
		}
	}

	/**
	 * Sends the whole tab string without the record at index. savedData is not changed here;
	 * ContactsUpdateCallback receives the tab and the index.
	 */
	final void deleteItem(int tabIndex, int index) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("memberExtraInfoID",
				memberInfo.memberExtraInfo.getMemberExtraInfoID());
		params.put("columnName", getColumnName(tabIndex));
		params.put(getColumnName(tabIndex),
				buildDataExcluding(tabIndex, index));
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.updateMemberExtraInfoUrl, params,
				new ContactsUpdateCallback(this, tabIndex, index));
	}

	/**
	 * 点击Item事件
	 *
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		switch (parent.getId()) {
		case R.id.listView1:
			// Uses currentPage as the tab because all three lists share the id listView1.
			onEditItem(currentPage, index);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EditAddressActivity returns the whole list string, with its record first, so the slot is
		// replaced rather than merged. When no RESULT_OK comes back, the slot stays untouched.
		if (resultCode == Activity.RESULT_OK) {
			String dataModified = data.getStringExtra("data");
			savedData[requestCode] = dataModified;
			refreshList(requestCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.layoutAdd:
			onAddClick(currentPage);
			break;
		case R.id.textIdcard:
			// Only moves the pager; onPageSelected sets currentPage again when the page actually
			// changes.
			currentPage = 0;
			viewPager.setCurrentItem(currentPage);
			break;
		case R.id.textAddress:
			currentPage = 1;
			viewPager.setCurrentItem(currentPage);
			break;
		case R.id.textInvoice:
			currentPage = 2;
			viewPager.setCurrentItem(currentPage);
			break;
		}

	}

	private void startAddressEdit(int tabIndex, int index) {
		Intent intent = new Intent(ContactsMainActivity.this,
				EditAddressActivity.class);
		if (index == -1) {
			intent.putExtra("title", "新增地址");
		} else {
			intent.putExtra("title", "编辑地址");
		}

		intent.putExtra("data", getDataItem(tabIndex, index));
		intent.putExtra("otherData", buildDataExcluding(tabIndex, index));
		intent.putExtra("memberExtraInfoID",
				memberInfo.memberExtraInfo.getMemberExtraInfoID());

		startActivityForResult(intent, tabIndex);// 启动获取新地址页面

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_main_fragment);
		try {
			// Order matters: initPager sets cursorImage and viewPager, which initCursor and
			// initPages then use. EventBus registration is skipped if any earlier step throws.
			initTitleBar();
			initTabViews();
			initPager();// 初始化ViewPager
			initCursor();
			initPages();
			fetchMemberInfo();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
	}

	public static class MyOnPageChangeListener implements OnPageChangeListener {

		final ContactsMainActivity activity;

		public MyOnPageChangeListener(ContactsMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The tab width is read lazily, on the first page change, because a view's width is
			// still 0 before layout.
			if (0 == activity.cursorWidth) {
				activity.cursorWidth = activity.idcardText.getWidth();
			}
			// The animation starts at the old page's offset, so currentPage must be updated only
			// after this line. For example, with a width of 240, moving from page 0 to page 2
			// slides from 0 to 480.
			Animation animation = new TranslateAnimation(activity.cursorWidth
					* activity.currentPage, activity.cursorWidth * position, 0, 0);
			activity.currentPage = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			activity.cursorImage.startAnimation(animation);

			activity.updateTabColors(activity.currentPage);
			activity.setCursorWidth(activity.cursorWidth);
		}

	}
}
