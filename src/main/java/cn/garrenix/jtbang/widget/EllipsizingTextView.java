/*
 * Draws text cut to its line limit with a trailing "...", in place of TextView's own ellipsizing.
 * Text changes and limit changes only mark a pending ellipsize. The next onDraw rebuilds the text
 * from sourceText, sets it with settingText raised so onTextChanged ignores it, and then notifies
 * listeners if the truncated state flipped.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

	private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
	private boolean ellipsized;
	/**
	 * -1 means no line limit, and then the text is shown untruncated.
	 */
	private int maxLines = -1;
	private float spacingMultiplier = 1.0f;
	private float spacingAdd = 0.0f;
	/**
	 * The full untruncated text; the displayed text may be a shortened copy of it.
	 */
	private String sourceText;
	private boolean pendingEllipsize;
	/**
	 * Raised while ellipsize calls setText, so the shortened text is not saved as the new source.
	 */
	private boolean settingText;
	
	public EllipsizingTextView(Context context) {
		super(context);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The field's initializer ran after TextView took the XML's line limit; read it back.
		maxLines = super.getMaxLines();
	}
	
	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxLines = super.getMaxLines();
	}
	
	private Layout buildLayout(String s) {
		// The width excludes horizontal padding and the same line spacing is used, so the measured
		// line count matches what TextView draws.
		return new StaticLayout(s, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
	}
	
	private void ellipsize() {
		boolean ellipsized=false;
		String sourceText = this.sourceText;
		
		if(getMaxLines()!=-1) {
			Layout layout=buildLayout(sourceText);
			int maxLines=getMaxLines();
			if(layout.getLineCount()>maxLines) {
				// Cuts at the end of the last allowed line; with maxLines 2 that is getLineEnd(1).
				// Trimming drops the trailing whitespace before "..." is added.
				String workingText=this.sourceText.substring(0, layout.getLineEnd(maxLines-1)).trim();
				// Drops one trailing word at a time until the text plus "..." fits. If no space is
				// left it stops and keeps the text even if it still overflows.
				while(true) {
					layout=buildLayout(workingText+"...");
					if(layout.getLineCount()>maxLines) {
						int lastSpace=workingText.lastIndexOf(' ');
						if(lastSpace==-1)
							break;
						workingText=workingText.substring(0, lastSpace);
					} else {
						break;
					}
				}
				ellipsized=true;
				sourceText=workingText+"...";
			}
		}
		
		// The text is only replaced when it differs, which avoids another text change when nothing
		// moved.
		if(!sourceText.equals(getText())) {
			settingText=true;
			try {
				setText(sourceText);
			} finally {
				settingText=false;
			}
		}
		pendingEllipsize=false;
		if(ellipsized!=this.ellipsized) {
			this.ellipsized=ellipsized;
			for(EllipsizeListener listener: listeners) {
				listener.onEllipsizeChanged(ellipsized);
			}
		}
	}
	
	@Override
	public int getMaxLines() {
		return maxLines;
	}
	
	protected void onDraw(Canvas canvas) {
		if(pendingEllipsize) {
			// The built-in ellipsize is turned off right before the manual pass, so only one
			// truncation applies.
			super.setEllipsize(null);
			ellipsize();
		}
		super.onDraw(canvas);
	}
	
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if(!settingText) {
			sourceText=text.toString();
			pendingEllipsize=true;
		}
	}

	/**
	 * Left empty so callers and XML cannot turn the built-in ellipsizing back on.
	 */
	public void setEllipsize(TextUtils.TruncateAt where) {
	}
	
	public void setLineSpacing(float add, float mult) {
		this.spacingAdd = add;
		this.spacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}
	
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
		// A new limit only takes effect at the next draw.
		pendingEllipsize=true;
	}
	
}
