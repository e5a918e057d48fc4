/*
 * Binds a list of AppInfo entries to picker rows and flips their selected flags when a checkbox is
 * tapped. Each bind restores the checkbox from the model, stores the row position as the checkbox
 * tag and attaches a click listener. On click the listener reads that tag back, toggles selected
 * on every entry with the same package name, then redraws the whole list. The adapter keeps the
 * list reference it was given, so the caller sees the changed flags.
 */
package app.gameselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;

import java.util.List;

import l3.AppInfo;

/**
 * Adapter for the app picker list; each row shows an app's name, icon and a checkbox bound to
 * AppInfo.selected.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Public and reassignable; the click listener reads it through the adapter reference, so it
     * always works on whatever list is assigned here.
     */
    public List<AppInfo> items;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final CheckBox checkBox;

        public AppViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtNameGame);
            iconView = view.findViewById(R.id.imgIconApp);
            checkBox = view.findViewById(R.id.cbCheckApp);
        }
    }

    public AppListAdapter(List<AppInfo> list) {
        items = list;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.greenshark_item_add_app, parent, false);

        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        final AppInfo item = items.get(position);
        holder.nameView.setText(item.name);

        holder.iconView.setImageDrawable(item.icon);

        // Recycled rows keep the previous row's check state, so it is restored from the model on
        // every bind; setChecked does not fire the OnClickListener, so this toggles nothing.
        holder.checkBox.setChecked(item.selected);

        holder.checkBox.setOnClickListener(new AppCheckClickListener(this));
        // The tag is the position at bind time; notifyDataSetChanged after each click rebinds
        // every row, so tags are refreshed before the next tap.
        holder.checkBox.setTag(position);
    }

    public class AppCheckClickListener implements
            View.OnClickListener {

        public final AppListAdapter adapter;

        public AppCheckClickListener(AppListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Object val = v.getTag();
            // instanceof is already false for null, so any tag that is not an Integer ends the
            // click with no change.
            if(val == null || !(val instanceof Integer)) {
                return;
            }

            int pos = (Integer) val;
            // Drops a stale tag whose position lies beyond the current list, for example after the
            // list shrank.
            if((pos < 0) || (pos >= adapter.items.size())) {
                return;
            }

            AppInfo item = adapter.items!=null?adapter.items.get(pos):null;
            if(item == null) {
                return;
            }

            // Toggle every entry that shares the clicked app's package
            for (int i = 0; i < adapter.items.size(); i++) {
                AppInfo item1 = adapter.items.get(i);
                // Every entry needs a non-null packageName, since equals is called on it. Example:
                // two entries share one package and both are unchecked; one click checks both, and
                // entries with other packages keep their state.
                if (item1.packageName.equals(item.packageName)){
                    item1.selected = !item1.selected;
                }
            }

            // Several rows may change in one click, so the whole list is redrawn rather than one
            // item.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
