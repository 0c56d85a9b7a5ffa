/*
 * Html.fromHtml tag handler that turns the text inside jtb_reply tags into a ReplySpan tied to one
 * comment. The opening tag records the output length as the start; the closing tag spans from
 * there to the current end. Every span reads listener from this handler, so setListener works even
 * after the text is built.
 */
package cn.garrenix.jtbang.net;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import cn.garrenix.jtbang.viewmodel.CommentInfo;

import org.xml.sax.XMLReader;

public class ReplyTagHandler implements Html.TagHandler{

	/**
	 * Offsets into the output Editable; each span is made at its closing tag, before a later
	 * opening tag moves start.
	 */
	private int start = 0;
	private int end = 0;
	
	CommentInfo comment;
	
	public ReplyTagHandler(CommentInfo comment) {
		this.comment = comment;
	}
	
	private void onReplyStart(String tag, Editable output, XMLReader xmlReader) {
		
		this.start = output.length();
	}
	
	private void onReplyEnd(String tag, Editable output, XMLReader xmlReader) {

		this.end = output.length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
		output.setSpan(new ReplySpan(this),this.start,this.end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	}
	
	ReplyListener listener;
	public void setListener(ReplyListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Matched ignoring case; any other tag is ignored here.
		if (tag.equalsIgnoreCase("jtb_reply")) {
			if(opening) {
				onReplyStart(tag, output, xmlReader);
			} else {
				onReplyEnd(tag, output, xmlReader);
			}
		}
	}

	
}
