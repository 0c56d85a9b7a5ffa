/*
 * Collects a user name, password and email for registration. All three fields share one
 * RegisterTextWatcher, and the submit button goes to RegisterUsernameClickListener. validateInput
 * trims the fields into userName, password and email and returns the first failed check as a
 * message, or null. The two request tasks are package-private and are cancelled in onDestroy once
 * set.
 */
package cn.garrenix.jtbang;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.jtbang.base.RequestTask;
import cn.garrenix.jtbang.net.Validator;
import cn.garrenix.jtbang.viewmodel.RequestResultInfo;
import cn.garrenix.jtbang.widget.dialog.LoadingDialog;

/**
 * 注册
 */
public class RegisterActivity extends ActionBarActivity {
    EditText userNameEdit;
    EditText passwordEdit;
    EditText emailEdit;
    Button registerButton;
    LoadingDialog progressDialog;
    String userName;
    String password;
    String email;
    RequestTask<RequestResultInfo> usernameCheckTask;
    RequestTask<RequestResultInfo> registerTask;

    private void initViews() {
        userNameEdit = (EditText) findViewById(R.id.activity_register_username);
        passwordEdit = (EditText) findViewById(R.id.activity_register_password);
        emailEdit = (EditText) findViewById(R.id.activity_register_email);
        registerButton = (Button) findViewById(R.id.activity_register_commit);
        TextView termsText = (TextView) findViewById(R.id.activity_register_terms);
        RegisterTextWatcher textWatcher = new RegisterTextWatcher(this);
        userNameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);
        // Starts disabled, and nothing in this class enables it.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(new RegisterUsernameClickListener(this));
        termsText.setOnClickListener(new RegisterTermsClickListener(this));
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 读取并检查输入
     *
     * @return 错误信息，输入无误时为null
     */
    final String validateInput() {
        // Trimming makes input of only spaces count as empty, e.g. "   " gives length 0 and the
        // empty-name message.
        userName = userNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // All three fields are stored before any check, so they hold the latest input even when a
        // message is returned.
        email = emailEdit.getText().toString().trim();
        if (userName.length() == 0) {
            return getString(R.string.account_username_empty);
        }
        if (password.length() == 0) {
            return getString(R.string.account_password_empty);
        }
        // Reached only when name and password are non-empty; the trimmed email, empty or not, goes
        // to Validator.isEmail.
        if (!Validator.isEmail(email)) {
            return getString(R.string.account_email_illegal);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.account_register);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Created with the registering text but not shown in this class.
        progressDialog = new LoadingDialog(this, R.string.account_registering);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each task is null until it is first started, hence the checks.
        if (usernameCheckTask != null) {
            usernameCheckTask.cancel(true);
        }
        if (registerTask != null) {
            registerTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Home is consumed here and not passed to super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
