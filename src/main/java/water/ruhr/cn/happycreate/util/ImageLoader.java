package water.ruhr.cn.happycreate.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 加载本地图片到ImageView
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows the picture file at path in imageView.
     */
    public void loadImage(String path, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
