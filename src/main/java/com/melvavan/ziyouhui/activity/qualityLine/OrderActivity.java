/*
 * Collects contact details and an invoice choice for a travel order, checks them, saves them in
 * shared preferences and posts the order to Constant.orderCommitUrl together with the item lists
 * held in Constant. onCreate binds the views and prefills the contact and address fields from
 * SharePrefUtil before it attaches the text watchers. Each watcher recolors its field as the user
 * types, and the name watcher also copies a valid name into Constant.invoiceTitle. Tapping the
 * submit button runs the empty and mobile checks in onClick, writes Constant.invoiceAddress and
 * Constant.memberEmail, saves the form and calls startSubmit. When the response status is "1",
 * startSubmit stores the returned order code and id in Constant and posts message 1 to mHandler,
 * which opens WXPayActivity.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivity;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonRectangle;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every clickable view it binds is given this activity as its listener, so all taps are dispatched
 * through onClick by view id.
 */
public class OrderActivity extends Activity implements  View.OnClickListener{

	private ImageView iv_home;
	private TextView tv_title;
	private Button bt_commit;
	private EditText et_invoice;
	private EditText et_name,et_mobile,et_email;
	private View ll_invoice;//是否需要发票的区域
	private TextView invoice_with;//需要发票
	private TextView invoice_without;//不需要发票
	private ButtonRectangle bt_submit;//点击预订
	 /**
	  * Accepts exactly eleven digits whose first digit is 1: 12345678901 matches, while the
	  * ten-digit 1234567890 does not; both the mobile watcher and the submit check use it.
	  */
	 static final Pattern pattern_mobile = Pattern.compile("^((1[0-9]))\\d{9}$");//手机号验证
	 static final Pattern pattern_email = Pattern.compile("^[a-z][A-Z0-9._-]+@[a-z]+\\.+[a-z]+");//邮箱验证	
	 /**
	  * The three validate flags are written only by the text watchers and read only to choose each
	  * field's text color.
	  */
	 private boolean validate_mobile = false;
	 private boolean validate_name = false;
	 private boolean validate_email = false;
	 /**
	  * The mobile watcher reuses this matcher and replaces it on each edit that leaves exactly
	  * eleven characters.
	  */
	 private Matcher matcher = null;
	/**
	 * Starts as true, so an invoice address is required until invoice_without is tapped.
	 */
	private boolean isInvoice = true;//需要发票：true，不需要：false

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderfragment);
		// The calls run in this order because the watchers registered last need et_name, et_mobile
		// and et_email, which submitOrder binds. Because the watchers are attached after the
		// prefill, saved values are not rechecked or recolored until the user edits them.
		initTitle();
		initInvoice();//初始化发票
		submitOrder();//提交订单
		startWX();
		AddNameWatch();//添加限制输入监听
		AddMobileWatch();
		addEmailWatch();
	}
	/**
	 * Binds the contact fields and the submit button, and fills the fields with the values saved
	 * by the last submit; nothing is sent here.
	 */
	private void submitOrder() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_email = (EditText) findViewById(R.id.et_email);
		
		et_name.setText(SharePrefUtil.getString(this, "distoryName", null));
		et_mobile.setText(SharePrefUtil.getString(this, "distoryMobile", null));
		et_email.setText(SharePrefUtil.getString(this, "distoryEmail", null));
		bt_submit = (ButtonRectangle) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		// Seeds Constant.invoiceTitle with the prefilled name, so a submit without any edit to the
		// name still sends it as the title.
		Constant.invoiceTitle = et_name.getText().toString();
	}

	private void addEmailWatch(){
		et_email.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
					// Only non-empty text is rechecked. When the field is cleared, validate_email
					// keeps its previous value and the color chosen below follows that value.
					if (s.toString().length() > 0) {
						String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*" +
								"[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
						Pattern p = Pattern.compile(strPattern);
						Matcher m = p.matcher(et_email.getText().toString());
						if (m.matches()) {
							validate_email = true;
						}
						else {
							validate_email = false;
						}
					}
					if(validate_email){
						et_email.setTextColor(Color.parseColor("#538D51"));
					
					}else{
						et_email.setTextColor(Color.RED);

					}

				
				
			}
		});
	}
	private void AddMobileWatch() {
		et_mobile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The pattern is tried only at exactly eleven characters, so shorter or longer
				// input is marked invalid without a toast. At eleven characters any mismatch, such
				// as 1234567890a, marks the field invalid and shows the toast on that edit.
				if (s.toString().length() == 11) {
					matcher = pattern_mobile.matcher(s.toString());
					if (matcher.matches()) {
						validate_mobile = true;
					}
					else {
						validate_mobile = false;
						Toast.makeText(OrderActivity.this, "存在非法字符 ", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					validate_mobile = false;
				}
				if(validate_mobile){
					et_mobile.setTextColor(Color.parseColor("#538D51"));
				
				}else{
					et_mobile.setTextColor(Color.RED);

				}
			}
		});
	}

	private void AddNameWatch() {
		et_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
					// Empty text counts as invalid but shows no toast.
					if (s.toString().length() > 0) {
						//不要特殊字符
						String language = "\\d\\w\\u4e00-\\u9fa5@-";
						// The class allows digits, ASCII word characters (letters, digits and
						// underscore), the range U+4E00 to U+9FA5, @ and a literal hyphen. A space
						// or a dot fails, so ab cd is rejected, and the toast repeats on every
						// edit while the text stays invalid.
						if (!s.toString().matches("^["+language+"]+$")) {
							validate_name = false;
							Toast.makeText(OrderActivity.this, "存在特殊字符 ", Toast.LENGTH_SHORT).show();
						}
						else {
							validate_name = true;
						}
					}
					else {
						validate_name = false;
					}
					if(validate_name){
						et_name.setTextColor(Color.parseColor("#538D51"));
						// Only a valid name reaches Constant.invoiceTitle, so after an invalid
						// edit the title still holds the last valid or prefilled name.
						Constant.invoiceTitle = et_name.getText().toString();
					}else{
						et_name.setTextColor(Color.RED);

					}


				
			}
		});
	}
	private void startWX(){
		// Clicks on bt_commit are routed to onClick like every other bound view.
		bt_commit = (Button) findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);

	}
	/**
	 * Binds the two invoice toggles and the address field; the address is prefilled from the value
	 * saved by the last submit that needed an invoice, since only that branch of onClick saves it.
	 */
	private void initInvoice() {
		ll_invoice = findViewById(R.id.ll_invoice);
		invoice_without = (TextView) findViewById(R.id.invoice_without);
		invoice_with = (TextView) findViewById(R.id.invoice_with);
		et_invoice = (EditText) findViewById(R.id.et_invoice);
		invoice_with.setOnClickListener(this);
		invoice_without.setOnClickListener(this);
		et_invoice.setText(SharePrefUtil.getString(this, "distoryAddress", null));

		
	}


	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("填写订单信息");
		tv_title.setOnClickListener(this);
		
	}
	/**
	 * Builds the request entirely from static Constant fields filled by earlier screens and by
	 * onClick, then posts it asynchronously. onClick must set Constant.invoiceAddress and
	 * Constant.memberEmail before calling this method.
	 */
	private void startSubmit(){
		RequestParams params = new RequestParams();
		// Member number, phone and name come from Constant.userInfoBean.memberInfo, not from the
		// form, and both objects must already be set because they are dereferenced directly.
		params.addBodyParameter("memberNo", Constant.userInfoBean.memberInfo.MemberNo);
		System.out.println("=============="+"memberNo="+Constant.userInfoBean.memberInfo.MemberNo);
		params.addBodyParameter("mobilePhone", Constant.userInfoBean.memberInfo.MobilePhone);
		System.out.println("=============="+"mobilePhone="+Constant.userInfoBean.memberInfo.MobilePhone);
		params.addBodyParameter("memberName", Constant.userInfoBean.memberInfo.MemberName);
		System.out.println("=============="+"memberName="+Constant.userInfoBean.memberInfo.MemberName);
		params.addBodyParameter("memberEmail", Constant.memberEmail);
		System.out.println("=============="+"memberEmail="+Constant.memberEmail);
		params.addBodyParameter("code", "123456");
		System.out.println("=============="+"code=123456");
		params.addBodyParameter("orderSubmitSource", Constant.orderSubmitSource);
		System.out.println("=============="+"orderSubmitSource="+Constant.orderSubmitSource);
		params.addBodyParameter("travelRouteCode", Constant.travelRouteCode);
		System.out.println("=============="+"travelRouteCode="+Constant.travelRouteCode);
		params.addBodyParameter("routeSetID", Constant.routeSetID);
		System.out.println("=============="+"routeSetID="+Constant.routeSetID);
		params.addBodyParameter("baseStartUseDate", Constant.baseStartUseDate);
		System.out.println("=============="+"baseStartUseDate="+Constant.baseStartUseDate);
		params.addBodyParameter("travelOrderTotalPrice", Constant.travelOrderTotalPrice);
		System.out.println("=============="+"travelOrderTotalPrice="+Constant.travelOrderTotalPrice);
		params.addBodyParameter("invoiceTitle", Constant.invoiceTitle);
		System.out.println("=============="+"invoiceTitle="+Constant.invoiceTitle);
		params.addBodyParameter("invoiceAddress", Constant.invoiceAddress);
		System.out.println("=============="+"invoiceAddress="+Constant.invoiceAddress);
		
		// Each list is joined with a comma after every element, so [A, B] becomes "A,B,". An empty
		// list leaves the value null.
		String detailID = null;
		for(int i=0;i<Constant.routeSetDetailID.size();i++){
			if(i==0){
				detailID = Constant.routeSetDetailID.get(i)+",";
			}else{
				detailID = detailID + Constant.routeSetDetailID.get(i)+",";
			}
		}
		params.addBodyParameter("routeSetDetailID", detailID);
		System.out.println("=============="+"routeSetDetailID="+detailID);
		
		// Joined the same comma-terminated way; the blocks for the remaining product lists below
		// follow the same pattern.
		String acticityCode = null;
		for(int i=0;i<Constant.travelActivityCode.size();i++){
			if(i==0){
				acticityCode =  Constant.travelActivityCode.get(i)+",";
			}else{
				acticityCode = acticityCode + Constant.travelActivityCode.get(i)+",";
			}
		}
		params.addBodyParameter("travelActivityCode", acticityCode);
		System.out.println("=============="+"travelActivityCode="+acticityCode);
		
		String productTypeCode = null;
		for(int i=0;i<Constant.productTypeCode.size();i++){
			if(i==0){
				productTypeCode =  Constant.productTypeCode.get(i)+",";
			}else{
				productTypeCode = productTypeCode + Constant.productTypeCode.get(i)+",";
			}
		}
		params.addBodyParameter("productTypeCode", productTypeCode);
		System.out.println("=============="+"productTypeCode="+productTypeCode);
		
		String travelProductCode = null;
		for(int i=0;i<Constant.travelProductCode.size();i++){
			if(i==0){
				travelProductCode =  Constant.travelProductCode.get(i)+",";
			}else{
				travelProductCode = travelProductCode + Constant.travelProductCode.get(i)+",";
			}
		}
		params.addBodyParameter("travelProductCode", travelProductCode);
		System.out.println("=============="+"travelProductCode="+travelProductCode);
		
		String travelProductName = null;
		for(int i=0;i<Constant.travelProductName.size();i++){
			if(i==0){
				travelProductName =  Constant.travelProductName.get(i)+",";
			}else{
				travelProductName = travelProductName + Constant.travelProductName.get(i)+",";
			}
		}
		params.addBodyParameter("travelProductName", travelProductName);
		System.out.println("=============="+"travelProductName="+travelProductName);
		
		String travelProductPrice = null;
		for(int i=0;i<Constant.travelProductPrice.size();i++){
			if(i==0){
				travelProductPrice =  Constant.travelProductPrice.get(i)+",";
			}else{
				travelProductPrice = travelProductPrice + Constant.travelProductPrice.get(i)+",";
			}
		}
		params.addBodyParameter("travelProductPrice", travelProductPrice);
		System.out.println("=============="+"travelProductPrice="+travelProductPrice);
		
		String travelProductOrderQty = null;
		for(int i=0;i<Constant.travelProductOrderQty.size();i++){
			if(i==0){
				travelProductOrderQty =  Constant.travelProductOrderQty.get(i)+",";
			}else{
				travelProductOrderQty = travelProductOrderQty + Constant.travelProductOrderQty.get(i)+",";
			}
		}
		params.addBodyParameter("travelProductOrderQty", travelProductOrderQty);
		System.out.println("=============="+"travelProductOrderQty="+travelProductOrderQty);
		
		String productAmt = null;
		for(int i=0;i<Constant.productAmt.size();i++){
			if(i==0){
				productAmt =  Constant.productAmt.get(i)+",";
			}else{
				productAmt = productAmt + Constant.productAmt.get(i)+",";
			}
		}
		params.addBodyParameter("productAmt", productAmt);
		System.out.println("=============="+"productAmt="+productAmt);
		
		String startUseDate = null;
		for(int i=0;i<Constant.startUseDate.size();i++){
			if(i==0){
				startUseDate =  Constant.startUseDate.get(i)+",";
			}else{
				startUseDate = startUseDate + Constant.startUseDate.get(i)+",";
			}
		}
		params.addBodyParameter("startUseDate", startUseDate);
		System.out.println("=============="+"startUseDate="+startUseDate);
		
		//==================添加保险
		params.addBodyParameter("routeSetDetailID4insurance", Constant.routeSetDetailID4insurance);
		System.out.println("=============="+"routeSetDetailID4insurance="+Constant.routeSetDetailID4insurance);
		// The insurance fields are sent as single values taken directly from Constant, not as
		// joined lists.
		params.addBodyParameter("productTypeCode4insurance", Constant.productTypeCode4insurance);
		System.out.println("=============="+"productTypeCode4insurance="+Constant.productTypeCode4insurance);
		params.addBodyParameter("travelProductCode4insurance", Constant.travelProductCode4insurance);
		System.out.println("=============="+"travelProductCode4insurance="+Constant.travelProductCode4insurance);
		params.addBodyParameter("travelProductName4insurance", Constant.travelProductName4insurance);
		System.out.println("=============="+"travelProductName4insurance="+Constant.travelProductName4insurance);
		params.addBodyParameter("travelProductPrice4insurance", Constant.travelProductPrice4insurance);
		System.out.println("=============="+"travelProductPrice4insurance="+Constant.travelProductPrice4insurance);
		params.addBodyParameter("travelProductOrderQty4insurance", Constant.travelProductOrderQty4insurance);
		System.out.println("=============="+"travelProductOrderQty4insurance="+Constant.travelProductOrderQty4insurance);
		params.addBodyParameter("productAmt4insurance", Constant.productAmt4insurance);
		System.out.println("=============="+"productAmt4insurance="+Constant.productAmt4insurance);
		params.addBodyParameter("startUseDate4insurance", Constant.startUseDate4insurance);
		System.out.println("=============="+"startUseDate4insurance="+Constant.startUseDate4insurance);
		
		System.out.println("=============="+"url="+Constant.orderCommitUrl);
		// Sent through the shared MyApplication.http client; the callback shows a progress dialog
		// on start and dismisses it on success or failure.
		MyApplication.http.send(HttpRequest.HttpMethod.POST,Constant.orderCommitUrl,params,new RequestCallBack<String>() {
			    // Each callback object owns its own dialog, which is created in onStart.
			    private ProgressDialog dialog;
			    @Override
			    public void onLoading(long total, long current, boolean isUploading) {
			        super.onLoading(total, current, isUploading);
			    }

				@Override
				public void onStart() {
					super.onStart();
					dialog = ProgressDialog.show(OrderActivity.this, getString(R.string.app_tip), getString(R.string.getting_prepayid));

				}
			    @Override
			    public void onSuccess(ResponseInfo<String> responseInfo) {
			    	 // The dialog is dismissed before parsing, so it closes whether the order is
			    	 // accepted or rejected.
			    	 if (dialog != null) {
			 			dialog.dismiss();
			 		}
			    	System.out.println("---------------"+responseInfo.result);
					// A body that is not JSON, or one missing the statusCode, travelOrderCode or
					// travelOrderID key, throws and lands in the catch, which shows the same
					// failure toast as a non-"1" status.
					try{				
						JSONObject json = new JSONObject(responseInfo.result);
						String statusCode = json.getString("statusCode");
						// Only "1" counts as success. In that case the order code is stored before
						// message 1 is posted, because the payment screen opened by the handler
						// reads Constant.travelOrderCode and Constant.travelOrderId.
						if(statusCode.equals("1")){
							System.out.println("---------------订单提交成功");
							Constant.travelOrderCode = json.getString("travelOrderCode");
							Constant.travelOrderId = json.getString("travelOrderID");
							mHandler.sendEmptyMessage(1);
						}else{
							System.out.println("---------------订单提交失败");
							Toast.makeText(OrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
						}
					}catch(Exception e){
						System.out.println("---------------PrepagId解析失败");
						Toast.makeText(OrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
					}
			    }
			    @Override
			    public void onFailure(HttpException error, String msg) {
			        LogUtils.d("下载失败！error=" + error);
			        LogUtils.d("下载失败！msg=" + msg);
			        // Shows the library's message followed by the exception code.
			        Toast.makeText(OrderActivity.this,msg+"  "+error.getExceptionCode(), Toast.LENGTH_SHORT).show();
			        if (dialog != null) {
			 			dialog.dismiss();
			 		}
			    }
			});
	}

	/**
	 * Created during field initialization, while the activity is being constructed on the main
	 * thread, so its messages are handled on the main looper. Only what == 1 has an effect.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(OrderActivity.this, WXPayActivity.class);
				// No extras are attached, and this activity is not finished, so it stays beneath
				// the new screen.
				startActivity(intent);

				break;

			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.invoice_without://不需要发票
			// Hides the address area and swaps the backgrounds and text colors of the two toggles
			// so that the chosen option shows the pressed drawable.
			isInvoice = false;
			ll_invoice.setVisibility(View.GONE);
			System.out.println("+++++++点击了不需要");
			invoice_with.setBackgroundResource(R.drawable.insurance_normal);
			invoice_without.setBackgroundResource(R.drawable.insurance_press);
			invoice_with.setTextColor(Color.parseColor("#818382"));
			invoice_without.setTextColor(Color.parseColor("#44CFF8"));
			break;
			
		case R.id.invoice_with://需要发票
			// Mirrors the branch above: it shows the address area again and makes the address
			// required at submit.
			ll_invoice.setVisibility(View.VISIBLE);
			System.out.println("+++++++点击了需要");
			invoice_with.setBackgroundResource(R.drawable.insurance_press);
			invoice_without.setBackgroundResource(R.drawable.insurance_normal);
			invoice_with.setTextColor(Color.parseColor("#44CFF8"));
			invoice_without.setTextColor(Color.parseColor("#818382"));

			isInvoice = true;
			break;
			
		case R.id.bt_submit://提交订单，成功后进入微信支付的页面


			//联系人姓名不能为空，联系人手机号码不能为空，联系人电子邮件不能为空
			String name = et_name.getText().toString().trim();
			String mobile = et_mobile.getText().toString().trim();
			String email = et_email.getText().toString().trim();			
			//判断是否为空
			if(TextUtils.isEmpty(name) ||TextUtils.isEmpty(mobile)||TextUtils.isEmpty(email)){
				// Fields are checked in the order name, mobile, email, and each break leaves the
				// switch at the first empty one, so only one toast appears per tap.
				if(TextUtils.isEmpty(name)){
					Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if(TextUtils.isEmpty(mobile)){
					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if(TextUtils.isEmpty(email)){
					Toast.makeText(this, "电子邮件不能为空", Toast.LENGTH_SHORT).show();
					break;
				}

				

			}else if(!pattern_mobile.matcher(mobile).matches()){
				// Applies the same eleven-digit pattern as the watcher, but to the trimmed text.
				Toast.makeText(this, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
			}else{
				//判断发票地址是否为空
				if(isInvoice){
					if(TextUtils.isEmpty(et_invoice.getText().toString())){
						Toast.makeText(this, "发票地址不能为空", Toast.LENGTH_SHORT).show();
						
					}else{
						// Constant values are set and the form is saved before startSubmit, so the
						// saved values persist even if the request then fails.
						Constant.invoiceAddress = et_invoice.getText().toString();
						Constant.memberEmail = email;
						//保存在sp中
						SharePrefUtil.saveString(this, "distoryName", et_name.getText().toString());
						SharePrefUtil.saveString(this, "distoryMobile", et_mobile.getText().toString());
						SharePrefUtil.saveString(this, "distoryEmail", email);
						SharePrefUtil.saveString(this, "distoryAddress", et_invoice.getText().toString());
						startSubmit();
					}
				}else{
					// Without an invoice, Constant.invoiceAddress is cleared and the saved address
					// is not touched here.
					Constant.invoiceAddress = "";
					Constant.memberEmail = email;
					//保存在sp中
					SharePrefUtil.saveString(this, "distoryName", et_name.getText().toString());
					SharePrefUtil.saveString(this, "distoryMobile", et_mobile.getText().toString());
					SharePrefUtil.saveString(this, "distoryEmail", email);
					// Same save and submit as the invoice branch, except that no address is
					// stored.
					startSubmit();
				}
			}

			break;
		}


	}

	

}
