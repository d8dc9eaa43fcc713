/*
 * Loads, downsamples, rotates and saves bitmaps while keeping the decoded size within bounds.
 * compressBitmapToFile reads the image bounds first, picks a sample size with
 * calculateInSampleSize, decodes, applies the EXIF rotation from readExifRotation and writes the
 * result as JPEG through saveBitmap. decodeBitmap uses the same sample-size rule only as a retry
 * after an out-of-memory error. Out-of-memory errors and other exceptions are caught and reported
 * as false or null.
 */
package com.c.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.common.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public final class BitmapUtils {

    private final static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only plain 90, 180 and 270 rotations are
     * recognised, so flipped or transposed orientations, an absent tag or an unreadable file all
     * give 0.
     */
    private static int readExifRotation(String pictureFilePath) {
        int rotaionClockwise = 0;
        try {
            final ExifInterface exifInterface = new ExifInterface(pictureFilePath);
            final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotaionClockwise = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotaionClockwise = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotaionClockwise = 270;
                    break;
            }
        } catch (IOException ex) {
            ex.toString();
        }

        return rotaionClockwise;
    }

    /**
     * Returns true only when a file was written to destFile. False means either a failure or,
     * without force, that the source needed no downsampling and no rotation; in that case destFile
     * is not created.
     */
    public static boolean compressBitmapToFile(final String srcFile, final String destFile, boolean force) {
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(destFile)) {
            return false;
        }

        if (FileUtils.getFileSize(srcFile) <= 0) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 halves the memory per pixel compared with ARGB_8888, but it drops any alpha
        // channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;

        // The bounds-only pass fills outWidth and outHeight without allocating pixels. Zero or
        // negative values mean the file is not a decodable image.
        BitmapFactory.decodeFile(srcFile, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }

        options.inJustDecodeBounds = false; // 这里一定要将其设置回false，因为之前我们将其设置成了true

        options.inSampleSize = calculateInSampleSize(options);

        Bitmap bitmap = null;
        Bitmap rotateBitmap = null;

        try {
            bitmap = BitmapFactory.decodeFile(srcFile, options);

            // 无需缩放或旋转时直接返回
            final int rotaionClockwise = readExifRotation(srcFile);
            // This check comes after decoding, so the finally block still recycles the decoded
            // bitmap on this early return.
            if (!force && options.inSampleSize <= 1 && rotaionClockwise == 0) {
                return false;
            }

            // 旋转图片
            if (rotaionClockwise > 0) {
                // The rotated copy is a new bitmap, so the source is recycled right away to free
                // memory before the JPEG encode.
                Matrix matrix = new Matrix();
                matrix.setRotate(rotaionClockwise);
                rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
                bitmap.recycle();
            } else {
                rotateBitmap = bitmap;
            }

            // 保存图片
            return saveBitmap(rotateBitmap, destFile);
        } catch (OutOfMemoryError ex) {
            ex.toString();
            if (rotateBitmap != null) {
                rotateBitmap.recycle();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception ex) {
            ex.toString();

            if (rotateBitmap != null) {
                rotateBitmap.recycle();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        } finally {
            // Runs after the save as well as after the early return and the catches, so the result
            // reaches the caller only as the file. Recycling an already recycled bitmap does
            // nothing, which covers the case where rotateBitmap and bitmap are the same object.
            if (rotateBitmap != null) {
                rotateBitmap.recycle();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        return false;
    }

    /**
     * Writes JPEG at quality 70 and replaces any existing file. Returns false for a null bitmap or
     * an open or encode failure, and closes the stream whenever a bitmap was given.
     */
    public final static boolean saveBitmap(Bitmap bitmap, String file) {
        boolean saved = false;
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (Exception ex) {
                ex.toString();
            }

            IoUtils.closeQuietly(fos);
        }
        return saved;
    }

    /**
     * Aims for about 2,097,152 pixels (4 × 512 × 1024) after sampling. It takes the square root of
     * the area ratio, rounds up, then rounds to a power of two up to 8 or to a multiple of 8 above
     * 8. Example, 4000×3000: 12,000,000 / 2,097,152 ≈ 5.72, sqrt ≈ 2.39, ceil gives 3, rounded to
     * 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = (int) Math.ceil(Math.sqrt(((double)height * (double)width) / (4 * 512 * 1024)));

        // Round up to a power of 2, or to a multiple of 8 above 8.
        if (inSampleSize <= 8) {
            int newVal = 1;
            while (newVal < inSampleSize) {
                newVal = newVal << 1;
            }

            inSampleSize = newVal;
        } else {
            // For example, 9 becomes ((9 + 7) / 8) * 8 = 16, and 17 becomes 24.
            inSampleSize = ((inSampleSize + 7) / 8) * 8;
        }

        try {
            if (inSampleSize == 0) {
                return inSampleSize;
            }

            // 缩放后宽高都要小于4096
            if (height >= 4096 || width >= 4096) {
                // Doubles the factor until both sampled sides drop below 4096. A 20000×100 image
                // starts at 1 from the area rule and ends at 8, giving a width of 2500.
                while (true) {
                    final int newHeight = height / inSampleSize;
                    final int newWidth = width / inSampleSize;
                    if (newHeight >= 4096 || newWidth >= 4096) {
                        inSampleSize *= 2;
                        continue;
                    }

                    break;
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return inSampleSize;
    }

    /**
     * Tries a full-size decode first and retries only on OutOfMemoryError. The retry applies the
     * sample-size rule only to files larger than 2 MiB and otherwise decodes at full size again.
     * Returns null if the file cannot be decoded or the retry also runs out of memory.
     */
    public static Bitmap decodeBitmap(final String file) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file);
        } catch (OutOfMemoryError ex) {
            ex.toString();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                if (!TextUtils.isEmpty(file)) {
                    if (FileUtils.getFileSize(file) > 1024 * 1024 * 2) {
                        options.inSampleSize = calculateInSampleSize(options);
                    }
                }

                try {
                    bitmap = BitmapFactory.decodeFile(file, options);
                } catch (OutOfMemoryError ex2) {
                    ex2.toString();
                }
            }
        }

        return bitmap;
    }

    /**
     * Encodes losslessly as PNG, where the quality value is ignored, and recycles the input, so
     * the caller must not use the bitmap afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap value) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        value.recycle();
        byte[] result = outputStream.toByteArray();

        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

}
