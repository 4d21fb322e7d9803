// Stand-in for XFrame (com.youth.xframe): row helpers shared by the decorations.
// Written from this app's call sites.
package com.youth.xframe.adapter.decoration;

import android.support.v7.widget.RecyclerView;

import com.youth.xframe.adapter.XRecyclerViewAdapter;

/**
 * XRecyclerViewAdapter gives its data rows their (positive) layout id as view type and its header,
 * footer, load-more and state rows negative types; a data position is the adapter position minus
 * the rows in front of the first data row.
 */
final class DecorationPositions {

    private DecorationPositions() {
    }

    static boolean isXAdapter(RecyclerView.Adapter<?> adapter) {
        return adapter instanceof XRecyclerViewAdapter;
    }

    /**
     * The data position of this adapter row, or -1 when it is not a data row. Other adapters:
     * the adapter position itself.
     */
    static int dataPosition(RecyclerView.Adapter<?> adapter, int adapterPosition) {
        if (adapter == null || adapterPosition < 0 || adapterPosition >= adapter.getItemCount()) {
            return -1;
        }
        if (!isXAdapter(adapter)) {
            return adapterPosition;
        }
        if (adapter.getItemViewType(adapterPosition) <= 0) {
            return -1;
        }
        int leading = 0;
        while (leading < adapterPosition && adapter.getItemViewType(leading) <= 0) {
            leading++;
        }
        return adapterPosition - leading;
    }
}
