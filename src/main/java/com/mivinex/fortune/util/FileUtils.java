/*
 * Reads a whole asset into a String.
 */
package com.mivinex.fortune.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtils {

    /**
     * 以 UTF-8 读取 assets 中的文本文件
     */
    public static String readAssetText(Context context, String assetName) throws IOException {
        // A missing asset makes open throw IOException before the try, so there is no stream to
        // close.
        InputStream in = context.getAssets().open(assetName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end, not per 8 KB chunk, keeps intact a multi-byte UTF-8
            // character that is split across two reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
