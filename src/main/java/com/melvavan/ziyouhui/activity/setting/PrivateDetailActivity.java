/*
 * Shows a one-to-one message thread between the logged-in member and another member whose number,
 * name and photo arrive as intent extras. onCreate takes the sender details from
 * ValidateUtil.userMode and the recipient details from the extras, then initViews wires the
 * screen. A sent message becomes a HashMap record appended to privateDetailList, and the adapter
 * holds that same list. The adapter draws rows sent by the current member with the right-hand
 * layout and all other rows with the left-hand one. Long-pressing a message's text offers to copy
 * it to the clipboard.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.DateUtils;
import com.melvavan.ziyouhui.util.ImageLoader;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人消息详细列表
 * 
 */
public class PrivateDetailActivity extends Activity {

	private LinearLayout backView;
	private EditText sendText;
	private Button sendBtn;
	private ListView privateDetailListView;

	private ProgressDialog loadingDialog;
	private View loadingLayout;
	private TextView loading_text;

	private PrivateDetailAdapter privateDetailAdapter;
	/**
	 * The adapter keeps this same list reference, so appending a record and calling
	 * notifyDataSetChanged is enough to show it.
	 */
	private ArrayList<HashMap<String, String>> privateDetailList = new ArrayList<HashMap<String, String>>();

	/**
	 * fromMemberNo also decides which side each row is drawn on, by comparison with a record's
	 * FromMemberNo.
	 */
	private String fromMemberNo;
	private String fromMemberName;
	private String fromMemberPhoto;
	private String toMemberNo;
	private String toMemberName;
	private String toMemberPhoto;

	/**
	 * Holds the text of the most recently long-pressed message until the dialog's copy button
	 * writes it to the clipboard.
	 */
	private String copyContent = "";

	private int page = 0;
	private int limit = 10;

	@SuppressWarnings("unused")
	private boolean firstLoading = true;
	private int itemsCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_private_detail);
		Bundle data = new Bundle();
		// getExtras returns null when the intent carries no extras, so the launcher must supply
		// ToMemberNo, ToMemberName and ToMemberPhoto for the reads below to succeed.
		data = getIntent().getExtras();

		// ValidateUtil.userMode must already hold the logged-in member when this screen opens.
		fromMemberNo = ValidateUtil.userMode.getMemberNo();
		fromMemberName = ValidateUtil.userMode.getMemberName();
		fromMemberPhoto = ValidateUtil.userMode.getMemberPhoto();

		toMemberNo = data.getString("ToMemberNo");
		toMemberName = data.getString("ToMemberName");
		toMemberPhoto = data.getString("ToMemberPhoto");

		initViews();
	}

	private void initViews() {

		backView = (LinearLayout) findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}

		});

		// With no network, only the back button is wired: the dialog, send box, list and adapter
		// all stay unset.
		if (!Utils.isNetworkAvailable(PrivateDetailActivity.this)) {
			Toast.makeText(PrivateDetailActivity.this,
					"亲,当前网络不稳定,请稍后尝试",
					Toast.LENGTH_SHORT).show();
		} else {

			initProgressDialog();
			initSendView();

			privateDetailListView = (ListView) findViewById(R.id.private_detail_listView);
			privateDetailAdapter = new PrivateDetailAdapter(
					PrivateDetailActivity.this, privateDetailList);
			privateDetailListView.setAdapter(privateDetailAdapter);
		}

	}

	private void initSendView() {
		sendText = (EditText) findViewById(R.id.private_send_text);
		sendBtn = (Button) findViewById(R.id.private_send_button);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String sendContent = sendText.getText().toString();
				// A length check only, so whitespace-only input still counts as content and is
				// sent.
				if (sendContent.length() > 0) {
					if (!Utils.isNetworkAvailable(PrivateDetailActivity.this)) {
						Toast.makeText(PrivateDetailActivity.this,
								"亲,当前网络不稳定,请稍后尝试",
								Toast.LENGTH_SHORT).show();
					} else {
						// Clears the field before the record is built; sendContent already holds
						// the text.
						sendText.setText("");

						// 关闭编辑框及键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(sendText.getWindowToken(),
								0);

						// The record uses the keys that getView reads (FromMemberNo,
						// FromMemberPhoto, FromMemberName, MessageContent, MessageTime), with the
						// sender taken from the logged-in member so the row lands on the
						// right-hand side.
						HashMap<String, String> sendMessage = new HashMap<String, String>();
						sendMessage.put("FromMemberNo", fromMemberNo);
						sendMessage.put("FromMemberName", fromMemberName);
						sendMessage.put("FromMemberPhoto", fromMemberPhoto);
						sendMessage.put("MessageContent", sendContent);
						sendMessage.put("MessageID", "0");
						sendMessage.put("MessageStatus", "0");
						// The timestamp is the current time as text in yyyy-MM-dd HH:mm:ss form
						// and is shown as-is in the row.
						sendMessage.put("MessageTime",
								DateUtils.date2String("yyyy-MM-dd HH:mm:ss"));
						sendMessage.put("ToMemberNo", toMemberNo);
						sendMessage.put("ToMemberName", toMemberName);
						sendMessage.put("ToMemberPhoto", toMemberPhoto);
						privateDetailList.add(sendMessage);
						privateDetailAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(PrivateDetailActivity.this, "请输反馈内容",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Configures a titleless spinner that the user cannot dismiss with the back key.
	 */
	private void initProgressDialog() {
		// 菊花动态图片加载
		loadingDialog = new ProgressDialog(PrivateDetailActivity.this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("正在加载...... 请稍候");
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(false);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 类 名 称：PrivateDetailAdapter
	 * 
	 */
	protected class PrivateDetailAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater mInflater = null;

		/**
		 * Built from the application context rather than the activity, and used by getView to load
		 * each sender's photo.
		 */
		private ImageLoader imageLoader;

		/**
		 * Follows the shared list's size, so rows added in the send handler are counted after
		 * notifyDataSetChanged.
		 */
		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public PrivateDetailAdapter(Context context,
				ArrayList<HashMap<String, String>> data) {
			this.context = context;
			this.data = data;
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context.getApplicationContext());
		}

		/**
		 * Inflates a fresh row on every call and ignores convertView, because the layout depends
		 * on the sender. Example: a record whose FromMemberNo equals fromMemberNo gets
		 * message_private_detail_right and the msg_right_ ids; any other sender gets the left
		 * layout.
		 */
		public View getView(int position, View convertView, ViewGroup group) {

			HashMap<String, String> map = new HashMap<String, String>();
			map = data.get(position);

			ViewHolderPrivateDetail privateDetailHolder = new ViewHolderPrivateDetail();

			// Each record needs FromMemberNo and, further down, FromMemberPhoto, because toString
			// is called on both values and a missing key gives null.
			if (map.get("FromMemberNo").toString().equals(fromMemberNo)) {
				convertView = mInflater.inflate(
						R.layout.message_private_detail_right, null);

				privateDetailHolder.memberPhotoView = (ImageView) convertView
						.findViewById(R.id.msg_right_fromMemberPhoto);
				privateDetailHolder.fromMemberNameView = (TextView) convertView
						.findViewById(R.id.msg_right_fromMemberName);
				privateDetailHolder.messageContentView = (TextView) convertView
						.findViewById(R.id.msg_right_messageContent);
				privateDetailHolder.messageTimeView = (TextView) convertView
						.findViewById(R.id.msg_right_messageTime);

			} else {
				convertView = mInflater.inflate(
						R.layout.message_private_detail_left, null);

				privateDetailHolder.memberPhotoView = (ImageView) convertView
						.findViewById(R.id.msg_left_memberPhoto);
				privateDetailHolder.fromMemberNameView = (TextView) convertView
						.findViewById(R.id.msg_left_fromMemberName);
				privateDetailHolder.messageContentView = (TextView) convertView
						.findViewById(R.id.msg_left_messageContent);
				privateDetailHolder.messageTimeView = (TextView) convertView
						.findViewById(R.id.msg_left_messageTime);
			}

			privateDetailHolder.messageContentView
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {

							// Stores the text in the activity field because the copy button's
							// listener runs later, after this method has returned.
							copyContent = ((TextView) v).getText().toString();

							AlertDialog copyDialog = new AlertDialog.Builder(
									PrivateDetailActivity.this)
									.setNegativeButton(
											"复制",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Uses the android.text ClipboardManager, whose
													// setText stores plain text.
													ClipboardManager cm = (ClipboardManager) context
															.getSystemService(Context.CLIPBOARD_SERVICE);
													cm.setText(copyContent);
													Toast.makeText(
															getBaseContext(),
															"已复制到粘贴板",
															Toast.LENGTH_SHORT)
															.show();
												}
											})
									.setPositiveButton("取消", null).create();
							copyDialog.show();
							// Returning false reports the long press as not consumed.
							return false;
						}
					});

			imageLoader.DisplayImage(map.get("FromMemberPhoto").toString(),
					privateDetailHolder.memberPhotoView);

			privateDetailHolder.fromMemberNameView.setText(map
					.get("FromMemberName"));
			privateDetailHolder.messageContentView.setText(map
					.get("MessageContent"));
			privateDetailHolder.messageTimeView.setText(map.get("MessageTime"));
			return convertView;
		}
	}

	/**
	 * Holds the four views found in either row layout, so getView fills both sides with the same
	 * code.
	 */
	static class ViewHolderPrivateDetail {
		public ImageView memberPhotoView;
		public TextView fromMemberNameView;
		public TextView messageContentView;
		public TextView messageTimeView;
	}

}
