/*
 * Lets the user pick a destination from a local SQLite table by typing a prefix of its Chinese
 * name or its English short name, then either hands the choice back to the caller or saves it to
 * the member's profile on the server. onCreate and every text change start a DestNameAsyncTask.
 * The task copies the search text and the one-shot loadDefaultDest flag on the UI thread, queries
 * in the background, and refills listData in place so the adapter shows the new rows. The flags
 * showToastInfo, loadDefaultDest and mIsSearchDest are shared between the listeners and the task,
 * so they must be set before a task is started. Tapping a row either calls modifyDestProcess when
 * needSaveDest is set, or sets result code 400 and finishes.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.DestinationAdapter;
import com.melvavan.ziyouhui.sqlite.DatabaseHelper;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DestinationActivity extends Activity implements View.OnClickListener,View.OnTouchListener , AdapterView.OnItemClickListener{

	private EditText searchText;
	private ListView searchResultList;
	/**
	 * The adapter holds this same list object, so it is only cleared and refilled, never
	 * reassigned.
	 */
	private List<HashMap<String,String>> listData = new ArrayList<HashMap<String, String>>(); 
	private DestinationAdapter adapter;
	/**
	 * Row chosen by the last list tap; modifyDestProcess and the confirm button read it.
	 */
	private HashMap<String,String> selectedItemData = null;
	private String destName;
	private String destCode;
	private InputMethodManager imm;
	/**
	 * When true, a search that finds nothing shows a toast; only findProcess sets it, and each
	 * text change clears it again.
	 */
	boolean showToastInfo = false;
	/**
	 * One-shot request for the unfiltered default list; DestNameAsyncTask.onPreExecute reads it
	 * and resets it to false.
	 */
	boolean loadDefaultDest = false;
	boolean needSaveDest = false;
	private boolean autoSearch;
	private ProgressDialog progressDialog;
	private boolean isOnlyChineseCity;
	// false while the search text is set programmatically, to skip the search
	private boolean mIsSearchDest = true;
	public static final int limitLength = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_destination);
		
		needSaveDest = getIntent().getBooleanExtra("needSaveDest", false);
		autoSearch = getIntent().getBooleanExtra("autoSearch", false);
		destName = getIntent().getStringExtra("destName");
		destCode = getIntent().getStringExtra("destCode");
		isOnlyChineseCity = getIntent().getBooleanExtra("onlyCity", false);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		findViewById(R.id.back).setOnClickListener(this);
		if(needSaveDest){
			((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.more_modify_attribution));
		}		
		searchText = (EditText)findViewById(R.id.et_search_text);
		searchText.setOnClickListener(this);
		searchText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// With empty text, loadDefaultDest is raised so the task lists the defaults
				// instead of returning nothing.
				if (mIsSearchDest) {
					if(searchText.getText().length() == 0) {
						loadDefaultDest = true;
					}
					showToastInfo = false;
					new DestNameAsyncTask().execute();
				}
			}
		});
		
		searchResultList = (ListView)findViewById(R.id.search_result_list);
		adapter = new DestinationAdapter(this, listData);
		searchResultList.setAdapter(adapter);
		searchResultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		searchResultList.setOnItemClickListener(this);
		// A touch anywhere on the window hides the keyboard; onTouch returns false, so the touch
		// still reaches the views.
		getWindow().getDecorView().setOnTouchListener(this);
		showToastInfo = false;
		// Setting the text here also fires the watcher above, because it is already attached and
		// mIsSearchDest is true.
		if(autoSearch && destName != null){
			searchText.setText(destName);
			searchText.setSelection(destName.length());
			loadDefaultDest = false;
		}else{
			loadDefaultDest = true;
		}		
		new DestNameAsyncTask().execute();
	}
	
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			exit();
			break;
		// Returns the chosen row's name and code with result code 400; without a selection it only
		// shows a toast.
		case R.id.layout_sure:
			if(selectedItemData != null){
				Intent intent = new Intent();
				intent.putExtra("DestName", selectedItemData.get("DestName"));
				intent.putExtra("DestCode", selectedItemData.get("DestCode"));
				setResult(400, intent);
				finish();
			}else{
				Toast.makeText(this, "还没有选择列表一个目的地", Toast.LENGTH_LONG).show();
				break;
			}	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts a search behind a modal progress dialog, which onPostExecute dismisses, and turns on
	 * the empty-result toast.
	 */
	public void findProcess(){
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(searchText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    progressDialog.setMessage("请稍候...");
	    progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		showToastInfo = true;
		new DestNameAsyncTask().execute();
	}

	/**
	 * Needs selectedItemData to be set and ValidateUtil.userMode to be present. On an "OK" status
	 * it copies the row into both the destination and city fields of userMode, returns an empty
	 * result with code 400 and exits. Any other status, or a JSON read error, shows save_fail and
	 * keeps the screen open.
	 */
	public void modifyDestProcess(){
		RequestParams params = new RequestParams();
		params.put("memberNO", ValidateUtil.userMode.getMemberNo());
		params.put("destCode", selectedItemData.get("DestCode"));
		
		MyApplication.asyncHttpClient.post("http://app.travel-service.example/Memberinfo_modifyMemberDest.do", params, new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				// Stored in the shared field, so onFinish dismisses it and clears the field.
				progressDialog = new ProgressDialog(DestinationActivity.this, 0);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    progressDialog.setMessage("请稍候...");
			    progressDialog.setIndeterminate(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			@Override
			public void onFinish() {
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			
			@Override
			public void onSuccess(JSONObject json) {
				try {
					if("OK".equals(json.getString("status"))){
						ValidateUtil.userMode.setDestCode(selectedItemData.get("DestCode"));
						ValidateUtil.userMode.setDestName(selectedItemData.get("DestName"));
						ValidateUtil.userMode.setCityCode(selectedItemData.get("DestCode"));
						ValidateUtil.userMode.setCityName(selectedItemData.get("DestName"));
						ValidateUtil.userMode.setCityFullName(selectedItemData.get("DestFullName"));
						setResult(400, new Intent());
						Toast.makeText(getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
						exit();
					}else{
						Toast.makeText(getApplicationContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(DestinationActivity.this, R.string.binding_email_fail, Toast.LENGTH_SHORT).show();
			
			}
		});
	
	}
	
	/**
	 * 目的地集合
	 */
	private class DestNameAsyncTask extends AsyncTask<Void, Void, List<HashMap<String, String>>>{
		/**
		 * The whole text must consist of characters in the CJK range 一..龥. For example "北京"
		 * becomes DestName LIKE '北京%', while "bj", or mixed input such as "北j", becomes
		 * destEnglishShort LIKE 'bj%' or '北j%'.
		 */
		Pattern pattern=Pattern.compile("^[一-龥]+$");
		private String mFindStr;
		private boolean mLoadDefault;
		@Override
		protected void onPreExecute() {
			// Read on the UI thread because the EditText must not be touched from doInBackground.
			// Apostrophes are stripped before the text is placed inside the quoted LIKE pattern.
			mFindStr = searchText.getText().toString().replace("'", "").trim();
			mLoadDefault = loadDefaultDest;
			loadDefaultDest = false;
		}
		@Override
		protected List<HashMap<String, String>> doInBackground(Void... param) {
			List<HashMap<String,String>> listdat = new ArrayList<HashMap<String, String>>();
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(getApplicationContext());
			String findstr = mFindStr;
			// Empty text without a default request yields an empty list, which clears the results
			// on screen.
			if(("".equals(findstr) && !mLoadDefault)){
				return listdat;
			}
			// The table is joined to itself to reach a row's parent, so DISTINCT is needed when
			// one a row pairs with several b rows.
			String sql = "Select distinct a.[DestName], a.[DestFullName], a.[DestCode], a.[DestCenterLng], a.[DestCenterLat] from t_destinationinfo a , t_destinationinfo b ";
			Matcher matcher=pattern.matcher(findstr);
			// City mode keeps rows whose parent's parent code is '1208', plus the two named
			// entries matched on both sides by name.
			if(isOnlyChineseCity){
				sql += " where ((a.[parentdestcode] = b.[DestCode] and b.parentdestcode = '1208') or (a.[DestName] = '香港' and b.[DestName] = '香港') or (a.[DestName] = '澳门' and b.[DestName] = '澳门'))";
			}else{
				// Otherwise it keeps rows directly under '1208', where b is paired with the row
				// itself, and their children through b, except rows whose DestKind is '8'.
				sql += " where ((a.[parentdestcode] = '1208' and b.[DestCode] = a.[DestCode]) or (b.[ParentDestCode] = '1208' and a.[ParentDestCode] = b.[DestCode] and a.[DestKind] != '8')) ";
			}			
			if(mLoadDefault){
				// the default list has no name filter
			}else if(matcher.matches()){
				sql += " and a.[DestName] like '" + findstr + "%'";
			}else{
				sql += " and a.[destEnglishShort] like '" + findstr + "%'";
			}
			// excuteSelect may return null, which leaves the list empty; the cursor is closed
			// after every row is read.
			Cursor cursor = dbHelper.excuteSelect(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, String> rowData = new HashMap<String, String>();
					rowData.put("DestName", cursor.getString(cursor.getColumnIndex("DestName")));
					rowData.put("DestFullName", cursor.getString(cursor.getColumnIndex("DestFullName")));
					rowData.put("DestCode", cursor.getString(cursor.getColumnIndex("DestCode")));
					rowData.put("DestCenterLng", cursor.getString(cursor.getColumnIndex("DestCenterLng")));
					rowData.put("DestCenterLat", cursor.getString(cursor.getColumnIndex("DestCenterLat")));
					listdat.add(rowData);
				}
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			return listdat;
		}
		
		@Override
		protected void onPostExecute(List<HashMap<String, String>> list) {
			// Dismisses the dialog shown by findProcess, if any.
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			listData.clear();
			listData.addAll(list);
			adapter.notifyDataSetChanged();
			// Only searches started by findProcess report an empty result.
			if(showToastInfo && listData.size() == 0){
				Toast.makeText(getApplicationContext(), String.format("没有找到与%s相关的数据。", searchText.getText().toString().trim().replace("'", "") ), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Used by the back button, the back key and a successful save, so each of them leaves with the
	 * same slide animation.
	 */
	private void exit(){
		DestinationActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key is consumed so that exit() applies its animation instead of the default
		// finish.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			exit();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		searchResultList.setItemChecked(position, true);
		selectedItemData = listData.get(position);
		if(needSaveDest){
			modifyDestProcess();
		}else if(selectedItemData != null){
			Intent intent = new Intent();
			intent.putExtra("DestName", selectedItemData.get("DestName"));
			intent.putExtra("DestCode", selectedItemData.get("DestCode"));
			setResult(400, intent);
			ValidateUtil.userMode.setDestName(selectedItemData.get("DestName"));
			ValidateUtil.userMode.setDestCode(selectedItemData.get("DestCode"));
			finish();
		}
		AddTextToSearchEdit(selectedItemData.get("DestName"));
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} 
	}
	
	
	/**
	 * The flag is cleared before setText, which calls afterTextChanged at once, so no query
	 * starts. The posted runnable runs afterwards to re-enable searching and move the cursor to
	 * the end of the text.
	 */
	private void AddTextToSearchEdit(String areaName) {
		mIsSearchDest = false;
		searchText.setText(areaName);
		searchText.post(new Runnable() {
			
			@Override
			public void run() {
				mIsSearchDest = true;
				searchText.setSelection(searchText.getText().length());
			}
		});
	}

}
