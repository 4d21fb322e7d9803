// Stand-in for XFrame (com.youth.xframe): RecyclerView adapter over a caller-owned list, with header
// and footer views, empty / error states, a load-more footer and item, long and child click
// listeners. The state and footer views are built in code. Written from this app's call sites.
package com.youth.xframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows, top to bottom: header views; then either the data items, the load-more footer and the
 * footer views (content state) or a single empty / error view. The view type of a data item is
 * its layout id from getItemLayoutResId, so bindData can compare holder.getItemViewType() with
 * layout ids; the other rows use negative types.
 * <p>
 * Positions: bindData, getItem, remove and OnItemClickListener / OnItemLongClickListener use data
 * positions (header rows not counted). OnItemChildClickListener gets the holder's adapter
 * position, header rows counted, which is what the app's child-click handlers expect.
 */
public abstract class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XViewHolder> {

    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_EMPTY = -1003;
    private static final int TYPE_ERROR = -1004;
    private static final int TYPE_LOAD_MORE = -1005;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";

    private final RecyclerView mRecyclerView;
    private final Context mContext;
    private final List<T> mDataLists;
    private final int mItemLayoutId;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private int mState = STATE_CONTENT;
    private String mEmptyText = DEFAULT_EMPTY_TEXT;
    private int mEmptyDrawableRes;

    private boolean mLoadMoreEnabled;
    private int mFooterState = FOOTER_HIDDEN;
    /** A load-more request is out; cleared when new data or a new load-more state arrives. */
    private boolean mLoadingMore;
    private int mSizeAtLoad = -1;
    private String mLoadMoreText = "正在加载...";
    private String mNoMoreText = "没有更多了";

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnRetryClickListener mOnRetryClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public XRecyclerViewAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists) {
        this(mRecyclerView, dataLists, 0);
    }

    /**
     * dataLists is used as it is, not copied: the caller may change it and call
     * notifyDataSetChanged.
     */
    public XRecyclerViewAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists, int itemLayoutId) {
        this.mRecyclerView = mRecyclerView;
        this.mContext = mRecyclerView.getContext();
        this.mDataLists = dataLists != null ? dataLists : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataMaybeChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataMaybeChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataMaybeChanged();
            }
        });
    }

    /**
     * Layout of the item at this data position; the layout given to the constructor unless
     * overridden.
     */
    public int getItemLayoutResId(T data, int position) {
        return mItemLayoutId;
    }

    protected abstract void bindData(XViewHolder holder, T data, int position);

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mDataLists.get(position);
    }

    public List<T> getDataLists() {
        return mDataLists;
    }

    /**
     * Appends to the data list; a non-empty addition also switches to the content state.
     */
    public void addAll(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mDataLists.addAll(list);
            mState = STATE_CONTENT;
        }
        mLoadingMore = false;
        refresh();
    }

    public void clear() {
        mDataLists.clear();
        mLoadingMore = false;
        refresh();
    }

    /**
     * Removes the item at this data position; out-of-range positions are ignored.
     */
    public void remove(int position) {
        if (position >= 0 && position < mDataLists.size()) {
            mDataLists.remove(position);
            refresh();
        }
    }

    public void addHeaderView(View view) {
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            refresh();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            refresh();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            detach(view);
            refresh();
        }
    }

    // ---------------------------------------------------------------- states

    public void showContent() {
        mState = STATE_CONTENT;
        mLoadingMore = false;
        refresh();
    }

    public void showEmpty() {
        showEmpty(DEFAULT_EMPTY_TEXT, 0);
    }

    public void showEmpty(String text) {
        showEmpty(text, 0);
    }

    /**
     * Empty view with this text only, no image.
     */
    public void showEmptyWithoutImg(String text) {
        showEmpty(text, 0);
    }

    /**
     * Empty view with this text and, when drawableRes is not 0, that image above it.
     */
    public void showEmpty(String text, int drawableRes) {
        mEmptyText = text != null ? text : DEFAULT_EMPTY_TEXT;
        mEmptyDrawableRes = drawableRes;
        mState = STATE_EMPTY;
        mLoadingMore = false;
        refresh();
    }

    /**
     * Error view with a retry button that calls OnRetryClickListener.onRetryClick.
     */
    public void showError() {
        mState = STATE_ERROR;
        mLoadingMore = false;
        refresh();
    }

    // ---------------------------------------------------------------- load more

    /**
     * true: the load-more footer shows the loading text and OnLoadMoreListener.onLoadMore runs
     * when the last item is bound. false: the footer is hidden and nothing more is loaded.
     */
    public void isLoadMore(boolean loadMore) {
        mLoadMoreEnabled = loadMore;
        mFooterState = loadMore ? FOOTER_LOADING : FOOTER_HIDDEN;
        mLoadingMore = false;
        refresh();
    }

    /**
     * Stops loading more and shows the no-more text in the footer.
     */
    public void showLoadComplete() {
        mLoadMoreEnabled = false;
        mFooterState = FOOTER_NO_MORE;
        mLoadingMore = false;
        refresh();
    }

    /**
     * Hides the load-more footer and stops loading more.
     */
    public void gone() {
        mLoadMoreEnabled = false;
        mFooterState = FOOTER_HIDDEN;
        mLoadingMore = false;
        refresh();
    }

    public void setNoMoreText(String text) {
        mNoMoreText = text;
        refresh();
    }

    public void setLoadMoreText(String text) {
        mLoadMoreText = text;
        refresh();
    }

    // ---------------------------------------------------------------- listeners

    /**
     * Rows already on screen are bound again so they pick up the listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        refresh();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        refresh();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    void dispatchChildClick(XViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(holder, view, position);
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int count = mHeaderViews.size();
        if (mState != STATE_CONTENT) {
            return count + 1;
        }
        count += mDataLists.size() + mFooterViews.size();
        if (isLoadMoreFooterShown()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (mState == STATE_EMPTY) {
            return TYPE_EMPTY;
        }
        if (mState == STATE_ERROR) {
            return TYPE_ERROR;
        }
        int p = position - headers;
        int size = mDataLists.size();
        if (p < size) {
            return getItemLayoutResId(mDataLists.get(p), p);
        }
        p -= size;
        if (isLoadMoreFooterShown()) {
            if (p == 0) {
                return TYPE_LOAD_MORE;
            }
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new XViewHolder(this, container);
            case TYPE_EMPTY:
                return new XViewHolder(this, createEmptyView(parent.getContext()));
            case TYPE_ERROR:
                return new XViewHolder(this, createErrorView(parent.getContext()));
            case TYPE_LOAD_MORE:
                return new XViewHolder(this, createLoadMoreView(parent.getContext()));
            default:
                View itemView;
                if (viewType > 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                } else {
                    // No layout was given for this item.
                    itemView = new FrameLayout(parent.getContext());
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new XViewHolder(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final XViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                attach((FrameLayout) holder.itemView, mHeaderViews.get(position));
                return;
            case TYPE_FOOTER:
                int footerIndex = position - headers - mDataLists.size() - (isLoadMoreFooterShown() ? 1 : 0);
                attach((FrameLayout) holder.itemView, mFooterViews.get(footerIndex));
                return;
            case TYPE_EMPTY:
                bindEmptyView(holder.itemView);
                return;
            case TYPE_ERROR:
                return;
            case TYPE_LOAD_MORE:
                ((TextView) holder.itemView).setText(mFooterState == FOOTER_NO_MORE ? mNoMoreText : mLoadMoreText);
                return;
            default:
                break;
        }
        int dataPosition = position - headers;
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = dataPosition(holder);
                    if (p >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, p);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = dataPosition(holder);
                    return p >= 0 && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(v, p);
                }
            });
        }
        bindData(holder, mDataLists.get(dataPosition), dataPosition);
        if (dataPosition == mDataLists.size() - 1) {
            maybeLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            if (!(grid.getSpanSizeLookup() instanceof FullSpanLookup)) {
                grid.setSpanSizeLookup(new FullSpanLookup(this, grid, grid.getSpanSizeLookup()));
            }
        }
    }

    // ---------------------------------------------------------------- internals

    private boolean isLoadMoreFooterShown() {
        return mState == STATE_CONTENT && !mDataLists.isEmpty() && mFooterState != FOOTER_HIDDEN;
    }

    private boolean isDataRow(int adapterPosition) {
        int p = adapterPosition - mHeaderViews.size();
        return mState == STATE_CONTENT && p >= 0 && p < mDataLists.size();
    }

    private int dataPosition(XViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !isDataRow(position)) {
            return -1;
        }
        return position - mHeaderViews.size();
    }

    private void maybeLoadMore() {
        if (mLoadMoreEnabled && mFooterState == FOOTER_LOADING && !mLoadingMore
                && mOnLoadMoreListener != null && mState == STATE_CONTENT) {
            requestMore(false);
        }
    }

    /**
     * Marks a load as running and calls the listener after the current layout pass, so the
     * listener may change the adapter.
     */
    private void requestMore(final boolean retry) {
        final OnLoadMoreListener listener = mOnLoadMoreListener;
        if (listener == null) {
            return;
        }
        mLoadingMore = true;
        mSizeAtLoad = mDataLists.size();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (retry) {
                    listener.onRetry();
                } else {
                    listener.onLoadMore();
                }
            }
        });
    }

    private void dataMaybeChanged() {
        // New rows arrived for the pending load: the next end-of-list bind may load again.
        if (mLoadingMore && mDataLists.size() != mSizeAtLoad) {
            mLoadingMore = false;
        }
    }

    private void refresh() {
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    private static void attach(FrameLayout container, View view) {
        if (container.getChildCount() == 1 && container.getChildAt(0) == view) {
            return;
        }
        container.removeAllViews();
        detach(view);
        container.addView(view);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private View createEmptyView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(context, 32);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setVisibility(View.GONE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.bottomMargin = dp(context, 12);
        layout.addView(image, imageParams);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void bindEmptyView(View view) {
        LinearLayout layout = (LinearLayout) view;
        ImageView image = (ImageView) layout.getChildAt(0);
        TextView text = (TextView) layout.getChildAt(1);
        if (mEmptyDrawableRes != 0) {
            image.setImageResource(mEmptyDrawableRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setImageDrawable(null);
            image.setVisibility(View.GONE);
        }
        text.setText(mEmptyText);
    }

    private View createErrorView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(context, 32);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText("加载失败");
        layout.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button retry = new Button(context);
        retry.setText("重试");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onRetryClick();
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(context, 12);
        layout.addView(retry, buttonParams);
        return layout;
    }

    private View createLoadMoreView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(context, 12);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading footer repeats the last page request (e.g. after it failed).
                if (mFooterState == FOOTER_LOADING && mState == STATE_CONTENT) {
                    requestMore(true);
                }
            }
        });
        return text;
    }

    /**
     * Header, footer and state rows take the full width of a grid.
     */
    private static final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final XRecyclerViewAdapter<?> mAdapter;
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mDelegate;

        FullSpanLookup(XRecyclerViewAdapter<?> adapter, GridLayoutManager grid,
                       GridLayoutManager.SpanSizeLookup delegate) {
            this.mAdapter = adapter;
            this.mGrid = grid;
            this.mDelegate = delegate;
        }

        @Override
        public int getSpanSize(int position) {
            if (mAdapter.isDataRow(position)) {
                return mDelegate != null ? mDelegate.getSpanSize(position) : 1;
            }
            return mGrid.getSpanCount();
        }
    }

    // ---------------------------------------------------------------- listener types

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(XViewHolder holder, View view, int position);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnLoadMoreListener {
        void onRetry();

        void onLoadMore();
    }
}
