/*
 * Base for grid adapters that show an image and a name per item, backed by two lists. all holds
 * every item added, and shown holds those matching the current filter text, which is what
 * RecyclerView draws. add() and clear() edit both lists on the main thread. The filter scans all
 * on a worker thread, then swaps in a new shown list and its text together.
 */
package com.kh.app.khmersongplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.listener.ItemCallback;
import com.kh.app.khmersongplayer.media.cover.CoverLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Grid cells showing a name and an image. getFilter() narrows the shown items to names containing
 * the text, ignoring case; an empty text shows them all again.
 */
public abstract class GridAdapter<T> extends RecyclerView.Adapter<GridAdapter.Holder> implements Filterable {
    private final Context context;
    /** Copy-on-write, so the filter's worker thread can read it while rows are added. */
    private final List<T> all = new CopyOnWriteArrayList<>();
    /**
     * Replaced wholesale by publishResults rather than edited in place, so row positions from
     * before a filter run no longer apply.
     */
    private List<T> shown = new ArrayList<>();
    /**
     * Always trimmed and lowercase, as performFiltering produces it. It starts empty, so every
     * added item is shown until a filter runs.
     */
    private String query = "";
    private ItemCallback<T> listener;

    protected GridAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getName(T item);

    protected abstract String getImage(T item);

    public void setOnItemClickListener(ItemCallback<T> listener) {
        this.listener = listener;
    }

    public void clear() {
        all.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    /** Adds to the full list, and to the shown one when it matches the current filter text. */
    public void add(T item) {
        all.add(item);
        if (matches(item, query)) {
            shown.add(item);
            // shown grows at its end, so the new row's position is size minus one. With three rows
            // shown, a matching item lands at position 3.
            notifyItemInserted(shown.size() - 1);
        }
    }

    private boolean matches(T item, String text) {
        String name = getName(item);
        // text must already be lowercase, because only the name is lowered here. A null name
        // matches only the empty text. Example: the name "Sokha" and the text "ok" match, because
        // "sokha" contains "ok".
        return text.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(text));
    }

    /** One filter, so a newer text replaces a pending one and results come back in order. */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Null and blank constraints both become the empty text, which brings every item back.
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            List<T> found = new ArrayList<>();
            for (T item : all) {
                if (matches(item, text)) found.add(item);
            }
            FilterResults results = new FilterResults();
            // The text travels back with the matches so that publishResults sets query and shown
            // in one step on the main thread. Later add() calls then test against the same text
            // that produced the list.
            results.values = new Object[]{text, found};
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Object[] values = (Object[]) results.values;
            query = (String) values[0];
            shown = (List<T>) values[1];
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = shown.get(position);
        holder.name.setText(getName(item));
        CoverLoader.loadCover(holder.image, getImage(item));
        // The item is captured at bind time, and rebinding a recycled holder sets a new listener.
        // The listener field is read at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.grid_image);
            name = view.findViewById(R.id.grid_name);
        }
    }
}
