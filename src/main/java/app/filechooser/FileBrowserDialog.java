/*
 * Walks the device's storage as a chain of list dialogs and hands the chosen file's path to a
 * PathCallback. All navigation runs through onClick, which first updates currentPath from the
 * tapped index in entries. It then either lists the new location in a fresh dialog or reports the
 * selection. "/" lists readable storage roots, a path ending in '/' lists a directory, and one
 * ending in ".zip" lists an archive's files. Picking an archive entry extracts it under the app's
 * files directory and carries on from that copy.
 */
package app.filechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fentavio.greenshark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileBrowserDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, ActivityCompat.OnRequestPermissionsResultCallback {
    public final Activity activity;
    public final PathCallback callback;
    /**
     * Directory paths end with '/' and "/" means the root list; any other value names a file or an
     * archive. onClick reads this ending to decide whether to list the path or finish.
     */
    public String currentPath;
    /**
     * Holds the labels of the dialog now shown, so a tapped index maps straight to its name.
     * Directory and archive listings put "../" at index 0, except an archive listed with which -1.
     */
    public String[] entries;
    /**
     * Holds the readable storage roots without their leading '/' but with a trailing '/'. It is
     * rebuilt each time the root list is shown and is used to notice when "../" leaves a root.
     */
    public String[] rootPaths;

    public FileBrowserDialog(Activity activity, PathCallback callback, String currentPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.callback = callback;
        this.currentPath = currentPath;
        this.rootPaths = new String[0];
        this.entries = new String[0];
    }

    // Opens the archive, retrying with every available charset when entry names can't be decoded
    public final ZipFile openZipFile(String path) throws IOException, IllegalArgumentException {
        // Reading every entry forces all names to be decoded now. A name that is invalid in the
        // default UTF-8 therefore throws IllegalArgumentException here rather than later while
        // listing or extracting.
        ZipFile zipFile = new ZipFile(path);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                entries.nextElement();
            }
            // The caller owns the open file and must close it.
            return zipFile;
        } catch (IllegalArgumentException e) {
            zipFile.close();
            // The ZipFile constructor that takes a Charset exists only from API 24, so older
            // devices go straight to the failure below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each charset gets a fresh ZipFile, which is closed again if its names still
                // fail; the first charset that decodes every name wins.
                for (Charset charset : Charset.availableCharsets().values()) {
                    zipFile = new ZipFile(path, charset);
                    try {
                        Enumeration<? extends ZipEntry> retryEntries = zipFile.entries();
                        while (retryEntries.hasMoreElements()) {
                            retryEntries.nextElement();
                        }
                        return zipFile;
                    } catch (IllegalArgumentException retryError) {
                        zipFile.close();
                    }
                }
            }
            // Callers catch this and show the malformed-archive message.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.callback.onCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InputStream inputStream;
        ZipEntry entry;
        String[] list;
        if (which != -1) {
            if (this.currentPath.endsWith(".zip")) {
                if (!Intrinsics.areEqual(this.entries[which], "../")) {
                    // Extract the chosen entry into the files directory and continue from the copy
                    try {
                        ZipFile zipFile = openZipFile(this.currentPath);
                        try {
                            entry = zipFile.getEntry(this.entries[which]);
                            inputStream = zipFile.getInputStream(entry);
                            try {
                                File filesDir = this.activity.getFilesDir();
                                // Each extracted file goes into a folder named by its CRC-32 as
                                // eight hex digits, keeping only the last part of the entry's
                                // name. For example, CRC 0x1a2b3c gives "001a2b3c", so same-named
                                // entries with different CRCs land in separate folders.
                                String format = String.format("%08x", Arrays.copyOf(new Object[]{Long.valueOf(entry.getCrc())}, 1));
                                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                                String name = entry.getName();
                                File file = new File(filesDir, Intrinsics.stringPlus(format, "/" + new File(name).getName()));
                                File parentFile = file.getParentFile();
                                if (parentFile != null) {
                                    // The mkdirs result is ignored; a failure surfaces as an
                                    // IOException from FileOutputStream.
                                    parentFile.mkdirs();
                                }
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    byte[] buffer = new byte[256];
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        // read returns -1 at the end of the entry; the 256-byte
                                        // buffer only bounds each chunk.
                                        if (read <= 0) {
                                            break;
                                        }
                                        fileOutputStream.write(buffer, 0, read);
                                    }
                                } catch (Throwable copyError) {
                                    try {
                                        throw copyError;
                                    } catch (Throwable copyRethrown) {
                                        // closeFinally closes the stream and attaches any close
                                        // failure to the pending error before it is rethrown.
                                        CloseableKt.closeFinally(fileOutputStream, copyError);
                                        throw copyRethrown;
                                    }
                                }
                                CloseableKt.closeFinally(fileOutputStream, null);
                                // A previously extracted archive is no longer needed
                                try {
                                    // An archive that lies under the files directory is itself an
                                    // extracted copy, as with a zip nested in a zip, so it is
                                    // deleted once its entry is out. Failure to resolve the path
                                    // is ignored.
                                    if (this.currentPath.startsWith(this.activity.getFilesDir().getCanonicalPath())) {
                                        new File(this.currentPath).delete();
                                    }
                                } catch (IOException e) {
                                }
                                String canonicalPath = file.getCanonicalPath();
                                Intrinsics.checkNotNullExpressionValue(canonicalPath, "of.canonicalPath");
                                // The extracted file's path now drives the check below: a nested
                                // ".zip" is listed again, and anything else is reported as the
                                // selection.
                                this.currentPath = canonicalPath;
                            } catch (Throwable streamError) {
                                try {
                                    throw streamError;
                                } catch (Throwable streamRethrown) {
                                    CloseableKt.closeFinally(inputStream, streamError);
                                    throw streamRethrown;
                                }
                            }
                            CloseableKt.closeFinally(inputStream, null);
                        } catch (Throwable zipError) {
                            try {
                                throw zipError;
                            } catch (Throwable zipRethrown) {
                                CloseableKt.closeFinally(zipFile, zipError);
                                throw zipRethrown;
                            }
                        }
                        CloseableKt.closeFinally(zipFile, null);
                    } catch (ZipException e) {
                        Toast.makeText(this.activity, R.string.cantread, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(this.activity, R.string.malformed, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    } catch (IOException e) {
                        Toast.makeText(this.activity, R.string.cantread, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    }
                } else {
                    String zipPath = this.currentPath;
                    // "../" inside an archive leads to the folder holding it and keeps the
                    // trailing '/'. For example, "/sdcard/a/b.zip" becomes "/sdcard/a/".
                    String parentPath = this.currentPath.substring(0, zipPath.lastIndexOf('/') + 1);
                    Intrinsics.checkNotNullExpressionValue(parentPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    this.currentPath = parentPath;
                }
            } else {
                // Going up from a storage root leads back to the list of roots
                if (!(this.currentPath.length() == 1) && which == 0) {
                    for (String root : this.rootPaths) {
                        if (Intrinsics.areEqual(this.currentPath, Intrinsics.stringPlus("/", root))) {
                            this.currentPath = "";
                        }
                    }
                }
                String path = this.currentPath;
                if (path.length() == 0) {
                    this.currentPath = "/";
                } else {
                    // Appending keeps "../" in the path, as in "/sdcard/a/../", and the directory
                    // listing below canonicalizes it to "/sdcard/". From the root list this gives
                    // "/" plus the root name.
                    this.currentPath = Intrinsics.stringPlus(path, this.entries[which]);
                }
            }
        }
        // A refresh with -1, or a path ending in '/' or ".zip", is listed; any other path is a
        // chosen file.
        if (which == -1 || this.currentPath.charAt(this.currentPath.length() - 1) == '/' || this.currentPath.endsWith(".zip")) {
            try {
                if (this.currentPath.length() == 1) {
                    // The four platform directories are the only root candidates; an empty string
                    // marks one that has been dropped.
                    String[] candidates = new String[4];
                    for (int k = 0; k < 4; k++) {
                        candidates[k] = "";
                    }
                    String storagePath = Environment.getExternalStorageDirectory().getCanonicalPath();
                    Intrinsics.checkNotNullExpressionValue(storagePath, "getExternalStorageDirectory().canonicalPath");
                    candidates[0] = storagePath;
                    String dataPath = Environment.getDataDirectory().getCanonicalPath();
                    Intrinsics.checkNotNullExpressionValue(dataPath, "getDataDirectory().canonicalPath");
                    candidates[1] = dataPath;
                    String cachePath = Environment.getDownloadCacheDirectory().getCanonicalPath();
                    Intrinsics.checkNotNullExpressionValue(cachePath, "getDownloadCacheDirectory().canonicalPath");
                    candidates[2] = cachePath;
                    String systemPath = Environment.getRootDirectory().getCanonicalPath();
                    Intrinsics.checkNotNullExpressionValue(systemPath, "getRootDirectory().canonicalPath");
                    candidates[3] = systemPath;
                    // Drop every root that lies inside another readable root
                    for (int outer = 0; outer < 4; outer++) {
                        for (int inner = 0; inner < 4; inner++) {
                            if (!(outer == inner) && candidates[outer].length() > 0) {
                                if ((candidates[inner].length() > 0) && candidates[outer].startsWith(candidates[inner]) && new File(candidates[inner]).canRead()) {
                                    candidates[outer] = "";
                                }
                            }
                        }
                    }
                    // Counting first sizes rootPaths exactly; both passes use the same emptiness
                    // and canRead tests.
                    int rootCount = 0;
                    for (int k = 0; k < 4; k++) {
                        String candidate = candidates[k];
                        if (!(candidate.length() == 0) && new File(candidate).canRead()) {
                            rootCount++;
                        }
                    }
                    this.rootPaths = new String[rootCount];
                    for (int k = 0; k < rootCount; k++) {
                        this.rootPaths[k] = "";
                    }
                    int rootIndex = 0;
                    for (int k = 0; k < 4; k++) {
                        String candidate = candidates[k];
                        if (!(candidate.length() == 0) && new File(candidate).canRead()) {
                            String[] roots = this.rootPaths;
                            // Roots are stored relative, so "/data" becomes "data/", and prefixing
                            // '/' restores the full path when one is tapped.
                            String relative = candidate.substring(1);
                            Intrinsics.checkNotNullExpressionValue(relative, "this as java.lang.String).substring(startIndex)");
                            roots[rootIndex] = Intrinsics.stringPlus(relative, "/");
                            rootIndex++;
                        }
                    }
                    if (rootPaths.length > 1) {
                        Arrays.sort(this.rootPaths);
                    }
                    // The root list has no "../" entry, so its indexes map straight to rootPaths.
                    this.entries = this.rootPaths;
                } else if (this.currentPath.endsWith(".zip")) {
                    try {
                        ZipFile zipFile = openZipFile(this.currentPath);
                        try {
                            // One slot is reserved for "../" unless listing with -1. Directory
                            // entries are skipped, so the archive shows as a flat list of full
                            // entry names such as "docs/a.txt".
                            int count = which == -1 ? 0 : 1;
                            Enumeration<? extends ZipEntry> allEntries = zipFile.entries();
                            while (allEntries.hasMoreElements()) {
                                if (!allEntries.nextElement().isDirectory()) {
                                    count++;
                                }
                            }
                            this.entries = new String[count];
                            int index = 0;
                            while (index < count) {
                                this.entries[index] = "";
                                index++;
                            }
                            if (!(which == -1)) {
                                list = this.entries;
                                list[0] = "../";
                                index = 1;
                            } else {
                                index = 0;
                            }
                            Enumeration<? extends ZipEntry> fileEntries = zipFile.entries();
                            while (fileEntries.hasMoreElements()) {
                                ZipEntry nextEntry = fileEntries.nextElement();
                                if (!nextEntry.isDirectory()) {
                                    list = this.entries;
                                    String entryName = nextEntry.getName();
                                    Intrinsics.checkNotNullExpressionValue(entryName, "entry.name");
                                    list[index] = entryName;
                                    index++;
                                }
                            }
                            CloseableKt.closeFinally(zipFile, null);
                        } catch (Throwable listError) {
                            try {
                                throw listError;
                            } catch (Throwable listRethrown) {
                                CloseableKt.closeFinally(zipFile, listError);
                                throw listRethrown;
                            }
                        }
                    } catch (ZipException e) {
                        Toast.makeText(this.activity, R.string.cantread, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(this.activity, R.string.malformed, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    }
                } else {
                    String dirPath = this.currentPath;
                    File dir = new File(dirPath);
                    String dirCanonicalPath = dir.getCanonicalPath();
                    Intrinsics.checkNotNullExpressionValue(dirCanonicalPath, "it");
                    // Canonicalizing resolves any "../", and the trailing '/' is restored so later
                    // appends form valid paths.
                    this.currentPath = Intrinsics.stringPlus(dirCanonicalPath, !dirCanonicalPath.endsWith("/") ? "/" : "");
                    // listFiles returns null when dir is not a readable directory or an I/O error
                    // occurs, and that ends browsing.
                    File[] listFiles = dir.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        // The count starts at 1 for the "../" entry; unreadable children are left
                        // out.
                        int count = 1;
                        for (int k = 0; k < length; k++) {
                            if (listFiles[k].canRead()) {
                                count++;
                            }
                        }
                        this.entries = new String[count];
                        int k = 0;
                        while (k < count) {
                            this.entries[k] = "";
                            k++;
                        }
                        this.entries[0] = "../";
                        int fileCount = listFiles.length;
                        int index = 1;
                        for (int f = 0; f < fileCount; f++) {
                            File child = listFiles[f];
                            if (child.canRead()) {
                                // Directories get a trailing '/', so tapping one keeps currentPath
                                // ending in '/' and it is listed rather than selected.
                                this.entries[index] = Intrinsics.stringPlus(child.getName(), child.isDirectory() ? "/" : "");
                                index++;
                            }
                        }
                    } else {
                        Toast.makeText(this.activity, R.string.cantread, Toast.LENGTH_SHORT).show();
                        this.callback.onCancelled();
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                String shownPath = this.currentPath;
                String filesPath = this.activity.getFilesDir().getCanonicalPath();
                Intrinsics.checkNotNullExpressionValue(filesPath, "activity.filesDir.canonicalPath");
                // Extracted files are titled by their bare name
                String title = shownPath.startsWith(filesPath) ? this.currentPath.substring(this.currentPath.lastIndexOf('/') + 1) : this.currentPath;
                Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).substring(startIndex)");
                // Each step builds a fresh AlertDialog whose item clicks and cancel come back to
                // this object. State carries between dialogs only through currentPath, entries and
                // rootPaths.
                builder.setTitle(title).setItems(this.entries, this).setOnCancelListener(this).show();
            } catch (IOException e) {
                // An IOException from resolving a canonical path or opening an archive ends
                // browsing.
                Toast.makeText(this.activity, R.string.cantread, Toast.LENGTH_SHORT).show();
                this.callback.onCancelled();
            }
        } else {
            // Clearing entries drops the last listing before the chosen path is handed on.
            this.entries = new String[0];
            this.callback.onPathSelected(this.currentPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Request code 1 shows the first dialog for currentPath by replaying onClick with -1,
        // whatever grantResults holds; other codes are ignored.
        if (requestCode == 1) {
            onClick(null, -1);
        }
    }

    /**
     * onCancelled is called on back-out and on every read failure. onPathSelected gets a path that
     * ends neither in '/' nor in ".zip".
     */
    public interface PathCallback {
        void onCancelled();

        void onPathSelected(String path);
    }
}
