// Stand-in for XFrame (com.youth.xframe): group headers for a RecyclerView. Each group's header is
// drawn above its first row, and the header of the first visible row's group stays pinned at the top
// (pushed up by the next group's header). Written from this app's call sites.
package com.youth.xframe.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Positions handed to the IStickyHeaderAdapter: with setIncludeHeader(false) (the default) they are
 * data positions of an XRecyclerViewAdapter, and its header, footer and state rows get no group
 * header; with true they are plain adapter positions. A negative header id means "no header".
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final IStickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();
    private boolean mIncludeHeader;

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(IStickyHeaderAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setIncludeHeader(boolean includeHeader) {
        this.mIncludeHeader = includeHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = position(parent, parent.getChildAdapterPosition(view));
        if (position < 0) {
            return;
        }
        int rowFirst = rowFirstPosition(parent, view, position);
        if (startsGroup(rowFirst)) {
            View header = header(parent, rowFirst).itemView;
            outRect.top = header.getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        boolean first = true;
        long previousId = -1L;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = position(parent, parent.getChildAdapterPosition(child));
            if (position < 0) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            if (headerId < 0) {
                continue;
            }
            if (!first && (headerId == previousId || !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position).itemView;
            int height = header.getMeasuredHeight();
            int top = child.getTop() + Math.round(child.getTranslationY()) - height;
            if (first) {
                // Pinned: never above the list's top, and pushed up by the next group's header.
                top = Math.max(parent.getPaddingTop(), top);
                int nextTop = nextGroupHeaderTop(parent, i, headerId);
                if (nextTop != Integer.MIN_VALUE && nextTop < top + height) {
                    top = nextTop - height;
                }
                first = false;
            }
            previousId = headerId;
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    /** Top of the first later group header on screen, or Integer.MIN_VALUE. */
    private int nextGroupHeaderTop(RecyclerView parent, int fromChild, long currentId) {
        for (int j = fromChild + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int position = position(parent, parent.getChildAdapterPosition(next));
            if (position < 0) {
                continue;
            }
            long id = mAdapter.getHeaderId(position);
            if (id >= 0 && id != currentId && startsGroup(position)) {
                View header = header(parent, position).itemView;
                return next.getTop() + Math.round(next.getTranslationY()) - header.getMeasuredHeight();
            }
        }
        return Integer.MIN_VALUE;
    }

    private int position(RecyclerView parent, int adapterPosition) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        if (mIncludeHeader) {
            return adapterPosition < adapter.getItemCount() ? adapterPosition : -1;
        }
        return DecorationPositions.dataPosition(adapter, adapterPosition);
    }

    /** In a grid, the first position of the row this item is in (rows of span-1 items). */
    private int rowFirstPosition(RecyclerView parent, View view, int position) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            int adapterPosition = parent.getChildAdapterPosition(view);
            int spanIndex = grid.getSpanSizeLookup().getSpanIndex(adapterPosition, grid.getSpanCount());
            return Math.max(0, position - spanIndex);
        }
        return position;
    }

    private boolean startsGroup(int position) {
        long id = mAdapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != id;
    }

    /**
     * The header holder for this position's group, bound to the position and measured to the
     * list's width.
     */
    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderCache.put(id, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        width = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
        int parentWidthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int parentHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthSpec, 0,
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec, 0,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        header.measure(childWidthSpec, childHeightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    public interface IStickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        VH onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(VH viewholder, int position);
    }
}
