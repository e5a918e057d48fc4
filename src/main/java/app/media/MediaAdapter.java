/*
 * Shows a list of media items as RecyclerView rows, using one layout mode that is fixed when the
 * adapter is created. Modes 1 and 2 show a 100×100 image thumbnail with a checkbox. Modes 3, 4 and
 * 6 show a document card with a title, data text, extension and a coloured circular icon.
 * Selection state lives only in each item's selected flag in the caller's list, and the whole list
 * is passed to SelectionListener after each change. In modes 1, 2 and 3, opening a file builds a
 * FileProvider content uri, guesses the mime type from the extension and fires ACTION_VIEW with
 * read permission; modes 4 and 6 hand card taps to ItemClickListener.
 */
package app.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, start Glide loads, build FileProvider uris, read strings and start the
     * viewer activity.
     */
    public Context context;
    /**
     * The caller's own list, stored by reference. Checkbox changes write selected on its elements,
     * so the caller sees selections without any copy being made.
     */
    public ArrayList<MediaItem> items;
    /**
     * May be null; every notification below checks it first.
     */
    public SelectionListener listener;
    /**
     * Any value other than 2, 3, 4 or 6 is treated as mode 1 by getItemViewType, so 0 or 5, for
     * example, both give image rows.
     */
    public int viewType;

    public MediaAdapter(int viewType, Context context, ArrayList<MediaItem> items, SelectionListener listener) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the stored list each time, so the list must be non-null for the adapter's whole
        // life.
        return items.size();
    }

    // Every row uses the layout mode the adapter was created with.
    @Override
    public int getItemViewType(int position) {
        // Because the result depends only on the field, every row in one adapter gets the same
        // holder class, and RecyclerView never recycles a holder of one kind into a row of
        // another.
        if (viewType == 2) return 2;
        if (viewType == 3) return 3;
        if (viewType == 4) return 4;
        if (viewType == 6) return 6;
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This parameter shadows the field and holds what getItemViewType returned, so only 1, 2,
        // 3, 4 or 6 can arrive here.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.wc_image_row, parent, false);
            return new ImageViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.wc_image_row, parent, false);
            return new ImageCheckHolder(view);
        }
        if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.wc_doc_content, parent, false);
            return new MediaAdapter.DocumentViewHolder(view);
        }
        // Types 3 and 4 reach this line and get the same document holder as type 6.
        View view = LayoutInflater.from(context).inflate(R.layout.wc_doc_content, parent, false);
        return new MediaAdapter.DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder, which relies on onCreateViewHolder's pairing: 1 with
        // ImageViewHolder, 2 with ImageCheckHolder, and 3, 4 and 6 with DocumentViewHolder.
        if (getItemViewType(position) == 1) {
            MediaAdapter.ImageViewHolder imageViewHolder = (MediaAdapter.ImageViewHolder) holder;
            final MediaItem model = items.get(position);

            // Decodes at 100×100 with a centre crop, first shows a copy at one tenth of the size,
            // cross-fades over 300 ms and caches both the source and the resized result on disk.
            // Loading into a recycled view replaces the request that view had before.
            Glide.with(context)
                    .load(model.path)
                    .transition(GenericTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).build()))
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageViewHolder.thumbnail);

            // Returning true consumes the long press, so the click listener below does not also
            // toggle selection.
            imageViewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Uses the model captured at bind time, not the adapter position, to pick the
                    // file to open.
                    File file = new File(String.valueOf(Uri.parse(model.path)));

                    // The authority is the app package name plus a fixed suffix, for example
                    // "com.example" becomes "com.example.my.package.name.provider". FileProvider
                    // needs a provider registered under exactly that authority.
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String mime = "*/*";
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    // The mime type is looked up from the extension only when the map knows the
                    // uri's extension.
                    if (mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                        // The map knows this extension, so getMimeTypeFromExtension returns a
                        // type and mime is never null past this point.
                        mime = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    }
                    try {
                        Log.e("Mime", mime);
                        intent.setDataAndType(uri, mime);
                        // Lets the receiving app read the content uri without holding a storage
                        // permission of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no installed app handles the intent, the user sees the no_app_media
                        // message and the exception goes no further.
                        Toast.makeText(context, context.getResources().getString(R.string.no_app_media), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

            imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the box. setChecked also runs the check listener bound below,
                    // which writes the same flag and notifies. The assignment and the notification
                    // after it then run once more.
                    if (imageViewHolder.checkbox.isChecked()) {
                        imageViewHolder.checkbox.setChecked(false);
                        items.get(imageViewHolder.getAdapterPosition()).selected = false;
                    } else {
                        imageViewHolder.checkbox.setChecked(true);
                        items.get(imageViewHolder.getAdapterPosition()).selected = true;
                    }

                    if (listener != null) listener.onSelectionChanged(v, items);
                }
            });

            imageViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition is read when the event happens, so the flag goes to the
                    // item that is in this row now, even if rows have moved since binding.
                    items.get(imageViewHolder.getAdapterPosition()).selected = isChecked;

                    if (listener != null) listener.onSelectionChanged(buttonView, items);
                }
            });

            // Setting the box last fires the check listener bound just above only when a recycled
            // box's state differs, writing model.selected back unchanged and calling
            // listener.onSelectionChanged.
            if (model.selected) imageViewHolder.checkbox.setChecked(true);
            else imageViewHolder.checkbox.setChecked(false);

        } else if (getItemViewType(position) == 2) {

            // Type 2 binds exactly like type 1 but through ImageCheckHolder, so thumbnail loading,
            // long-press opening and tap toggling all behave the same.
            MediaAdapter.ImageCheckHolder imageCheckHolder = (MediaAdapter.ImageCheckHolder) holder;
            final MediaItem model = items.get(position);

            Glide.with(context)
                    .load(model.path)
                    .transition(GenericTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).build()))
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageCheckHolder.thumbnail);

            imageCheckHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File file = new File(String.valueOf(Uri.parse(model.path)));

                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String mime = "*/*";
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    if (mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                        mime = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    }
                    try {
                        Log.e("Mime", mime);
                        intent.setDataAndType(uri, mime);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_app_media), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

            imageCheckHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (imageCheckHolder.checkbox.isChecked()) {
                        imageCheckHolder.checkbox.setChecked(false);
                        items.get(imageCheckHolder.getAdapterPosition()).selected = false;
                    } else {
                        imageCheckHolder.checkbox.setChecked(true);
                        items.get(imageCheckHolder.getAdapterPosition()).selected = true;
                    }

                    if (listener != null)
                        listener.onSelectionChanged(v, items);
                }
            });

            imageCheckHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    items.get(imageCheckHolder.getAdapterPosition()).selected = isChecked;
                    if (listener != null)
                        listener.onSelectionChanged(buttonView, items);
                }
            });

            if (model.selected) imageCheckHolder.checkbox.setChecked(true);
            else imageCheckHolder.checkbox.setChecked(false);

        } else if (getItemViewType(position) == 3) {

            // Type 3 is a document card. The checkbox is its only way to select, and tapping the
            // card opens the file.
            MediaAdapter.DocumentViewHolder documentViewHolder = (MediaAdapter.DocumentViewHolder) holder;
            final MediaItem model = items.get(position);

            documentViewHolder.title.setText(model.title);
            // String.valueOf turns whatever type data holds into text for the view.
            documentViewHolder.data.setText(String.valueOf(model.data));
            documentViewHolder.extension.setText(model.extension);

            // colorRes must be a colour resource id, since ContextCompat.getColor resolves it. The
            // same colour fills the circle and draws its border, and iconRes is drawn on top.
            documentViewHolder.image.setCircleBackgroundColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setBorderColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setImageResource(model.iconRes);

            // The listener is bound before the box is set from model.selected below. Restoring a
            // recycled box to a different state therefore fires it, which writes the same flag
            // back and notifies.
            documentViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    items.get(documentViewHolder.getAdapterPosition()).selected = isChecked;
                    if (listener != null)
                        listener.onSelectionChanged(buttonView, items);
                }
            });

            if (model.selected) documentViewHolder.checkbox.setChecked(true);
            else documentViewHolder.checkbox.setChecked(false);

            // Opens the file in the same steps as the image long press, but from a plain tap on
            // the card.
            documentViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(String.valueOf(Uri.parse(model.path)));

                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String mime = "*/*";
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    if (mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                        mime = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    }
                    try {
                        Log.e("Mime", mime);
                        intent.setDataAndType(uri, mime);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_app_media), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (getItemViewType(position) == 4) {

            MediaAdapter.DocumentViewHolder documentViewHolder = (MediaAdapter.DocumentViewHolder) holder;
            final MediaItem model = items.get(position);

            documentViewHolder.title.setText(model.title);
            documentViewHolder.data.setText(String.valueOf(model.data));
            documentViewHolder.extension.setText(model.extension);

            documentViewHolder.image.setCircleBackgroundColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setBorderColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setImageResource(model.iconRes);

            // Type 4 passes the adapter itself and the holder to DocumentCheckListener in place of
            // the inline listener used by types 3 and 6.
            documentViewHolder.checkbox.setOnCheckedChangeListener(new DocumentCheckListener(this, documentViewHolder));

            if (model.selected) documentViewHolder.checkbox.setChecked(true);
            else documentViewHolder.checkbox.setChecked(false);

            // The captured model and the flag 1 go to ItemClickListener. Type 6 passes 0 here,
            // which is the only difference between the two modes' card taps.
            documentViewHolder.cardView.setOnClickListener(new ItemClickListener(this, model, 1));

        } else if (getItemViewType(position) == 6) {

            MediaAdapter.DocumentViewHolder documentViewHolder = (MediaAdapter.DocumentViewHolder) holder;
            final MediaItem model = items.get(position);

            documentViewHolder.title.setText(model.title);
            documentViewHolder.data.setText(String.valueOf(model.data));
            documentViewHolder.extension.setText(model.extension);

            documentViewHolder.image.setCircleBackgroundColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setBorderColor(ContextCompat.getColor(documentViewHolder.image.getContext(), model.colorRes));
            documentViewHolder.image.setImageResource(model.iconRes);

            documentViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    items.get(documentViewHolder.getAdapterPosition()).selected = isChecked;
                    if (listener != null)
                        listener.onSelectionChanged(buttonView, items);
                }
            });

            if (model.selected) documentViewHolder.checkbox.setChecked(true);
            else documentViewHolder.checkbox.setChecked(false);

            // Same as type 4's card click except that the last argument is 0. This mode keeps the
            // inline checkbox listener.
            documentViewHolder.cardView.setOnClickListener(new ItemClickListener(this, model, 0));

        }

    }


    /**
     * Looks up the row's views once per holder, so rebinding a recycled row does not repeat
     * findViewById.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CheckBox checkbox;

        public ImageViewHolder(View itemView) {
            super(itemView);

            // wc_image_row must contain views with the image and checkbox ids, or these fields are null.
            thumbnail = itemView.findViewById(R.id.image);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Has the same layout ids and fields as ImageViewHolder. A separate class lets
     * onBindViewHolder's type-2 cast match the holder onCreateViewHolder created for that type.
     */
    public class ImageCheckHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CheckBox checkbox;

        public ImageCheckHolder(View itemView) {
            super(itemView);

            // Both ids must exist in wc_image_row, or these fields are null when binding calls
            // them.
            thumbnail = itemView.findViewById(R.id.image);
            checkbox = itemView.findViewById(R.id.checkbox);

        }
    }

    /**
     * Holds every view a document card binds. All ids are looked up in wc_doc_content.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public TextView title, data, extension;
        public CardView cardView;
        public CheckBox checkbox;
        public CircleImageView image;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            data = itemView.findViewById(R.id.data);
            // The card that acts as the tap target for opening the file is found under the
            // recycler_view id.
            cardView = itemView.findViewById(R.id.recycler_view);
            checkbox = itemView.findViewById(R.id.checkbox);
            image = itemView.findViewById(R.id.image);
            extension = itemView.findViewById(R.id.extension);
        }
    }

    /**
     * Called after every selection change with the view that caused it and the full item list, not
     * just the changed item. A receiver finds the current selection by scanning the selected
     * flags.
     */
    public interface SelectionListener {
        void onSelectionChanged(View view, List<MediaItem> items);
    }

}
