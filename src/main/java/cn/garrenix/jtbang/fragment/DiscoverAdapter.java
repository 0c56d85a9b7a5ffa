/*
 * Supplies the rows of a fixed list from two parallel arrays held by the fragment: stringIds gives
 * the labels and iconIds gives the icons. Both arrays are read at the same position, and stringIds
 * alone sets the row count. So iconIds must be at least as long as stringIds, or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.garrenix.jtbang.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.jtbang.R;

class DiscoverAdapter extends BaseAdapter {

    final DiscoverFragment fragment;

    DiscoverAdapter(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.stringIds.length;
    }

    @Override
    public Object getItem(int position) {
        return fragment.stringIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without a parent and leaves convertView unused.
        View listItem = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_discover, null);
        ImageView iconView = (ImageView) listItem.findViewById(R.id.item_discover_icon);
        TextView labelView = (TextView) listItem.findViewById(R.id.item_discover_title);
        iconView.setImageResource(fragment.iconIds[position]);
        labelView.setText(fragment.stringIds[position]);
        return listItem;
    }
}
