// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), not served
// here. No crop UI: on start it reads the source (file or content Uri), turns it upright by its
// EXIF orientation, crops the centre to the aspect ratio when one is set, scales down to the size
// limit when one is set, writes a JPEG at the given quality to the destination and finishes with
// RESULT_OK and UCrop.EXTRA_OUTPUT_URI; a source or destination it cannot use finishes with
// UCrop.RESULT_ERROR and UCrop.EXTRA_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be given");
            }
            Bitmap source = decode(input);
            if (source == null) {
                throw new IOException("Cannot read an image from " + input);
            }
            Bitmap result = crop(source, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
            result = scaleDown(result, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            write(result, output, intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            // A media row whose provider serves no stream still names its file.
            String path = dataPath(uri);
            if (path == null) {
                throw e;
            }
            in = new FileInputStream(path);
        }
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] data = bytes.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        // A flipped orientation mirrors left to right first, then turns by its degrees.
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
        Matrix upright = new Matrix();
        if (exif.isFlipped()) {
            upright.setScale(-1, 1);
        }
        upright.postRotate(exif.getRotationDegrees());
        return upright.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), upright, true);
    }

    private String dataPath(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no such column: nothing to fall back on
        }
        return null;
    }

    /** The largest centred part of the image with the ratio x:y; the whole image without a ratio. */
    private static Bitmap crop(Bitmap source, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        cropWidth = Math.max(1, Math.min(width, cropWidth));
        cropHeight = Math.max(1, Math.min(height, cropHeight));
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** Scales down, keeping the ratio, until the image fits maxWidth x maxHeight (0: no limit). */
    private static Bitmap scaleDown(Bitmap source, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0 && source.getWidth() > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / source.getWidth());
        }
        if (maxHeight > 0 && source.getHeight() > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / source.getHeight());
        }
        if (scale >= 1f) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private void write(Bitmap bitmap, Uri output, int quality) throws IOException {
        OutputStream out;
        if ("file".equals(output.getScheme()) && output.getPath() != null) {
            File file = new File(output.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
        } else {
            out = getContentResolver().openOutputStream(output);
        }
        if (out == null) {
            throw new IOException("Cannot write to " + output);
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
