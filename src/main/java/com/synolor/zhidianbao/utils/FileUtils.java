/*
 * Deletes a path and, for a directory, everything under it, depth first.
 */
package com.synolor.zhidianbao.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件夹及其中的全部文件；路径是文件时删除该文件，不存在时什么也不做
     */
    public static void deleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        if (!file.exists()) {
            return;
        }
        // Plain files give null here; directories are emptied first because a non-empty one cannot
        // be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
