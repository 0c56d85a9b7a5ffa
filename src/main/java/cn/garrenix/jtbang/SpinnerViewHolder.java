package cn.garrenix.jtbang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and text views of one dropdown row through the view tag.
 */
class SpinnerViewHolder {

    SpinnerViewHolder(HomeSpinnerAdapter homespinneradapter) {
        adapter = homespinneradapter;
    }

    ImageView icon;
    final HomeSpinnerAdapter adapter;
    TextView text;

}
