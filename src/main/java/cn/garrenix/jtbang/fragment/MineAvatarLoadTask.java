/*
 * Downloads the avatar from the URL passed to execute on a worker thread, with the ImageLoader
 * cache off. It then sets the result on the fragment's avatarView on the main thread.
 */
package cn.garrenix.jtbang.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.garrenix.jtbang.net.ImageLoader;

class MineAvatarLoadTask extends AsyncTask<String, String, Bitmap> {

    final MineFragment fragment;

    MineAvatarLoadTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(String... params) {
        ImageLoader imageLoader = new ImageLoader(fragment.getActivity());
        imageLoader.setCacheEnabled(false);
        // Only the first parameter is used; an empty argument list throws
        // ArrayIndexOutOfBoundsException.
        String headImageUrl = params[0];
        return imageLoader.loadBitmap(headImageUrl);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        fragment.avatarView.setImageBitmap(bitmap);
    }
}
