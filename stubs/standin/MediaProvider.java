// Stand-in for Android's media provider (authority "media"), which Robolectric lacks: tests and the start
// runner register it with Robolectric.setupContentProvider. An inserted image is a real file at
// RELATIVE_PATH/DISPLAY_NAME under external storage; its id is found by its path (column _data), and
// create_delete_request is answered with the request's PendingIntent.
package standin;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private final Map<Long, File> images = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        images.put(++lastId, new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = images.get(ContentUris.parseId(uri));
        if (file == null) throw new FileNotFoundException(uri.toString());
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** Answers the look-up of an image's _id by its path: selection "_data=?". */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        for (Map.Entry<Long, File> image : images.entrySet()) {
            if (selectionArgs != null && image.getValue().getPath().equals(selectionArgs[0])) cursor.addRow(new Object[]{image.getKey()});
        }
        return cursor;
    }

    /** MediaStore.createDeleteRequest: the PendingIntent that would ask the user, under "result". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return null;
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
