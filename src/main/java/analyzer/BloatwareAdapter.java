/*
 * Binds BloatwareInfo records to RecyclerView rows on the analyser screen in the same way as the
 * heavy-app list, but with a fourth text view. RecyclerView inflates aa_item_bloatware rows
 * through onCreateViewHolder, and the ViewHolder caches the four views. onBindViewHolder then
 * copies one record into a recycled row.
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

/** Rows of the analyser's bloatware list: icon, app name, package name and what the app is. */
public class BloatwareAdapter extends RecyclerView.Adapter<BloatwareAdapter.ViewHolder> {
    public final AAMainActivity activity;
    public final List<BloatwareInfo> apps;

    public BloatwareAdapter(AAMainActivity activity, List<BloatwareInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aa_item_bloatware, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BloatwareInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.appName);
        holder.packageName.setText(app.packageName);
        // labelText is an int, so this calls the setText overload that takes a string resource id
        // and shows that resource's text; a value that is not a valid resource id makes setText
        // throw Resources.NotFoundException.
        holder.description.setText(app.labelText);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView packageName;
        public final TextView description;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.aa_app_icon);
            name = view.findViewById(R.id.aa_app_name);
            packageName = view.findViewById(R.id.aa_app_package);
            description = view.findViewById(R.id.aa_app_description);
        }
    }
}
