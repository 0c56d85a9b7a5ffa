/*
 * Loads an image from a URL on a background thread and sets it on the given ImageView when done.
 * An empty URL yields null, and a null bitmap leaves the view unchanged.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.garrenix.jtbang.net.ImageLoader;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	private ImageView imageView;
	private Context context;
	
	public BitmapLoadTask(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.context = context;
	}
	
	protected Bitmap decodeBitmap(String... params) {
		String url = params[0];
		// An empty URL skips the load, but params[0] must not be null.
		if (url.length() > 0) {
			return new ImageLoader(
			        context).loadBitmap(url);
		} else {
			return null;
		}
	}
	
	protected void setBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return decodeBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		setBitmap(result);
	}
}
