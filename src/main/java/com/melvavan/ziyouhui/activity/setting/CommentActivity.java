/*
 * Lets the user write and score a comment on an ordered travel route and posts it to the server.
 * onCreate reads a JSON string extra from which parseIntent takes the route code and order id, and
 * the score is read later from gradeView's text. The title bar's home icon acts as the submit
 * button: submitComment checks content, score and network, then posts the form with
 * CommentSaveCallback. The screen closes itself when the string MainFragment is posted on
 * EventBus.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CommentCommitBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends Activity implements View.OnClickListener {
	String orderId;
	String travelRouteCode;
	private EditText contentEdit;
	private TextView routeNameView;
	TextView gradeView;
	CommentCommitBean commitBean;
	private String mapJson;
	int position;
	Handler handler = new CommentHandler(this);

	/**
	 * Expects mapJson to be an object with keys c and id; a missing key throws JSONException,
	 * which is logged and leaves the fields not yet read null, and message 1 goes to the handler
	 * only when a non-empty id was found.
	 */
	private void parseIntent() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(mapJson);
			if (jsonObject != null) {
                travelRouteCode = jsonObject.getString("c");
				orderId = jsonObject.getString("id");
                if(!TextUtils.isEmpty(orderId)){
                    handler.sendEmptyMessage(1);
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void postComment(String url, HashMap<String, String> map) {
		HttpUtilsBase.httpPostProgress(url, map, new CommentCommitCallback(this));
	}

	private void initViews() {
		contentEdit = (EditText) this.findViewById(R.id.et_commentContent);
		routeNameView = (TextView) this.findViewById(R.id.tv_travelRouteName);
		gradeView = (TextView) findViewById(R.id.tv_commentGrade);
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	TextView titleView;
	private View homeButton;

	private void initTitleBar() {
		homeButton = this.findViewById(R.id.iv_home);
        homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		View backButton = this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("评论");
	}

	/**
	 * Both checks run before deciding, so an empty form can raise both toasts; the request is sent
	 * only when content and grade are non-empty and a network is active.
	 */
	private void submitComment() {
		String content = null;
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "亲！评论内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			content = contentEdit.getText().toString().trim();
		}

		String grade = null;
		if (TextUtils.isEmpty(gradeView.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "亲！请评分",
					Toast.LENGTH_SHORT).show();
		} else {
			grade = gradeView.getText().toString().trim();
		}

		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(grade)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(this, R.string.no_active_network, 1).show();
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("memberNo", AppState.getMemberNo());
				map.put("travelRouteCode", travelRouteCode);
				map.put("travelOrderID", orderId);
				map.put("commentFlag", "0");
				map.put("commetContent", content);
				map.put("commentScore", grade);
				System.out.println("+++++++++++commentScore=" + grade);
				System.out.println("+++++++++++++url=" + AppState.commentUrl);
				HttpUtilsBase.httpPostProgress(AppState.commentUrl, map,
						new CommentSaveCallback(this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// The home icon, made visible in initTitleBar, is the submit action on this screen.
			case R.id.iv_home:
				submitComment();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		try {
			this.mapJson = this.getIntent().getStringExtra("mapJson");
			this.position = this.getIntent().getIntExtra("position", 0);
			// initTitleBar and initViews wire the buttons and rating bar, and parseIntent fills
			// travelRouteCode and orderId before any submit can read them; an exception at any
			// step is logged and leaves the later steps undone.
			initTitleBar();
			parseIntent();
			initViews();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Finishes on the MainFragment broadcast, such as the one CouponsAdapterClickListener posts.
	 */
	public void onEvent(String str) {
		if (str.equals("MainFragment")) {
			this.finish();
		}
	}
}
