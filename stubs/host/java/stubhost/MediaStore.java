// The start's phone: its media store, where the camera and the gallery keep their pictures.
package stubhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Each picture it has scanned, by its content Uri. */
public class MediaStore extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    public Uri scan(String path) {
        paths.add(path);
        return ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    File file(Uri uri) {
        return new File(paths.get((int) ContentUris.parseId(uri) - 1));
    }

    @Override
    public Bundle call(String method, String path, Bundle extras) { // "scan_file", as an Intent's file:// output is turned into a content Uri
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, scan(path));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
        c.addRow(new Object[]{file(uri).getPath()});
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
