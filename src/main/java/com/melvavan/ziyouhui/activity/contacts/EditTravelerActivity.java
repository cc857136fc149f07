/*
 * Edits one traveler name for the signed-in member and saves it to the server. The "data" extra is
 * the name itself, and "otherData" holds the other names joined by ",". When the list is rebuilt,
 * the edited name goes first. Back and save run validateInputs and isChanged, and onSaveConfirmed
 * drops unchanged or duplicate names before submitTraveler posts the list. finishWithResult(true)
 * returns that comma-joined list as the "data" result extra.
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

public class EditTravelerActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private EditText chnNameEdit;

    private final int sentinelOne = 1;
    private final int sentinelTwo = 2;

    private String otherData = "";  // 其他的同类型数据，用于将查重与保存数据整合到一个方法中
    private String data = "";       // 当前数据行/条目
    private String title = "";      // 当前编辑窗口的标题
    //                              姓名
    private String originalName = "";
    private String memberExtraInfoId = "";

    Handler handler = new TravelerEditHandler(this);

    /**
     * A null or empty "data" leaves originalName as "", so any typed name counts as a change.
     */
    private void loadIntentData() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        otherData = getIntent().getStringExtra("otherData");
        memberExtraInfoId = getIntent().getStringExtra("memberExtraInfoID");

        if (!StringUtil.isNullOrEmpty(data)) {
            originalName = data;
        }
    }

    /**
     * Only the name is checked. It must be non-empty and hold only letters, digits, underscore or
     * CJK ideographs, so "Zhang San" with a space fails.
     */
    private boolean validateInputs(boolean showToast) {
        String chnNameStr = chnNameEdit.getText().toString().trim();
        if (chnNameStr.isEmpty()) {
            if (showToast) {
                Toast.makeText(this, "中文姓名不能为空！", Toast.LENGTH_SHORT).show();
            }
            chnNameEdit.requestFocus();
            return false;
        }
        if (!chnNameStr.matches("^[\\d\\w\\u4e00-\\u9fa5]+$")) {
            if (showToast) {
                Toast.makeText(this, "请输入有效的中文姓名！", Toast.LENGTH_SHORT).show();
            }
            chnNameEdit.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Needs loadIntentData first; the cursor is placed after the loaded name.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        chnNameEdit = (EditText) findViewById(R.id.editChnName);

        titleView.setText(title);
        chnNameEdit.setText(originalName);
        chnNameEdit.setSelection(originalName.length());
    }

    /**
     * The launching Intent is reused as the result, so its extras return with "data" replaced by
     * the joined list. Without save, the caller gets the default canceled result.
     */
    final void finishWithResult(boolean save) {
        if (save) {
            Intent returnIntent = getIntent();
            returnIntent.putExtra("data", buildCheckinInfo());
            setResult(Activity.RESULT_OK, returnIntent);
        }

        finish();
    }

    private void showSaveDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(EditTravelerActivity.this);
        ad.setTitle("保存该信息吗?");
        ad.setPositiveButton("保存", new SaveConfirmListener(this));
        ad.setNegativeButton("退出", new SaveExitListener(this));
        ad.show();
    }

    /**
     * The positive button has no listener and only closes the dialog, leaving the user editing.
     */
    private void showDuplicateDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(EditTravelerActivity.this);
        ad.setTitle("已存在相同的信息，是否退出?");
        ad.setPositiveButton("修改", null);
        ad.setNegativeButton("退出", new DuplicateExitListener(this));
        ad.show();
    }

    /**
     * Only the trimmed name is compared with the loaded one, so spaces added at its ends do not
     * count.
     */
    private boolean isChanged() {
        String chnNameStr = chnNameEdit.getText().toString().trim();

        return !originalName.equals(chnNameStr);
    }

    /**
     * Each element after the first is compared with the edited name. Example: name "Li" with
     * otherData "Wang,Li" gives "Li,Wang,Li"; element 2 matches element 0, so the save is blocked.
     */
    private boolean isDuplicate() {
        String checkinStr = buildCheckinInfo();

        if (!otherData.isEmpty()) {
            String dArr[] = checkinStr.split(",");
            for (int z = 1; z < dArr.length; z++) {
                if (dArr[0].equals(dArr[z]))
                    return true;
            }
        }
        return false;
    }

    /**
     * Both joins use ",", so the commas inside otherData also separate the other names in the
     * result.
     */
    private String buildCheckinInfo() {
        String checkinStr = "";
        // chn name
        checkinStr += chnNameEdit.getText().toString().trim();
        // other data
        if (!otherData.isEmpty()) {
            checkinStr += ",";
            checkinStr += otherData;
        }
        return checkinStr;
    }

    /**
     * An unchanged name leaves without a request, and a duplicate stops at the dialog before any
     * post.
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

        submitTraveler();
    }

    /**
     * Only checkinpersons carries data; the other categories go empty, and tick is the current
     * time in milliseconds. TravelerSubmitCallback handles the reply.
     */
    private void submitTraveler() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());

        map.put("memberExtraInfoID", memberExtraInfoId);
        map.put("receiveInfo", "");
        map.put("invoiceInfo", "");
        map.put("checkinpersons", buildCheckinInfo());
        map.put("orderContactsInfo", "");

        map.put("tick", System.currentTimeMillis() + "");

        HttpUtilsBase.httpPostProgress(AppState.saveMemberExtraInfoUrl, map, new TravelerSubmitCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Invalid input on back leaves silently without saving; valid, changed input asks
                // first.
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
        setContentView(R.layout.xinxi_edit_traveler);

        // Loading and view setup share one try block, so an exception while loading also skips
        // initViews.
        try {
            loadIntentData();
            initViews();
        } catch (Exception ex) {
        }
    }

    /**
     * Mirrors the on-screen back button and returns true, consuming the key.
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
     * The save dialog's positive button runs the same save checks as the save button.
     */
    static class SaveConfirmListener implements DialogInterface.OnClickListener {
        final EditTravelerActivity activity;

        SaveConfirmListener(EditTravelerActivity edittraveleractivity) {
            this.activity = edittraveleractivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.onSaveConfirmed();
        }
    }

    /**
     * The exit buttons of both dialogs discard the edits and finish with no result.
     */
    static class SaveExitListener implements DialogInterface.OnClickListener {
        final EditTravelerActivity activity;

        SaveExitListener(EditTravelerActivity edittraveleractivity) {
            this.activity = edittraveleractivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.finishWithResult(false);
        }
    }

    static class DuplicateExitListener implements DialogInterface.OnClickListener {
        final EditTravelerActivity activity;

        DuplicateExitListener(EditTravelerActivity edittraveleractivity) {
            this.activity = edittraveleractivity;
        }

        public void onClick(DialogInterface dialoginterface, int i) {
            dialoginterface.dismiss();
            activity.finishWithResult(false);
        }
    }
}
