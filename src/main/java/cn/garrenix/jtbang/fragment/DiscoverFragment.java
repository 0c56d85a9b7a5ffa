/*
 * Shows the discover screen as a grid. onCreateView inflates the layout, and onActivityCreated
 * then looks up the grid and attaches DiscoverAdapter and CxwyItemClickListener, both of which get
 * this fragment.
 */
package cn.garrenix.jtbang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.garrenix.jtbang.R;

/**
 * 发现界面
 */
@SuppressLint("InflateParams")
public class DiscoverFragment extends Fragment {
    private GridView gridView;
    /**
     * Paired by index with iconIds: entry 0 of each goes with R.string.cxwy and
     * R.drawable.other_cxwy, so both arrays keep the same order.
     */
    int[] stringIds = new int[] { R.string.cxwy, R.string.more };
    int[] iconIds = new int[] { R.drawable.other_cxwy, R.drawable.other_more };

    private void initGrid() {
        // getView() returns the view from onCreateView, so this must run after that method, as it
        // does from onActivityCreated.
        gridView = (GridView) getView().findViewById(R.id.fragment_discover_gridview);
        gridView.setAdapter(new DiscoverAdapter(this));
        gridView.setOnItemClickListener(new CxwyItemClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }
}
