/*
 * Shows paged comments for one route in a pull-to-refresh list. onCreate reads the route code and
 * comment count from the intent, builds an empty accumulator and adapter, and posts the first page
 * request with CommentLoadCallback; parseComments appends a page's JSON and sends message 1 to
 * CommentListHandler. A refresh clears the list and resets page to the first; load-more requests
 * the current page, and both are skipped while isLoading is set. A "MainFragment" string event
 * over EventBus closes the screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListActivity extends Activity implements View.OnClickListener, PullDownListView.OnRefreshListioner {

	private ListView listView;

	private CommentListAdapter commentAdapter;

	private final int firstPage = 1, loadMoreType = 2;
	private final String pageSize = "10";
	/**
	 * page is sent as-is with each request; totalCount is replaced by realTotal from the latest
	 * parsed response.
	 */
	int page = 1, totalCount = 0;
	boolean isLoading = false;

	CommentInfoBean commentInfo;

	PullDownListView pullDownListView;

	private String routeCode, commentCount = "0";

	private void readIntentExtras() {
		// Both are sent with every request; commentCount loses its "0" default and becomes null if
		// the extra is absent.
		routeCode = getIntent().getStringExtra("travelRouteCode");
		commentCount = getIntent().getStringExtra("commentCount");
	}

	final void parseComments(String comments) {
		try {
			CommentInfoBean temp = new Gson().fromJson(comments, CommentInfoBean.class);
			// parseInt throws on a missing or non-numeric realTotal, which skips both the append
			// and the handler message.
			totalCount = Integer.parseInt(temp.realTotal);
			commentInfo.commentList.addAll(temp.commentList);

			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		commentInfo = new CommentInfoBean();
		commentInfo.commentList = new ArrayList<>();

		pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);

		listView = (ListView) findViewById(R.id.listView1);
		// Starts with no data; refreshAdapter later hands it the accumulated list.
		commentAdapter = new CommentListAdapter(null, CommentListActivity.this);
		listView.setAdapter(commentAdapter);

		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	final void refreshAdapter() {
		commentAdapter.setComments(commentInfo.commentList);
	}

	final void finishRefreshDelayed() {
		// The runnable runs against the pull-down view after 100 ms.
		pullDownListView.postDelayed(new CommentRefreshRunnable(this), 100);
	}

	private void requestComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("pageNo", pageSize);
		params.put("routeCode", routeCode);
		params.put("commentCount", commentCount);
		// The timestamp makes each request's parameters differ from the previous one.
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.travelRouteCommentListUrl, params, new CommentLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_activity);

		try {
			readIntentExtras();
			initViews();
			requestComments();

			// Registered only after setup succeeds; an earlier exception is swallowed and leaves
			// it unregistered.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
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

	public void onEvent(String msg) {
		if (msg.equals("MainFragment")) finish();
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			// Clears before requesting so the new first page is not appended after old pages.
			commentInfo.commentList.clear();
			refreshAdapter();
			page = firstPage;
			requestComments();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) requestComments();
	}

	Handler handler = new CommentListHandler(this);
}
