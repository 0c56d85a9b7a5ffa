/*
 * Caches a drop-down row's icon and title views so HomeSpinnerAdapter can skip findViewById when
 * it reuses the row.
 */
package cn.garrenix.jtbang;

import android.widget.ImageView;
import android.widget.TextView;

class SpinnerViewHolder {

    SpinnerViewHolder(HomeSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    final HomeSpinnerAdapter adapter;
    TextView text;

}
