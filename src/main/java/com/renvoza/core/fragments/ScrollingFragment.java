package com.renvoza.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.interfaces.ScrollListener;

/**
 * Base of the list pages: reads the paddings from the arguments, forwards list scrolls to the host
 * (the pager fragment or activity that implements ScrollListener), restores a saved list state, and
 * shows the empty view's text, a loading text or an error text from the state of the last result.
 */
public abstract class ScrollingFragment extends Fragment implements AbsListView.OnScrollListener {

    /** Result codes of a PagedResult: page loaded, load pending, complete, error, not logged in. */
    public static final int STATUS_LOADED = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_ERROR = 42;
    public static final int STATUS_NOT_LOGGED_IN = 401;

    protected ListView listView;
    protected GridView gridView;
    protected QuickScroll quickScroll;
    protected View fastScrollContainer;
    protected int paddingTop;
    protected int paddingSide;
    protected ScrollListener scrollListener;
    protected int sortMode = -1;
    protected int sourceId;
    protected Parcelable savedListState;
    protected int savedPosition = -1;
    protected TextView emptyView;
    protected String emptyText;
    protected int loadingState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof ScrollListener) {
            scrollListener = (ScrollListener) getParentFragment();
        } else if (context instanceof ScrollListener) {
            scrollListener = (ScrollListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            paddingTop = args.getInt("ScrollingFragment.Args.ARG_PADDING_TOP", 0);
            paddingSide = args.getInt("ScrollingFragment.Args.ARG_PADDING_SIDE", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedListState != null) {
            setListState(savedListState);
        }
    }

    @Override
    public void onDetach() {
        scrollListener = null;
        super.onDetach();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (quickScroll != null) {
            quickScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, paddingTop, this);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /** Restores the list to a state saved by ListView.onSaveInstanceState, now or once the list exists. */
    public void setListState(Parcelable state) {
        savedListState = state;
        AbsListView list = listView != null ? listView : gridView;
        if (list != null && state != null) {
            list.onRestoreInstanceState(state);
            savedListState = null;
        }
    }

    /** Sorts the page's rows; pages that can sort override it. */
    public void sortTracks(int sortMode) {
        this.sortMode = sortMode;
    }

    /** Finds the empty view (layout_empty_view) in root and gives it the text shown when nothing loaded. */
    protected void setupEmptyView(View root, String text) {
        View view = root.findViewById(ViewIds.layout_empty_view);
        emptyView = view instanceof TextView ? (TextView) view : null;
        emptyText = text;
        showState();
    }

    /** 1 while a page is being loaded, 0 otherwise. */
    protected void setLoadingState(int state) {
        loadingState = state;
        showState();
    }

    /** Applies the result code of the last PagedResult to the loading state and the empty text. */
    protected void handleStatus(int resultCode) {
        if (resultCode == STATUS_PENDING) {
            setLoadingState(1);
            return;
        }
        loadingState = 0;
        if (emptyView != null && (resultCode == STATUS_ERROR || resultCode == STATUS_NOT_LOGGED_IN)) {
            emptyView.setText(StringRes.library_no_internet);
            return;
        }
        showState();
    }

    private void showState() {
        if (emptyView != null) {
            emptyView.setText(loadingState == 1 ? "…" : emptyText);
        }
    }
}
