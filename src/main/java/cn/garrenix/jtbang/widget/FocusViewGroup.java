/*
 * A row container that shows a question's focus count plus one in the TextView stored as its tag.
 * It only does this when a focus event matches the question set through setFocusItem.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.jtbang.fragment.FocusItemListener;
import cn.garrenix.jtbang.viewmodel.QuestionListQuestionInfo;

public class FocusViewGroup extends LinearLayout implements FocusItemListener {
	
    private QuestionListQuestionInfo focusItem;

	public FocusViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onItemFocused(int questionId) {
        // The tag must hold a TextView; it is only written to when the ids match.
        TextView txtFocusNumber = (TextView) this.getTag();
        if (this.focusItem != null
                && questionId == focusItem.getQuestion_id()) {
        	// Shows the stored count plus one, so a count of 7 displays 8, without changing
        	// focusItem.
        	txtFocusNumber.setText(String.valueOf(focusItem.getFocus_count() + 1));
        }
    }
	
	public void setFocusItem(QuestionListQuestionInfo focusItem) {
        this.focusItem = focusItem;
    }

}
