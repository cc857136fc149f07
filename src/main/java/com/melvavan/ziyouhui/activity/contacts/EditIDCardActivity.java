/*
 * Lets the user edit one name, phone and ID-number entry that arrives as a "name,phone,idCard"
 * intent extra, alongside the rest of the list in otherData. Back and save both validate first,
 * where only the ID number is required, then use isModified, and on save isDuplicate, to decide
 * between closing, prompting and posting. buildIdCardString writes the fields in the same order
 * loadIntentData reads them, placing the edited entry ahead of otherData, and that string is both
 * the duplicate-check input and the nameAndIdcard value sent to the server. The parsed values must
 * be loaded before initViews copies them into the fields that later comparisons use as originals.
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
import com.melvavan.ziyouhui.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class EditIDCardActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;

    private final int constantOne = 1;
    private final int constantTwo = 2;

    private String otherData = ""; // 原始联系人列表移除当前被修改的联系人
    private String data = ""; // 原始联系人
    private String title = "";
    private String name = "";
    private String idCard = "";
    private String phone = "";
    private String memberExtraInfoID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinxi_edit_idcard);
        // Both steps share one try, so an exception while loading also skips initViews and leaves
        // the buttons without listeners.
        try {
            loadIntentData();
            initViews();
        } catch (Exception e) {
        }
    }

    private void loadIntentData() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        otherData = getIntent().getStringExtra("otherData");
        memberExtraInfoID = getIntent().getStringExtra("memberExtraInfoID");
        // The fields are filled only when data splits into exactly three parts: ",,X" gives an
        // empty name and phone, but "张三,13812345678," splits into two parts because String.split
        // drops trailing empty strings, so all three stay "".
        if (!StringUtil.isNullOrEmpty(data)) {
            String[] arr = data.split(",");
            if (arr.length == 3) {
                name = arr[0];
                idCard = arr[2];
                phone = arr[1];
            }
        }
    }

    /**
     * The ID number is checked here. Name and phone may be empty but must not contain "," or ";".
     */
    private boolean validateInput(boolean isSubmit) {
        boolean isValid = false;

        String idCard = idCardEdit.getText().toString().trim();
        if (idCard.isEmpty()) {
            if (isSubmit) {
                Toast.makeText(this, "身份证号码不能为空！", Toast.LENGTH_SHORT)
                        .show();
            }
            idCardEdit.requestFocus();
            return isValid;
        } else if (!Utils.checkIdcard(idCard)) {
            if (isSubmit) {
                Toast.makeText(this, "请输入正确的身份证号码！", Toast.LENGTH_SHORT)
                        .show();
            }
            idCardEdit.requestFocus();
            return isValid;
        }
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Only the separators are rejected, because buildIdCardString joins fields with "," and
        // entries with ";", and a stray one would shift the fields when the list is parsed again.
        if (name.contains(",") || name.contains(";")) {
            if (isSubmit) {
                Toast.makeText(this, "姓名不能包含逗号或分号！", Toast.LENGTH_SHORT)
                        .show();
            }
            nameEdit.requestFocus();
            return isValid;
        } else if (phone.contains(",") || phone.contains(";")) {
            if (isSubmit) {
                Toast.makeText(this, "手机号不能包含逗号或分号！", Toast.LENGTH_SHORT)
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
        idCardEdit = (EditText) findViewById(R.id.editIDCard);
        phoneEdit = (EditText) findViewById(R.id.editPhone);

        titleView.setText(title);
        nameEdit.setText(name);
        nameEdit.setSelection(name.length());
        idCardEdit.setText(idCard);
        idCardEdit.setSelection(idCard.length());
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 不提交
                // Invalid input exits without asking and discards the edits; only a valid, changed
                // entry brings up the save prompt.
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
     * Only the true branch sets RESULT_OK with the rebuilt list placed in the launching intent; a
     * false call closes with no result.
     */
    final void finishWithResult(boolean isSubmit) {
        if (isSubmit) {
            Intent intent = getIntent();
            intent.putExtra("data", buildIdCardString());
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
                        // runs.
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
        // A null listener only closes the dialog, so the user stays on the screen to edit.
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
     * 信息是否有被修改
     */
    private boolean isModified() {
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // All three trimmed fields are compared with the loaded values; if data did not split into
        // three parts, the originals are "", so any non-empty field counts as a change.
        if (!this.name.equals(name) || !this.idCard.equals(idCard)
                || !this.phone.equals(phone)) {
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
        // After splitting on ";", index 0 is the edited entry; for example, 张三,13812345678,X
        // matches if the same three-part string appears anywhere in otherData.
        String inputData = buildIdCardString();
        String[] arr = inputData.split(";");
        for (int i = 1; i < arr.length; i++) {
            if (arr[0].equals(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes name, phone, then ID number, which is the order loadIntentData reads them back in,
     * and appends otherData after a ";" only when it is not empty.
     */
    private String buildIdCardString() {
        String content = "";
        content += nameEdit.getText().toString().trim();
        content += ",";
        content += phoneEdit.getText().toString().trim();
        content += ",";
        content += idCardEdit.getText().toString().trim();
        if (!otherData.isEmpty()) {
            content += ";";
            content += otherData;
        }
        return content;
    }

    final void submit() {
        // An unchanged entry closes without a request and without a result.
        if (!isModified()) {
            finishWithResult(false);
            return;
        }
        if (isDuplicate()) {
            showDuplicateDialog();
        } else {
            postIdCard();
        }
    }

    private void postIdCard() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("memberExtraInfoID", memberExtraInfoID);
        params.put("receiveInfo", "");
        params.put("invoiceInfo", "");
        params.put("checkinpersons", "");
        // The list travels in nameAndIdcard, while the other categories, including
        // orderContactsInfo, are sent empty; tick is the current time in milliseconds.
        params.put("orderContactsInfo", "");
        params.put("idcardInfo", "");
        params.put("nameAndIdcard", buildIdCardString());
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.saveMemberExtraInfoUrl, params,
                new IdCardSubmitCallback(this));
    }

    Handler handler = new IdCardEditHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch of onClick; returning true consumes the key so the
        // activity is not finished twice.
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
