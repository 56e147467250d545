/*
 * Decodes a Base64 string into image bytes and then into a Bitmap.
 */
package water.ruhr.cn.happycreate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 字符串转bitmap
 */
public class StreamString2Bitmap {
    public static Bitmap toBitmap(String streamString) {
        byte[] images = Base64.decode(streamString, Base64.DEFAULT);
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(images, 0, images.length);
    }
}
