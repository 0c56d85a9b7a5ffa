/*
 * Supplies the two entries of HomeActivity's action bar spinner from the parallel iconIds and
 * titleIds arrays. getView fills the closed spinner with the title only, in a layout whose root
 * must be a TextView. getDropDownView shows both icon and title and caches the child views in a
 * SpinnerViewHolder stored as the row's tag.
 */
package cn.garrenix.jtbang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class HomeSpinnerAdapter extends BaseAdapter {

    HomeSpinnerAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // iconIds must be as long as titleIds, or lookups go out of range.
        return titleIds.length;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        SpinnerViewHolder holder;
        // Only a newly inflated row gets a holder. A recycled row already carries one in its tag,
        // which is read back below in both cases.
        if (view == null) {
            holder = new SpinnerViewHolder(this);
            view = activity.getLayoutInflater().inflate(
                    R.layout.actionbar_spinner_dropdown_item, parent, false);
            holder.icon = (ImageView) view
                    .findViewById(R.id.spinner_simple_dropdown_item_icon);
            holder.text = (TextView) view
                    .findViewById(R.id.spinner_simple_dropdown_item_text);
            view.setTag(holder);
        }
        holder = (SpinnerViewHolder) view.getTag();
        holder.icon.setImageResource(iconIds[i]);
        holder.text.setText(titleIds[i]);
        return view;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed string resource id, not the title text.
        return Integer.valueOf(titleIds[i]);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 2.
        return 2L;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View layout;
        if (view == null) {
            layout = activity.getLayoutInflater().inflate(
                    R.layout.actionbar_spinner_item, parent, false);
        } else {
            layout = view;
        }
        ((TextView) layout).setText(titleIds[i]);
        return layout;
    }

    final HomeActivity activity;
    private int iconIds[] = {
            R.drawable.actionbar_item_all_question,
            R.drawable.actionbar_item_attention
    };
    private int titleIds[] = {
            R.string.all_question, R.string.my_focus
    };

}
