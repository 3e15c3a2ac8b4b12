package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welnevik.logiapps.request.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// RemoteListAdapter manages a list of T items and displays their view in a ListView
// getView uses callback to insert the item into the view.
//
// It is intended to be used with T items we fetch remotely in pages.
// When scrolling through the items, when the view requires more items they are fetched.
// isMore is given with each fetched page.
// So if isMore is false, we don't fetch any more items.

public class RemoteListAdapter<T>
{
    private static String TAG = "remoteListAdapter";
    private ListView listView;
    private Type type;
    private Callback<T> callback;
    private List<T> items;
    private Adapter adapter;
    private Gson gson;
    private boolean isMore = true;
    /**
     * Non-null while a page request is running; this blocks further fetches until addItems or
     * clear resets it.
     */
    private String fetchRequestUUID = null;
    private boolean autoFetch = false;

    public interface Callback<T>
    {
        View getView(T item, View convertView, ViewGroup parent);

        String fetchMore(int offset);
    }

    public RemoteListAdapter(Context context, Callback callback, ListView listView, Type type)
    {
        this.listView = listView;
        this.callback = callback;
        this.items = new ArrayList<T>();
        this.type = type;

        // The adapter is backed by the same items list, so every change to items needs
        // notifyDataSetChanged before the ListView shows it.
        listView.setAdapter(this.adapter = new Adapter(context));
    }

    public List<T> getItems()
    {
        return items;
    }

    public void clear(Context context)
    {
        items.clear();
        isMore = true;
        // Cancels any running page request, and isMore is true again, so scrolling fetches from
        // the start of the emptied list.
        if (this.fetchRequestUUID != null)
        {
                RequestManager.getInstance(context).cancelRequest(this.fetchRequestUUID);
        }
        this.fetchRequestUUID = null;
        adapter.notifyDataSetChanged();
    }

    // saves the state, with the items as JSON
    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_more", this.isMore);
        // The request id is saved too, so a restored adapter keeps waiting for that request
        // instead of fetching the same page again.
        bundle.putString("fetch_request_uuid", this.fetchRequestUUID);
        if (items != null)
        {
            Gson gson = getGson();
            bundle.putString("list", gson.toJson(items));
        }
        bundle.putBoolean("auto_fetch", this.autoFetch);

        return bundle;
    }

    public void setGson(Gson g)
    {
        gson = g;
    }

    private Gson getGson()
    {
        if (gson == null)
        {
            gson = Util.getGson();
        }
        return gson;
    }

    public void setAutoFetch(boolean fetch)
    {
        autoFetch = fetch;
        if (fetch)
        {
            // Replaces any scroll listener already set on the ListView.
            listView.setOnScrollListener(new ScrollListener(this.callback));
        }
        else
        {
            listView.setOnScrollListener(null);
        }
    }

    public void restore(Bundle bundle)
    {
        String json = bundle.getString("list");
        if (json != null)
        {
            // Restored items are appended, not substituted, so restore into an empty adapter to
            // avoid duplicates.
            List<T> items = getGson().fromJson(json, this.type);
            addItems(items, true);
        }

        // These fields are set after addItems because addItems resets isMore and the request id.
        isMore = bundle.getBoolean("is_more");
        this.fetchRequestUUID = bundle.getString("fetch_request_uuid");
        setAutoFetch(bundle.getBoolean("auto_fetch"));
    }

    // Called when a page of items has been fetched.
    public void addItems(List<T> items, boolean isMore)
    {
        // Clearing the id allows the next fetch once the new end of the list comes into view.
        fetchRequestUUID = null;
        this.items.addAll(items);
        this.isMore = isMore;
        adapter.notifyDataSetChanged();
    }

    // called when adding one item to the list
    public void addItem(int idx, T item)
    {
        // idx must lie between 0 and size, or List.add throws.
        this.items.add(idx, item);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends ArrayAdapter<T>
    {
        public Adapter(Context context)
        {
            // Resource -1 is never inflated because getView is overridden.
            super(context, -1, getItems());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            T item = getItem(position);
            return callback.getView(item, convertView, parent);
        }
    }

    // Added to the ListView when
    // we are autoFetching as we scroll through the list.
    public class ScrollListener implements AbsListView.OnScrollListener
    {
        private Callback activity;

        public ScrollListener(Callback act)
        {
            this.activity = act;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // onScroll is called when the view itself scrolls (pixel scroll) or when the items displayed in the view changes.
            // Check that the end of the list is displayed and that we aren't currently fetching and that there are more pages.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && fetchRequestUUID == null && isMore)
            {
                // The offset is the number of items already loaded, so with 20 items the next page
                // starts at 20. The returned id marks a fetch as running; a null return lets the
                // next scroll call fetchMore again.
                fetchRequestUUID = this.activity.fetchMore(totalItemCount);
            }
        }
    }
}
