/*
 * Each setter forwards to one AlertDialog.Builder and returns this, so a dialog is set up in one
 * chain ending in show(). show() shows the built dialog, applies DialogStyler's light style to it
 * and returns it.
 */
package cn.garrenix.jtbang.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.garrenix.jtbang.net.DialogStyler;

/**
 * A message with a confirm and a cancel button, styled by {@link DialogStyler}.
 */
public class ConfirmDialog {
    /**
     * Kept only to pass to the styler after showing.
     */
    private final Context context;
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public ConfirmDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog show() {
        // Styling runs on the dialog the builder has already shown.
        AlertDialog dialog = builder.show();
        DialogStyler.applyLightStyle(context, dialog);
        return dialog;
    }
}
