/*
 * Clickable span that ReplyTagHandler lays over the jtb_reply text; a tap passes the handler's
 * comment to whatever listener the handler holds at that moment.
 */
package cn.garrenix.jtbang.net;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ReplySpan extends ClickableSpan {

	final ReplyTagHandler owner;
	ReplySpan(ReplyTagHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onReplyClick(owner.comment);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.BLACK);
		ds.setUnderlineText(false);
	}

}
