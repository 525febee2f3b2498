/*
 * Streams the content at a picked URI into the app-private file IMAGE_FILE in 8192-byte chunks,
 * replacing any earlier copy. Try-with-resources closes both streams even when a read or a write
 * throws.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the picked border image into the app's own storage, as the file IMAGE_FILE. */
public class ImageSaver {

    public static final String IMAGE_FILE = "border_image";

    public void saveImage(Uri uri, Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = context.openFileOutput(IMAGE_FILE, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
