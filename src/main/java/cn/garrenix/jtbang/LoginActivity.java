package cn.garrenix.jtbang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.jtbang.base.LoginTask;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

/**
 * 登录
 */
public class LoginActivity extends ActionBarActivity {
    EditText userNameInput;
    EditText passwordInput;
    Button loginButton;
    LoadingDialog progressDialog;
    String userName;
    String password;
    private LoginTask loginTask;

    private void initViews() {
        userNameInput = (EditText) findViewById(R.id.activity_login_username);
        passwordInput = (EditText) findViewById(R.id.activity_login_password);
        loginButton = (Button) findViewById(R.id.activity_login_commit);
        TextView registerText = (TextView) findViewById(R.id.activity_login_register);
        LoginInputWatcher inputWatcher = new LoginInputWatcher(this);
        userNameInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new LoginClickListener(this));
        registerText.setOnClickListener(new RegisterClickListener(this));
    }

    void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void login() {
        loginTask = new LoginTask(this,
                "https://www.trafficqa.example/account/ajax/login_process/", false);
        loginTask.setUserName(userName);
        loginTask.setPassword(password);
        loginTask.setCallback(new LoginCallback(this));
        loginTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册后已自动登录，登录界面随之关闭
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.account_login);
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new LoadingDialog(this, R.string.account_logging_in);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginTask != null) {
            loginTask.cancel(true);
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
