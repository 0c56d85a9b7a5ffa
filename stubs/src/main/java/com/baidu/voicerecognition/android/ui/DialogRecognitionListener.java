/* Stand-in for Baidu's voice recognition SDK (not served): the listener the app implements. */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    void onResults(Bundle results);
}
