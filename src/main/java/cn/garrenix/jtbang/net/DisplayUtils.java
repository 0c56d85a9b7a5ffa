/*
 * Screen helpers that read the default display width and convert between density-independent
 * pixels and pixels using the display density.
 */
package cn.garrenix.jtbang.net;

import android.content.Context;
import android.view.WindowManager;

public class DisplayUtils {
	
	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    return wm.getDefaultDisplay().getWidth();
	}
	
	public static int dpToPx(Context context, int dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding ±0.5 before truncating rounds half away from zero: 3 dp at density 1.5 is 4.5,
	    // which becomes 5.
	    return (int) (dpValue * scale + ((dpValue >= 0) ? 0.5f : -0.5f));
	}
	
	public static int pxToDp(Context context, int pxValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pxValue / scale + ((pxValue >= 0) ? 0.5f : -0.5f));
	}
}
