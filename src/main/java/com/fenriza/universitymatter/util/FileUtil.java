/*
 * Returns the same pic.jpg under the app's private files directory on every call, so each new
 * photo overwrites the previous one.
 */
package com.fenriza.universitymatter.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照图片的保存位置：相机写入、识别读取的是同一个文件。
 */
public class FileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
