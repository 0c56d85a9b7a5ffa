/*
 * An overlay that shows one of three panels: a spinning loading indicator, a break panel or a
 * space panel. Status 0, 1 and 2 select them in that order. Code calls setStatus to switch panels.
 * Tapping the break or space panel goes back to loading and asks the OnRefreshListener to reload.
 */
package cn.garrenix.jtbang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garrenix.jtbang.R;

public class IndicatorLayout extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * 0 loading, 1 break panel, 2 space panel.
	 */
	private int status;
	private View loadingView;
	private View breakView;
	private View spaceView;
	private OnRefreshListener refreshListener;
	
	public IndicatorLayout(Context context) {
		super(context);
		initView(context);
	}

	public IndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and then added with MATCH_PARENT so the content fills this
		// layout.
		View contentView = inflater.inflate(R.layout.indicator_layout, null);
		loadingView = contentView.findViewById(R.id.indicator_layout_loading);
		breakView = contentView.findViewById(R.id.indicator_layout_break);
		spaceView = contentView.findViewById(R.id.indicator_layout_space);
		ImageView indicatorView = (ImageView) contentView.findViewById(R.id.indicator_layout_indicator);
		
		// One full turn about the image's center every 600 ms at constant speed, repeating
		// forever. It starts here and is never stopped.
		final Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        indicatorView.startAnimation(animation);
        
        loadingView.setVisibility(View.VISIBLE);
        breakView.setVisibility(View.INVISIBLE);
        spaceView.setVisibility(View.INVISIBLE);
        
        // Starts in loading state with the loading panel the only one visible.
        status = 0;
        addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        breakView.setOnClickListener(this);
        spaceView.setOnClickListener(this);
	}
	
	public OnRefreshListener getOnRefreshListener() {
		return refreshListener;
	}
	
	public int getStatus() {
		return status;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.indicator_layout_break:
			// The status is set directly instead of through setStatus. Only the tapped panel is
			// hidden, because in status 1 or 2 the other panel is already invisible.
			status=0;
			loadingView.setVisibility(View.VISIBLE);
			breakView.setVisibility(View.INVISIBLE);
			if(refreshListener!=null) {
				refreshListener.onRefresh(v);
			}
			break;
		case R.id.indicator_layout_space:
			status=0;
			loadingView.setVisibility(View.VISIBLE);
			spaceView.setVisibility(View.INVISIBLE);
			if(refreshListener!=null) {
				// Without a listener the view still switches to loading but nothing reloads.
				refreshListener.onRefresh(v);
			}
			break;
		}
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener=listener;
	}
	
	public void setStatus(int status) {
		// Setting the current status does nothing. Values other than 0, 1 and 2 are stored but
		// leave the visibility unchanged.
		if(this.status!=status) {
			this.status = status;
			if(status == 0) {
				loadingView.setVisibility(VISIBLE);
				breakView.setVisibility(INVISIBLE);
				spaceView.setVisibility(INVISIBLE);
			} else if(status==1) {
				loadingView.setVisibility(INVISIBLE);
				breakView.setVisibility(VISIBLE);
				spaceView.setVisibility(INVISIBLE);
			} else if(status==2) {
				loadingView.setVisibility(INVISIBLE);
				breakView.setVisibility(INVISIBLE);
				spaceView.setVisibility(VISIBLE);
			}
		}
	}

}
