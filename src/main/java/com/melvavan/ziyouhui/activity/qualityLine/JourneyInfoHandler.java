/*
 * Dispatches message codes sent by the JourneyInfo callbacks to JourneyInfoActivity on the
 * handler's thread. Code 1 refreshes everything, 2 shows msg.obj as a Toast, 4 refreshes the
 * collect state, and 5 binds a newly loaded comment page. Code 6 forwards arg1 and arg2 to
 * handleTripAction, 7 opens the product links, and 8 shows a fixed short Toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

class JourneyInfoHandler extends Handler {
	final JourneyInfoActivity activity;

	JourneyInfoHandler(JourneyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result;
		switch (msg.what) {
		case 1:// 路线详细OK
			activity.refreshAll();
			break;

		case 2:// 显示错误信息
			result = msg.obj.toString();
			Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
			break;

		case 4:
			activity.refreshCollectState();
			break;

		case 5:
			activity.bindCommentScore();
			activity.commentAdapter
					.setComments(activity.commentInfo.commentList);// 配置评论列表
			// commentCount must hold digits, since it is parsed as an int. For example, a count of
			// "10" with 10 comments loaded hides the load-more row, while 9 loaded keeps it.
			if (Integer.parseInt(activity.journeyInfo.commentCount) <= activity.commentInfo.commentList
					.size()) {// 如果已获取的评论列表=总的评论条数
				activity.layoutMoreComment.setVisibility(View.GONE);
			}
			// The list is expanded and scrolled to only when it was hidden; if it is already open,
			// a new page just refreshes the adapter.
			if (activity.layoutCommentList.getVisibility() == View.GONE) {// 如果评论列表处于隐藏状态
				activity.imageCommentIcon
						.setImageResource(R.drawable.reserve_up_arraw);// 箭头向上
				activity.layoutCommentList.setVisibility(View.VISIBLE);// 显示评论列表
				// 需要将评论部分滚动到界面最上方
				activity.scrollToComment();// 滚动到评论部分
			}
			break;

		case 6:
			activity.handleTripAction(msg.arg1, msg.arg2);
			break;
		case 7:// 已有商品
			activity.openProductLinks();// 打开商品链接
			break;

		case 8:
			// Message 8 is also what JourneyInfoProductCallback sends when its request fails.
			Toast.makeText(activity, "\u8be5\u7ebf\u8def\u6682\u65e0\u4ea7\u54c1!", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
