package app.media;

import android.widget.CompoundButton;

/**
 * The checkbox of a document row (type 4): writes the row's selection back to its item and tells
 * the adapter's listener, like the inline listeners of the other row types.
 */
public final class DocumentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.DocumentViewHolder holder;

    public DocumentCheckListener(MediaAdapter adapter, MediaAdapter.DocumentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the box changes, not when the row was bound, so the item
        // written is the row's current one.
        adapter.items.get(holder.getAdapterPosition()).selected = isChecked;
        // The listener is optional; the selection is stored without one, and the whole list is
        // passed.
        if (adapter.listener != null)
            adapter.listener.onSelectionChanged(buttonView, adapter.items);
    }
}
