/*
 * Handles a dialog button by starting ApkDownloadService with a fixed download address in the
 * "url" extra. The button index is ignored, and the service is started from the activity that
 * prompt.owner holds.
 */
package cn.garrenix.jtbang.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.garrenix.jtbang.service.ApkDownloadService;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final CxwyItemClickListener prompt;

    DownloadClickListener(CxwyItemClickListener prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(prompt.owner.getActivity(), ApkDownloadService.class);
        intent.putExtra("url", "https://downloads.example/app.apk");
        prompt.owner.getActivity().startService(intent);
    }
}
