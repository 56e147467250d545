package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Stand-in for the trinea common library's ImageSDCardCache: a small image cache on disk. get()
 * downloads a URL on a background thread into a file of the cache folder (named after the MD5 of
 * the URL), or reads the file it already holds, and shows the decoded picture in the ImageView on
 * the main thread. The url -> file index is kept in "<tag>.properties" in the cache folder.
 */
public class ImageSDCardCache {
    private final Properties index = new Properties();
    private File cacheFolder = new File(System.getProperty("java.io.tmpdir"), "ImageSDCardCache");

    public String getCacheFolder() {
        return cacheFolder.getPath();
    }

    public void initData(Context context, String tag) {
        cacheFolder = new File(context.getCacheDir(), "ImageSDCardCache");
        File file = new File(cacheFolder, tag + ".properties");
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    index.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveDataToDb(Context context, String tag) {
        cacheFolder.mkdirs();
        try {
            OutputStream out = new FileOutputStream(new File(cacheFolder, tag + ".properties"));
            try {
                index.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void get(final String url, final ImageView view) {
        if (url == null || url.length() == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeFile(load(url).getPath());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Returns the file held for the URL, downloading it first when there is none. One thread at a
     * time, so that no thread reads or writes a file while another downloads it.
     */
    private synchronized File load(String url) throws IOException {
        String name = index.getProperty(url);
        if (name != null && new File(cacheFolder, name).exists()) {
            return new File(cacheFolder, name);
        }
        name = hash(url);
        File file = new File(cacheFolder, name);
        cacheFolder.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        index.setProperty(url, name);
        return file;
    }

    private static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
