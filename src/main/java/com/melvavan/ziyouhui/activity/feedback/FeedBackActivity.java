/*
 * Lets a user tick error-report items and type a note, then sends them as a new report or as an
 * edit of an earlier one. onCreate reads the route, resource and type extras, wires the views and
 * requests the item list. The items callback stores the parsed list and posts message 1, whose
 * handler shows the list and then requests any report this member already filed; message 2 then
 * loads that report into the form. Selections are kept in selectedItems as id-to-"true"/"false"
 * strings shared with the adapter. On submit, the save or update endpoint is chosen by whether
 * feedbackId was filled from an earlier report, and a success posts message 3, which closes the
 * page.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.FeedbackInfoListBean;
import com.melvavan.ziyouhui.model.FeedbackItemBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报错页
 */
public class FeedBackActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListViewForScrollView itemList;
	private EditText contentEdit;
	private FeedbackAdapter adapter;

	private String travelRouteCode;
	private String resId;
	private String feedbackType;
	private FeedbackItemBean itemBean;
	private FeedbackInfoListBean infoBean;

	/**
	 * Message codes for FeedBackHandler; the handler and the callbacks switch on the same literal
	 * values 1 to 4, so a change here must be matched there.
	 */
	private final int itemsLoadedWhat = 1;
	private final int infoLoadedWhat = 2;
	private final int finishWhat = 3;
	private final int errorWhat = 4;

	/**
	 * Stays empty unless showFeedbackInfo loads an existing report; onClick uses its emptiness to
	 * choose between creating and updating.
	 */
	private String feedbackId = "";
	/**
	 * Keyed by item ddicid; "true" means selected and "false" means toggled off, so having a key
	 * is not enough to count as selected. The adapter holds this same map instance.
	 */
	private HashMap<String, String> selectedItems = new HashMap<String, String>();

	/**
	 * Built with the no-argument constructor during construction, so it dispatches on the thread
	 * that created the activity; the network callbacks post here to touch views.
	 */
	Handler handler = new FeedBackHandler(this);

	private void readIntentExtras() {
		travelRouteCode = getIntent().getStringExtra("travelRouteCode");
		resId = getIntent().getStringExtra("resID");
		feedbackType = getIntent().getStringExtra("feedbackType");
	}

	private void initViews() {
		itemList = (ListViewForScrollView) findViewById(R.id.listView1);
		adapter = new FeedbackAdapter(this);
		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(this);

		contentEdit = (EditText) findViewById(R.id.editText1);

		findViewById(R.id.layoutBack).setOnClickListener(this);
		findViewById(R.id.layoutSubmit).setOnClickListener(this);
	}

	/**
	 * 显示报错项目列表
	 */
	void showItems() {
		// Needs itemBean to be set; onItemsLoaded posts message 1 only after parsing it.
		adapter.setItems(itemBean.feedbackAllItems);
	}

	/**
	 * 显示报错信息内容
	 */
	void showFeedbackInfo() {
		// Storing the id makes later submits go to the update endpoint instead of the save
		// endpoint.
		feedbackId = infoBean.feedback.feedbackID;
		if (!StringUtil.isNullOrEmpty(infoBean.feedback.feedbackItemCodes)) {
			// split takes a regex, so the bar is escaped; codes "A|C" mark A and C as "true", and
			// entries already in the map are kept.
			String[] split = infoBean.feedback.feedbackItemCodes.split("\\|");
			for (int i = 0; i < split.length; i++) {
				selectedItems.put(split[i], "true");
			}
			adapter.setSelectedMap(selectedItems);
		}
		if (!StringUtil.isNullOrEmpty(infoBean.feedback.feedbackContent)) {
			contentEdit.setText(infoBean.feedback.feedbackContent);
			// Puts the cursor at the end of the restored text.
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}
	}

	/**
	 * 读取报错项目列表
	 */
	private void loadItems() {
		String url = AppState.feedbackItemsUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		// A fresh millisecond timestamp on each request, so repeated calls never send identical
		// bodies.
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(url, params,
				new ItemsCallback(FeedBackActivity.this));
	}

	/**
	 * 读取报错信息内容
	 */
	void loadFeedbackInfo() {
		String url = AppState.feedbackInfoUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("travelRouteCode", travelRouteCode);
		params.put("resID", resId);
		params.put("feedbackType", feedbackType);
		params.put("tick", System.currentTimeMillis() + "");
		// Called only from the message-1 handler, so it always follows a successful item load.
		HttpUtilsBase.httpPostProgress(url, params,
				new InfoCallback(FeedBackActivity.this));
	}

	/**
	 * 修改已有的报错
	 */
	private void updateFeedback() {
		String url = AppState.updateFeedbackUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("travelRouteCode", travelRouteCode);
		params.put("feedbackID", feedbackId);
		params.put("resID", resId);
		params.put("feedbackType", feedbackType);
		// Codes and names come from walking the same item list with the same test, so the two
		// bar-joined strings line up entry by entry.
		params.put("feedbackItemCodes", buildItemCodes());
		params.put("feedbackItems", buildItemNames());
		params.put("feedbackContent", contentEdit.getText().toString());
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(url, params, new SubmitCallback(
				FeedBackActivity.this));
	}

	/**
	 * 提交新的报错
	 */
	private void submitFeedback() {
		String url = AppState.saveFeedbackUrl;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("travelRouteCode", travelRouteCode);
		params.put("resID", resId);
		params.put("feedbackType", feedbackType);
		params.put("feedbackItemCodes", buildItemCodes());
		params.put("feedbackItems", buildItemNames());
		params.put("feedbackContent", contentEdit.getText().toString());
		params.put("tick", System.currentTimeMillis() + "");
		// Answered by ResubmitCallback, which handles the response the same way as SubmitCallback.
		HttpUtilsBase.httpPostProgress(url, params, new ResubmitCallback(
				FeedBackActivity.this));
	}

	/**
	 * 报错项显示文本
	 */
	private String buildItemNames() {
		String text = "";
		// Before itemBean is loaded it is null and no names are added.
		for (int i = 0; itemBean != null && i < itemBean.feedbackAllItems.size(); i++) {
			// Output follows the server's item order, not click order: with items A, B, C and the
			// map {C:true, A:true, B:false}, the names of A and C are joined as "A|C".
			if (selectedItems.containsKey(itemBean.feedbackAllItems.get(i).ddicid)) {
				if ("true".equals(selectedItems.get(itemBean.feedbackAllItems
						.get(i).ddicid))) {
					if (!text.isEmpty()) {
						text += "|";
					}
					text += itemBean.feedbackAllItems.get(i).ddicname;
				}
			}
		}
		return text;
	}

	/**
	 * 报错项编号
	 */
	private String buildItemCodes() {
		String text = "";
		for (int i = 0; itemBean != null && i < itemBean.feedbackAllItems.size(); i++) {
			if (selectedItems.containsKey(itemBean.feedbackAllItems.get(i).ddicid)) {
				if ("true".equals(selectedItems.get(itemBean.feedbackAllItems
						.get(i).ddicid))) {
					if (!text.isEmpty()) {
						text += "|";
					}
					text += itemBean.feedbackAllItems.get(i).ddicid;
				}
			}
		}
		return text;
	}

	/**
	 * 判断当前是否填写了报错说明
	 * 
	 * @return true:填写，false:未填写
	 */
	private boolean hasContent() {
		// The form counts as filled when the note is non-empty or at least one item is selected;
		// text made only of spaces still counts.
		if (!contentEdit.getText().toString().isEmpty()
				|| !buildItemCodes().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * A status of "1" stores the items and shows them through message 1; any other status toasts
	 * the server's msg, and a body that is not JSON toasts the generic failure text.
	 */
	protected void onItemsLoaded(String body) {
		try {
			JSONObject jo = new JSONObject(body);
			String statusCode = jo.optString("statusCode");
			if ("1".equals(statusCode)) {
				itemBean = GsonTools.changeGsonToBean(body,
						FeedbackItemBean.class);
				handler.sendEmptyMessage(itemsLoadedWhat);
			} else {
				handler.sendMessage(handler.obtainMessage(errorWhat,
						jo.opt("msg")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(errorWhat,
					getString(R.string.http_fail)));
		}
	}

	/**
	 * Only a status of "1" has an effect; any other status or a body that is not JSON leaves the
	 * form blank and feedbackId empty, so a later submit creates a new report.
	 */
	protected void onInfoLoaded(String body) {
		try {
			JSONObject jo = new JSONObject(body);
			String statusCode = jo.optString("statusCode");
			if ("1".equals(statusCode)) {
				infoBean = GsonTools.changeGsonToBean(body,
						FeedbackInfoListBean.class);
				handler.sendEmptyMessage(infoLoadedWhat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutBack:
			finish();
			break;
		case R.id.layoutSubmit:
			if (!hasContent()) {
				Toast.makeText(this, "没有报错内容，请填写", Toast.LENGTH_LONG).show();
			} else {
				if (feedbackId.isEmpty()) {
					submitFeedback();
				} else {
					updateFeedback();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		readIntentExtras();
		initViews();
		// Only the item list is requested here; the existing report is fetched once the list
		// arrives, through message 1.
		loadItems();
	}

	@Override
	public void onItemClick(AdapterView<?> v, View arg1, int which, long arg3) {
		switch (v.getId()) {
		case R.id.listView1:
			// itemBean is set by now because the list has no rows until showItems runs. A "true"
			// value flips to "false"; "false" or a missing key becomes "true".
			if (selectedItems.containsKey(itemBean.feedbackAllItems.get(which).ddicid)) {
				if ("true".equals(selectedItems.get(itemBean.feedbackAllItems
						.get(which).ddicid))) {
					selectedItems.put(
							itemBean.feedbackAllItems.get(which).ddicid,
							"false");
				} else {
					selectedItems.put(
							itemBean.feedbackAllItems.get(which).ddicid,
							"true");
				}
			} else {
				selectedItems.put(itemBean.feedbackAllItems.get(which).ddicid,
						"true");
			}
			// The adapter already holds this map; the call is what makes the list redraw.
			adapter.setSelectedMap(selectedItems);
			break;
		}
	}
}
