/*
 * Collects the old, new and repeated passwords, checks them locally, posts them to the server, and
 * can then sign in again with the new password. The click listener receives the activity; validate
 * returns an empty string when the input passes or a message otherwise, and modifyPassword sends
 * the three values as POST fields. loginAgain reads the newPassword field, so that field must hold
 * the new password before the call, and it writes that value into the shared settings before
 * logging in.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.garrenix.jtbang.base.LoginTask;
import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.application.JTBApplication;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UserModifyPasswordActivity extends ActionBarActivity {
    private Button commitButton;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    LoadingDialog progressDialog;
    private RequestTask<RequestResultInfo> modifyRequest;
    /**
     * Not assigned in this class; loginAgain copies it into the settings, so it must hold the new
     * password by then.
     */
    String newPassword;

    private void bindViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.activity_user_modify_password_old);
        newPasswordEdit = (EditText) findViewById(R.id.activity_user_modify_password_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.activity_user_modify_password_new_again);
        commitButton = (Button) findViewById(R.id.activity_user_modify_password_commit);
        commitButton.setOnClickListener(new ModifyPasswordClickListener(this));
    }

    void showMessage(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void modifyPassword(String oldPassword, String newPassword, String newPasswordAgain) {
        // Sent over https with the session cookies; the callback receives the activity to handle
        // the result.
        modifyRequest = new RequestTask<>(this,
                "https://www.trafficqa.example/account/ajax/modify_password/",
                new ModifyPasswordToken(this).getType(), false);
        modifyRequest.setCookies(JTBApplication.cookies);
        modifyRequest.setMethod("POST");
        Map<String, String> params = new HashMap<>();
        params.put("old_password", oldPassword);
        params.put("password", newPassword);
        // The repeated password is sent as well as the new one, even though validate has already
        // compared them.
        params.put("re_password", newPasswordAgain);
        modifyRequest.setParams(params);
        modifyRequest.setCallback(new ModifyPasswordCallback(this));
        modifyRequest.execute();
    }

    /**
     * Checks run in a fixed order and the first failure wins: all three fields non-empty, new
     * length from 6 to 18 inclusive, then new equal to repeat. E.g. a new password of 5 characters
     * gives the too-short message even if the repeat differs; an empty string means every check
     * passed. Arguments must be non-null because length() is called on each.
     */
    final String validate(String oldPassword, String newPassword, String newPasswordAgain) {
        if (oldPassword.length() == 0) {
            return getString(R.string.old_pwd_not_null);
        }
        if (newPassword.length() == 0) {
            return getString(R.string.new_pwd_not_null);
        }
        if (newPasswordAgain.length() == 0) {
            return getString(R.string.confirm_new_pwd);
        }
        if (newPassword.length() < 6) {
            return getString(R.string.pwd_too_short);
        }
        if (newPassword.length() > 18) {
            return getString(R.string.pwd_too_long);
        }
        if (!newPassword.equals(newPasswordAgain)) {
            return getString(R.string.new_pwd_equal);
        }
        return "";
    }

    final void loginAgain() {
        // The settings are updated first because the login task is given the password read back
        // from them just below.
        JTBApplication.settings.password = newPassword;
        LoginTask loginTask = new LoginTask(this,
                "https://www.trafficqa.example/account/ajax/login_process/", false);
        loginTask.setUserName(JTBApplication.settings.userName);
        loginTask.setPassword(JTBApplication.settings.password);
        loginTask.setCallback(new ModifyPasswordLoginCallback(this));
        loginTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_password);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.modify_password);
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new LoadingDialog(this, R.string.wait);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first submit; cancelling keeps a pending request from finishing after the
        // screen closes.
        if (modifyRequest != null) {
            modifyRequest.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
