/*
 * Loads an image off the main thread and sets it as the icon of the fragment's head-image
 * preference. The download runs in doInBackground through an ImageLoader with caching off. The
 * icon is set in onPostExecute, which runs on the main thread where views may be changed.
 */
package cn.garrenix.jtbang.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import cn.garrenix.jtbang.net.ImageLoader;

class AvatarLoadTask extends AsyncTask<String, String, Bitmap> {

    final UserInfoSettingFragment fragment;

    AvatarLoadTask(UserInfoSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(String... params) {
        ImageLoader imageLoader = new ImageLoader(fragment.getActivity());
        imageLoader.setCacheEnabled(false);
        // Only the first parameter is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return imageLoader.loadBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        fragment.headImagePreference.setIconDrawable(new BitmapDrawable(fragment.getActivity().getResources(), bitmap));
    }
}
