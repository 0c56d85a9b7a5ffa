/*
 * Restyles an already built platform alert dialog by finding its internal views through the
 * framework's "android" id names and changing their padding, margins, backgrounds, text size and
 * colour. applyLightStyle keeps the stock background and only tightens spacing and restyles the
 * buttons. applyPopupStyle also paints the top, middle and bottom panels with popup_alert
 * drawables so they read as one card. Both look up each id by name at run time and skip a step
 * when its view is absent, so a layout lacking a panel is left as it is. The views must already
 * exist, so call this once the dialog has built its content, for an AlertDialog after show().
 */
package cn.garrenix.jtbang.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;

import cn.garrenix.jtbang.R;

public class DialogStyler {
	/**
	 * margins comes from dialog_padding and is used for title margins, content padding and the gap
	 * between buttons; padding comes from dialog_parent_padding and sets only the sides of the
	 * whole dialog. Confirm text is white, cancel text uses button_cancel_text.
	 */
	public static void applyLightStyle(Context context, Dialog dialog) {

		Resources r = context.getResources();
		Window w = dialog.getWindow();
		
		int buttonTextColor = Color.WHITE;
		int margins = r.getDimensionPixelSize(R.dimen.dialog_padding);
		int padding = r.getDimensionPixelSize(R.dimen.dialog_parent_padding);
		
		int id;
		View view;
		
		// These framework ids are not public constants, so they are resolved by name; every null
		// check below lets the styling go on when one view is missing.
		id = r.getIdentifier("parentPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// Only left and right are replaced; the current top and bottom padding are passed back
			// unchanged.
			view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
		}
		id = r.getIdentifier("topPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// Clearing the minimum height lets the title bar shrink to the smaller title set
			// below.
			view.setMinimumHeight(0);
		}
		id = r.getIdentifier("title_template", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// The cast holds only while the title template's parent is a LinearLayout; other
			// params types would throw ClassCastException.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.setMargins(margins, margins, margins, margins);
		}
		id = r.getIdentifier("icon", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		// Reassigned to the cancel text colour before button2 is styled, so the same variable
		// serves both.
		int alertTextColor = r.getColor(R.color.holo_text_gray);
		id = r.getIdentifier("alertTitle", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			TextView tv = (TextView) view;
			// The one-argument setTextSize is in scaled pixels, so the size follows the user's
			// font setting.
			tv.setTextSize(17);
			tv.setTextColor(alertTextColor);
		}
		id = r.getIdentifier("titleDivider", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		id = r.getIdentifier("contentPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// Top padding is 0 because the title template's bottom margin already gives the gap
			// above the message.
			view.setPadding(margins, 0, margins, margins);
		}
		id = r.getIdentifier("custom", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setPadding(margins, 0, margins, 0);
		}
		id = r.getIdentifier("buttonPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setMinimumHeight(0);
			// Passes 10 through DisplayUtils.pxToDp; that result pads the sides and top, while the
			// bottom uses margins to match the dialog edge.
			int buttonPanelPadding = DisplayUtils.pxToDp(context, 10);
			view.setPadding(buttonPanelPadding, buttonPanelPadding, buttonPanelPadding, margins);
		}
		
		// Both buttons get this fixed height, so they stay the same height whatever their labels.
		int buttonHeight = r.getDimensionPixelSize(R.dimen.dialog_button_height);
		id = r.getIdentifier("button1", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// button1 is an AlertDialog's positive button and button2 its negative one; the
			// neutral button3 is not restyled.
			view.setBackgroundResource(R.drawable.button_confirm);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = buttonHeight;
			// Confirm and cancel each get a margin only on the side facing the other button; from
			// API 14 (the minimum) confirm stands right of cancel.
			lp.setMargins(margins, 0, 0, 0);
			Button b = (Button) view;
			// Padding is cleared and gravity centred so the label sits in the middle of the fixed
			// height rather than being pushed by the drawable's padding.
			b.setPadding(0, 0, 0, 0);
			b.setGravity(Gravity.CENTER);
			b.setTextSize(19);
			b.setTextColor(buttonTextColor);
		}
		id = r.getIdentifier("button2", "id", "android");
		alertTextColor = r.getColor(R.color.button_cancel_text);
		view = w.findViewById(id);
		if (view != null) {
			view.setBackgroundResource(R.drawable.button_cancel);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = buttonHeight;
			// Mirrors button1: a margin only on the right, the side facing the confirm button.
			lp.setMargins(0, 0, margins, 0);
			Button b = (Button) view;
			b.setPadding(0, 0, 0, 0);
			b.setGravity(Gravity.CENTER);
			b.setTextSize(19);
			b.setTextColor(alertTextColor);
		}
	}
	
	/**
	 * Silences the lint warning for setDividerDrawable, which only runs behind the version check
	 * below.
	 */
	@SuppressLint("NewApi")
	public static void applyPopupStyle(Context context, Dialog dialog) {

		Resources r = context.getResources();
		Window w = dialog.getWindow();
		
		int buttonTextColor = Color.WHITE;
		int margins = r.getDimensionPixelSize(R.dimen.dialog_padding);
		int padding = r.getDimensionPixelSize(R.dimen.dialog_parent_padding);
		
		int id;
		View view;
		
		id = r.getIdentifier("parentPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// Unlike the light style, top and bottom padding are zeroed as well, so the stacked
			// panel drawables meet without gaps.
			view.setPadding(padding, 0, padding, 0);
		}
		id = r.getIdentifier("topPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// The card is built from three pieces: topPanel takes the top drawable, customPanel
			// the centre, and contentPanel and buttonPanel the bottom.
			view.setBackgroundResource(R.drawable.popup_alert_top);
			view.setPadding(0, 0, 0, 0);
		}
		id = r.getIdentifier("title_template", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			// Here the minimum height is cleared on the title template, while topPanel only gets a
			// background and zero padding.
			view.setMinimumHeight(0);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.setMargins(margins, margins, margins, margins);
		}
		id = r.getIdentifier("icon", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		int alertTextColor = r.getColor(R.color.holo_text_gray);
		id = r.getIdentifier("alertTitle", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			TextView tv = (TextView) view;
			tv.setTextSize(17);
			tv.setTextColor(alertTextColor);
		}
		id = r.getIdentifier("titleDivider", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		id = r.getIdentifier("contentPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setPadding(margins, 0, margins, margins);
			view.setMinimumHeight(0);
			// The message panel takes the bottom piece, so a dialog with no custom view or buttons
			// still ends with a closed card edge.
			view.setBackgroundResource(R.drawable.popup_alert_bottom);
		}
		id = r.getIdentifier("customPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setMinimumHeight(0);
			view.setBackgroundResource(R.drawable.popup_alert_center);
			// Zero padding here keeps the custom view's own side padding, set on custom below, as
			// the only inset.
			view.setPadding(0, 0, 0, 0);
		}
		id = r.getIdentifier("custom", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setPadding(margins, 0, margins, 0);
		}
		id = r.getIdentifier("buttonPanel", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setMinimumHeight(0);
			// Unlike the light style, every side uses margins, so buttons keep the same inset as
			// the content above.
			view.setPadding(margins, margins, margins, margins);
			view.setBackgroundResource(R.drawable.popup_alert_bottom);
			// setDividerDrawable exists only from API 11, so older versions skip the call; the
			// material dialog's button panel is a ScrollView, which has no divider either.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && view instanceof LinearLayout) {
				((LinearLayout)view).setDividerDrawable(null);
			}
		}
		int buttonHeight = r.getDimensionPixelSize(R.dimen.dialog_button_height);
		id = r.getIdentifier("button1", "id", "android");
		view = w.findViewById(id);
		if (view != null) {
			view.setBackgroundResource(R.drawable.button_confirm);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = buttonHeight;
			// Before API 14 the positive button stood left of the negative one, so the margins
			// swap: confirm gets a right margin there and cancel a left one.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				lp.setMargins(0, 0, margins, 0);
			} else {
				lp.setMargins(margins, 0, 0, 0);
			}
			Button b = (Button) view;
			b.setPadding(0, 0, 0, 0);
			b.setGravity(Gravity.CENTER);
			b.setTextSize(19);
			b.setTextColor(buttonTextColor);
		}
		id = r.getIdentifier("button2", "id", "android");
		alertTextColor = r.getColor(R.color.button_cancel_text);
		view = w.findViewById(id);
		if (view != null) {
			view.setBackgroundResource(R.drawable.button_cancel);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = buttonHeight;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				lp.setMargins(margins, 0, 0, 0);
			} else {
				lp.setMargins(0, 0, margins, 0);
			}
			Button b = (Button) view;
			b.setPadding(0, 0, 0, 0);
			b.setGravity(Gravity.CENTER);
			b.setTextSize(19);
			b.setTextColor(alertTextColor);
		}
	}
	
	
}
