/*
 * Turns a list of AppInfo records into RecyclerView rows on the analyser screen. RecyclerView
 * calls onCreateViewHolder to inflate an aa_item_app row, whose ViewHolder looks up the three
 * views once. It then calls onBindViewHolder to fill a recycled row from the record at its
 * position. getItemCount sets how many positions exist.
 */
package analyzer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.appanalizer.AAMainActivity;

import java.util.List;

/** Rows of the analyser's heavy-app list: icon, app name and package name. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    public final AAMainActivity activity;
    public final List<AppInfo> apps;

    public AppListAdapter(AAMainActivity activity, List<AppInfo> apps) {
        this.activity = activity;
        // The list is stored as given, not copied, so later edits by the caller show only after a
        // notify call on this adapter.
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.aa_item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.appName);
        holder.packageName.setText(app.packageName);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView packageName;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.aa_app_icon);
            name = view.findViewById(R.id.aa_app_name);
            packageName = view.findViewById(R.id.aa_app_package);
        }
    }
}
