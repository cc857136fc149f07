/*
 * Edits one invoice entry for the signed-in member and saves it to the server. The entry arrives
 * as comma-separated fields in the "data" extra, with the member's other entries joined by ";" in
 * "otherData". loadIntentData splits the entry into fields and initViews shows them. Back and save
 * both pass through validateInputs and isChanged, and onSaveConfirmed turns away unchanged or
 * duplicate input before submitInvoice posts the edited entry followed by the others.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

public class EditInvoiceActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private EditText companyEdit, nashuiNoEdit, chnNameEdit, phoneEdit, addressEdit;

    private final int sentinelOne = 1;
    private final int sentinelTwo = 2;

    private String otherData = "";  // 其他的同类型数据，用于将查重与保存数据整合到一个方法中
    private String data = "";       // 当前数据行/条目
    private String title = "";      // 当前编辑窗口的标题
    private String company = "", nashuiNo = "", chnName = "", phone = "", address = "";
    private String memberExtraInfoId = "";

    Handler handler = new InvoiceEditHandler(this);

    /**
     * Fields are read by position: company, name, phone, address, then the optional tax number.
     * With fewer than four items, the read at index 3 throws before the later fields are set.
     */
    private void loadIntentData() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        otherData = getIntent().getStringExtra("otherData");
        memberExtraInfoId = getIntent().getStringExtra("memberExtraInfoID");

        if (!StringUtil.isNullOrEmpty(data)) {
            String[] dataArr = data.split(",");
            company = dataArr[0];
            chnName = dataArr[1];
            phone = dataArr[2];
            address = dataArr[3];

            // For "A,B,13800000000,C" the array has four items, so nashuiNo stays "" and data
            // gains a trailing comma. split drops trailing empty strings, so "A,B,13800000000,C,"
            // also takes this branch.
            if (dataArr.length >= 5)
                nashuiNo = dataArr[4];
            else
                data += ",";
        }
    }

    /**
     * Checks the name, then the phone, then the free-text fields, stopping at the first failure.
     * showToast false lets the back paths check silently. A failing name or phone field also takes
     * focus.
     */
    private boolean validateInputs(boolean showToast) {
        String chnNameStr = chnNameEdit.getText().toString().trim();
        if (chnNameStr.isEmpty()) {
            if (showToast) {
                Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            }
            chnNameEdit.requestFocus();
            return false;
        }
        // Only letters, digits, underscore and CJK ideographs are allowed, so "LiLei" passes but
        // "Li Lei" fails.
        if (!chnNameStr.matches("^[\\d\\w\\u4e00-\\u9fa5]+$")) {
            if (showToast) {
                Toast.makeText(this, "请输入有效的姓名！", Toast.LENGTH_SHORT).show();
            }
            chnNameEdit.requestFocus();
            return false;
        }

        String phoneNumStr = phoneEdit.getText().toString().trim();
        if (phoneNumStr.isEmpty()) {
            if (showToast) {
                Toast.makeText(this, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
            }
            phoneEdit.requestFocus();
            return false;
        }
        // Needs exactly eleven digits starting with 1: "13800000000" passes, while
        // "+8613800000000" and the ten-digit "1380000000" fail.
        if (!phoneNumStr.matches("^[1]\\d{10}$")) {
            if (showToast) {
                Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
            }
            phoneEdit.requestFocus();
            return false;
        }
        // Fields are joined with "," and entries with ";", so neither may appear in the text.
        String freeText = companyEdit.getText().toString() + addressEdit.getText().toString()
                + nashuiNoEdit.getText().toString();
        if (freeText.contains(",") || freeText.contains(";")) {
            if (showToast) {
                Toast.makeText(this, "发票信息不能包含逗号或分号！", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Must run after loadIntentData, because it copies the loaded strings into the views; each
     * cursor is placed at the end of its text.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        companyEdit = (EditText) findViewById(R.id.editCompany);
        nashuiNoEdit = (EditText) findViewById(R.id.editNashuiNo);
        chnNameEdit = (EditText) findViewById(R.id.editChnName);
        phoneEdit = (EditText) findViewById(R.id.editPhone);
        addressEdit = (EditText) findViewById(R.id.editAddress);

        titleView.setText(title);
        companyEdit.setText(company);
        companyEdit.setSelection(company.length());

        nashuiNoEdit.setText(nashuiNo);
        nashuiNoEdit.setSelection(nashuiNo.length());

        chnNameEdit.setText(chnName);
        chnNameEdit.setSelection(chnName.length());

        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());

        addressEdit.setText(address);
        addressEdit.setSelection(address.length());
    }

    /**
     * The launching Intent is reused as the result, so its other extras go back too, while "data"
     * is replaced by the edited entry followed by the others. Without save, the caller gets the
     * default canceled result.
     */
    final void finishWithResult(boolean save) {
        if (save) {
            Intent returnIntent = getIntent();
            returnIntent.putExtra("data", buildInvoiceInfo());
            setResult(Activity.RESULT_OK, returnIntent);
        }

        finish();
    }

    private void showSaveDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(EditInvoiceActivity.this);
        ad.setTitle("保存该信息吗?");
        ad.setPositiveButton("保存", new SaveConfirmListener(this));
        ad.setNegativeButton("退出", new SaveExitListener(this));
        ad.show();
    }

    /**
     * The positive button has no listener, so it only closes the dialog and leaves the user
     * editing.
     */
    private void showDuplicateDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(EditInvoiceActivity.this);
        ad.setTitle("已存在相同的信息，是否退出?");
        ad.setPositiveButton("修改", null);
        ad.setNegativeButton("退出", new DuplicateExitListener(this));
        ad.show();
    }

    /**
     * Compares the trimmed inputs with the values loaded from the intent, so spaces added at
     * either end do not count as a change.
     */
    private boolean isChanged() {
        String companyStr = companyEdit.getText().toString().trim();
        String chnNameStr = chnNameEdit.getText().toString().trim();
        String phoneStr = phoneEdit.getText().toString().trim();
        String addressStr = addressEdit.getText().toString().trim();
        String nashuiNoStr = nashuiNoEdit.getText().toString().trim();

        return !chnName.equals(chnNameStr)
                || !phone.equals(phoneStr)
                || !company.equals(companyStr)
                || !address.equals(addressStr)
                || !nashuiNo.equals(nashuiNoStr);
    }

    /**
     * Compares the edited entry with each other entry as whole strings. Example: edited
     * "A,B,1,C,X" with otherData "D,E,2,F,Y;A,B,1,C,X" builds "A,B,1,C,X;D,E,2,F,Y;A,B,1,C,X", and
     * item 2 equals item 0, so the entry is a duplicate.
     */
    private boolean isDuplicate() {
        String invoiceStr = buildInvoiceInfo();

        if (!otherData.isEmpty()) {
            String dArr[] = invoiceStr.split(";");
            for (int z = 1; z < dArr.length; z++) {
                if (dArr[0].equals(dArr[z]))
                    return true;
            }
        }
        return false;
    }

    /**
     * The field order matches what loadIntentData reads, so a saved entry reloads into the same
     * boxes.
     */
    private String buildInvoiceInfo() {
        String invoiceStr = "";
        // company
        invoiceStr += companyEdit.getText().toString().trim();
        invoiceStr += ",";
        // chn name
        invoiceStr += chnNameEdit.getText().toString().trim();
        invoiceStr += ",";
        // phone
        invoiceStr += phoneEdit.getText().toString().trim();
        invoiceStr += ",";
        // address
        invoiceStr += addressEdit.getText().toString().trim();
        invoiceStr += ",";
        // nashui no
        invoiceStr += nashuiNoEdit.getText().toString().trim();
        // other data
        if (!otherData.isEmpty()) {
            invoiceStr += ";";
            invoiceStr += otherData;
        }
        return invoiceStr;
    }

    /**
     * Also runs from the save dialog. An unchanged entry leaves without a request, and a duplicate
     * stops at the dialog before submitInvoice, so this path does not post identical entries.
     */
    final void onSaveConfirmed() {
        if (!isChanged()) {
            finishWithResult(false);
            return;
        }

        if (isDuplicate()) {
            showDuplicateDialog();
            return;
        }

        submitInvoice();
    }

    /**
     * Only invoiceInfo carries data; the other categories are sent empty. tick is the current time
     * in milliseconds, and InvoiceSubmitCallback receives the reply.
     */
    private void submitInvoice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());

        map.put("memberExtraInfoID", memberExtraInfoId);
        map.put("receiveInfo", "");
        map.put("invoiceInfo", buildInvoiceInfo());
        map.put("checkinpersons", "");
        map.put("orderContactsInfo", "");

        map.put("tick", System.currentTimeMillis() + "");

        HttpUtilsBase.httpPostProgress(AppState.saveMemberExtraInfoUrl, map, new InvoiceSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back with invalid input leaves at once, without asking and without saving; valid,
            // changed input asks whether to save first.
            case R.id.iv_back:
                if (!validateInputs(false)) {
                    finishWithResult(false);
                    break;
                }

                if (isChanged()) {
                    showSaveDialog();
                } else {
                    finishWithResult(false);
                }
                break;
            case R.id.iv_save:
                if (validateInputs(true))
                    onSaveConfirmed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinxi_edit_invoice);

        // Any exception while loading is ignored, leaving the screen partly filled.
        try {
            loadIntentData();
        } catch (Exception ex) {
        }
        initViews();
    }

    /**
     * The hardware back key follows the same rules as the on-screen back button. It returns true,
     * consuming the event so the default finish does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!validateInputs(false)) {
                finishWithResult(false);
            } else if (isChanged()) {
                showSaveDialog();
            } else {
                finishWithResult(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positive button of the save dialog. Validation already passed before the dialog opened, so
     * it goes straight to the save checks.
     */
    static class SaveConfirmListener implements DialogInterface.OnClickListener {
        final EditInvoiceActivity activity;

        SaveConfirmListener(EditInvoiceActivity editinvoiceactivity) {
            this.activity = editinvoiceactivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.onSaveConfirmed();
        }
    }

    /**
     * Exit buttons of both dialogs discard the edits and finish without a result.
     */
    static class SaveExitListener implements DialogInterface.OnClickListener {
        final EditInvoiceActivity activity;

        SaveExitListener(EditInvoiceActivity editinvoiceactivity) {
            this.activity = editinvoiceactivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.finishWithResult(false);
        }
    }

    static class DuplicateExitListener implements DialogInterface.OnClickListener {
        final EditInvoiceActivity activity;

        DuplicateExitListener(EditInvoiceActivity editinvoiceactivity) {
            this.activity = editinvoiceactivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.finishWithResult(false);
        }
    }
}
