/*
 * Lets the user edit one name-and-phone contact that arrives as a "name,phone" intent extra,
 * alongside the rest of the saved list in otherData. The back and save paths both run
 * validateInput first, then isModified, and on save also isDuplicate; all of them read the two
 * edit fields directly. buildContactString rejoins the edited pair ahead of the other entries, and
 * that one string is checked for duplicates, posted to the server and handed back as the result.
 * loadIntentData must run before initViews, because initViews copies the parsed name and phone
 * into the fields and isModified later treats those parsed values as the originals.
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
import java.util.Map;

public class EditContactActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private EditText nameEdit;
    private EditText phoneEdit;

    private final int constantOne = 1;
    private final int constantTwo = 2;

    private String otherData = ""; // 原始联系人列表移除当前被修改的联系人
    private String data = ""; // 原始联系人
    private String title = "";
    private String name = "";
    private String phone = "";
    /**
     * Sent unchanged with the save request as the key of the record being updated.
     */
    private String memberExtraInfoID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinxi_edit_contacts);
        // An exception from loading is swallowed, so the screen still opens with whatever
        // fields were set.
        try {
            loadIntentData();
        } catch (Exception ignored) {
        }
        initViews();
    }

    /**
     * Splits data on commas, so "张三,13812345678" gives name 张三 and phone 13812345678, while "张三"
     * alone leaves phone empty; null or empty data leaves both at "".
     */
    private void loadIntentData() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        otherData = getIntent().getStringExtra("otherData");
        memberExtraInfoID = getIntent().getStringExtra("memberExtraInfoID");
        if (!StringUtil.isNullOrEmpty(data)) {
            String[] arr = data.split(",");
            name = arr[0];
            phone = arr.length > 1 ? arr[1] : "";
        }
    }

    /**
     * Checks the name, then the phone, and stops at the first failure, always moving focus to the
     * bad field; isSubmit only decides whether a toast explains why, so the back path can validate
     * silently.
     */
    private boolean validateInput(boolean isSubmit) {
        boolean isValid = false;

        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            if (isSubmit) {
                Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT)
                        .show();
            }
            nameEdit.requestFocus();
            return isValid;
        } else if (!name.matches("^[\\d\\w\u4E00-\u9FA5]+$")) {
            if (isSubmit) {
                Toast.makeText(this, "请输入有效的姓名！", Toast.LENGTH_SHORT)
                        .show();
            }
            nameEdit.requestFocus();
            return isValid;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            if (isSubmit) {
                Toast.makeText(this, "电话号码不能为空！", Toast.LENGTH_SHORT)
                        .show();
            }
            phoneEdit.requestFocus();
            return isValid;
        } else if (!phone.matches("^[1]\\d{10}$")) {
            if (isSubmit) {
                Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT)
                        .show();
            }
            phoneEdit.requestFocus();
            return isValid;
        }
        isValid = true;

        return isValid;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.editChnName);
        phoneEdit = (EditText) findViewById(R.id.editPhone);

        titleView.setText(title);
        nameEdit.setText(name);
        // Placing the cursor at the end of each prefilled field makes typing append to the
        // existing text.
        nameEdit.setSelection(name.length());
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 不提交
                // Input that fails validation exits straight away and discards the edits; only a
                // valid, changed entry brings up the save prompt.
                if (validateInput(false)) {
                    if (isModified()) {
                        showSaveDialog();
                    } else {
                        finishWithResult(false);
                    }
                } else {
                    finishWithResult(false);
                }
                break;
            case R.id.iv_save: // 提交
                if (validateInput(true)) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the true branch sets RESULT_OK, writing the rebuilt list into the launching intent so
     * its other extras go back with it; a false call closes with no result set.
     */
    final void finishWithResult(boolean isSubmit) {
        if (isSubmit) {
            Intent intent = getIntent();
            intent.putExtra("data", buildContactString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showSaveDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("保存该信息吗?");
        dialog.setPositiveButton("保存",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Saving from the prompt goes through submit, so the duplicate check still
                        // applies to the already validated input.
                        submit();
                    }
                });
        dialog.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishWithResult(false);
                    }
                });
        dialog.show();
    }

    private void showDuplicateDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("已存在相同的信息，是否退出?");
        // A null listener just closes the dialog and leaves the user on the screen to change the
        // entry.
        dialog.setPositiveButton("修改", null);
        dialog.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishWithResult(false);
                    }
                });
        dialog.show();
    }

    /**
     * 信息是否被修改
     */
    private boolean isModified() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Trimmed field text is compared with the values loaded from data, so adding spaces around
        // "张三" does not count as a change.
        if (!this.name.equals(name) || !this.phone.equals(phone)) {
            return true;
        }
        return false;
    }

    /**
     * 是否已存在此信息
     */
    private boolean isDuplicate() {
        if (otherData.isEmpty()) {
            return false;
        }
        // Splitting on ";" puts the edited entry at index 0 and the other entries after it; for
        // example, input 张三,13812345678 with otherData "李四,13900000000;张三,13812345678" matches at
        // index 2.
        String inputData = buildContactString();
        String[] arr = inputData.split(";");
        for (int i = 1; i < arr.length; i++) {
            if (arr[0].equals(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The edited pair goes first so that isDuplicate can treat index 0 as the input, and otherData
     * follows only when present, with no trailing ";".
     */
    private String buildContactString() {
        String content = "";
        content += nameEdit.getText().toString().trim();
        content += ",";
        content += phoneEdit.getText().toString().trim();
        if (!otherData.isEmpty()) {
            content += ";";
            content += otherData;
        }
        return content;
    }

    final void submit() {
        // An unchanged entry closes without a request and without a result.
        if (isModified()) {
            if (isDuplicate()) {
                showDuplicateDialog();
            } else {
                postContact();
            }
        } else {
            finishWithResult(false);
        }
    }

    private void postContact() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("memberExtraInfoID", memberExtraInfoID);
        // The other info categories are sent empty, so this request carries only the contact list;
        // tick is the current time in milliseconds.
        params.put("receiveInfo", "");
        params.put("invoiceInfo", "");
        params.put("checkinpersons", "");
        params.put("orderContactsInfo", buildContactString());
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.saveMemberExtraInfoUrl, params,
                new ContactSubmitCallback(this));
    }

    Handler handler = new ContactEditHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats the back-button branch of onClick; returning true consumes the key so the
        // default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (validateInput(false)) {
                if (isModified()) {
                    showSaveDialog();
                } else {
                    finishWithResult(false);
                }
            } else {
                finishWithResult(false);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
