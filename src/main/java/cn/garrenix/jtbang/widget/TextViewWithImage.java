/*
 * Shows HTML text and extracts the http image URLs inside it. Then it starts an ImageLoadTask,
 * which loads those images and sets the text again with images. The fields are package-private
 * because the task reads them.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImage extends TextView {

	String text;
	List<String> imageUrls;
	Context context;

	public TextViewWithImage(Context context) {
		super(context);
		this.context = context;
	}

	public TextViewWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TextViewWithImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	List<String> extractImageUrls(String text) {
		List<String> result = new ArrayList<String>();
		Matcher matcher = Pattern.compile("http://\\S+\\.\\w+/\\S+\\.((jpeg)|(jpg)|(png)|(gif)|(bmp))").matcher(text);
		while(matcher.find()) {
			result.add(matcher.group());
		}
		return result;
	}

	/**
	 * This overloads setText for String; CharSequence calls still go to TextView and skip image
	 * loading.
	 */
	public void setText(String text) {
		// The text appears at once without images, before any download.
		super.setText(Html.fromHtml(text, null, null));
		this.text = text;
		imageUrls = extractImageUrls(text);
		// extractImageUrls always returns a list, so a task starts on every call, even when no URL
		// was found.
		if(imageUrls != null) {
			new ImageLoadTask(this).execute();
		}
	}

}
