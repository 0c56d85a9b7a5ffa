/*
 * Loads every image URL of a TextViewWithImage off the UI thread. Then it re-renders that view's
 * HTML on the UI thread with HtmlImageGetter.
 */
package cn.garrenix.jtbang.widget;

import android.os.AsyncTask;
import android.text.Html;

import cn.garrenix.jtbang.net.HtmlImageGetter;
import cn.garrenix.jtbang.net.ImageLoader;

class ImageLoadTask extends AsyncTask<Void, Void, Void> {

	final TextViewWithImage view;

	ImageLoadTask(TextViewWithImage view) {
		this.view = view;
	}

	protected Void downloadImages(Void... params) {
		ImageLoader loader = new ImageLoader(view.context);
		// The loaded bitmaps are not kept here; this pass only runs the loader for each URL in
		// order.
		for(int i = 0; i < view.imageUrls.size(); i++) {
			loader.loadBitmap(view.imageUrls.get(i));
		}
		return null;
	}

	protected void applyResult(Void result) {
		// Runs on the UI thread after every load has finished, parsing view.text again with an
		// image getter so img tags can be resolved.
		view.setText(Html.fromHtml(view.text, new HtmlImageGetter(view.context), null));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return downloadImages(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}

}
