/*
 * Turns the item's path into a content URI, picks a MIME type from its extension and hands both to
 * an app handling ACTION_VIEW; with no such app a toast appears instead of a crash.
 */
package app.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fentavio.greenshark.R;

import java.io.File;

import model.MediaItem;

/**
 * A tap on a document row (types 4 and 6): opens the file in another app through the file
 * provider. Flag 1 (audio rows) asks for an audio player when the extension gives no type.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaItem model;
    public final int flag;

    public ItemClickListener(MediaAdapter adapter, MediaItem model, int flag) {
        this.adapter = adapter;
        this.model = model;
        this.flag = flag;
    }

    @Override
    public final void onClick(View v) {
        Context context = adapter.context;
        File file = new File(model.path);
        // The authority, package name plus a fixed suffix, must match a provider declared for this
        // app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) mime = flag == 1 ? "audio/*" : "*/*";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        // Lets the receiving app read the URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.no_app_media), Toast.LENGTH_SHORT).show();
        }
    }
}
