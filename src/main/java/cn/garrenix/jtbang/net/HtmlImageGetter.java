/*
 * Supplies drawables for images in HTML text. Each source is loaded as a bitmap through a new
 * ImageLoader, wrapped in a drawable, and given bounds that fit a 150 by 150 dp box while keeping
 * its aspect ratio.
 */
package cn.garrenix.jtbang.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class HtmlImageGetter implements Html.ImageGetter{
	
	private Context context;
	
	public HtmlImageGetter(Context context){
		this.context = context;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		ImageLoader loader = new ImageLoader(context);
		Bitmap bitmap = loader.loadBitmap(source);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		float w = drawable.getIntrinsicWidth();
		float h = drawable.getIntrinsicHeight();
		int maxWidth = DisplayUtils.dpToPx(context, 150);
		int maxHeight = DisplayUtils.dpToPx(context, 150);
		float imageRatio = w / h;
		float boxRatio = (float)maxWidth / (float)maxHeight;
		int resultW;
		int resultH;
		// Only images larger than the box are scaled. At density 2 the box is 300 px, so a 600 by
		// 300 image (ratio 2, above the box ratio 1) becomes 300 by 150, while a 100 by 80 image
		// keeps its size.
		if(w > maxWidth || h > maxHeight){
			if(imageRatio > boxRatio){//width is dominated
				resultW = maxWidth;
				resultH = (int)(maxWidth / imageRatio);
			}
			else{//height is dominated
				resultH = maxHeight;
				resultW = (int)(maxHeight * imageRatio);
			}
		}
		else{
			resultW = (int)w;
			resultH = (int)h;
		}
		drawable.setBounds(0, 0, resultW, resultH);
		return drawable;
	}
}
