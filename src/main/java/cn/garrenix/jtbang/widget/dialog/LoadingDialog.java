package cn.garrenix.jtbang.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "please wait" dialog with a spinner and a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int messageId) {
        this(context, context.getString(messageId));
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
