/*
 * Stand-in for Baidu's voice recognition dialog (not served). No recognizer runs: show() delivers to the
 * listener only the results that a caller handed it with setResults, and none by default.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class BaiduASRDigitalDialog extends Dialog {
    private DialogRecognitionListener listener;
    private Bundle results;

    public BaiduASRDigitalDialog(Context context) {
        super(context);
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    public void setResults(Bundle results) {
        this.results = results;
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onResults(results);
        }
    }
}
