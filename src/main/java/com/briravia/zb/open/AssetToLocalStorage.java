package com.briravia.zb.open;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the scene's bundled assets to the public Downloads folder, under each source's localUrl,
 * where a DrawStrategy in HOOK mode reads them. The green screen is one more such file: present
 * while it is on.
 */
public class AssetToLocalStorage {
    private static final String TAG = "AssetToLocalStorage";

    /**
     * 绿幕: a plain green picture that stands behind the camera while the green screen is on.
     */
    public static final Source GREEN_SCREEN = new Source() {
        @Override
        public String originUrl() {
            return "bitmap/lv_mu.png";
        }

        @Override
        public String localUrl() {
            return "bitmap/lv_mu.png";
        }
    };

    public static File localFile(Source source) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), source.localUrl());
    }

    /**
     * Each source's asset replaces its local copy (written aside, then renamed); a source that
     * cannot be copied is logged and skipped.
     */
    public static void saveFileFromAsset(Context context, Source[] sources) {
        for (Source source : sources) {
            File target = localFile(source);
            File part = new File(target.getPath() + ".part");
            try (InputStream in = context.getAssets().open(source.originUrl())) {
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
            } catch (IOException e) {
                part.delete();
                Log.e(TAG, "save " + source.originUrl() + " failed", e);
            }
        }
    }

    public static void openLm(Context context) {
        saveFileFromAsset(context, new Source[]{GREEN_SCREEN});
    }

    public static void closeLm() {
        localFile(GREEN_SCREEN).delete();
    }
}
