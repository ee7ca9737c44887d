/*
 * Filesystem helper that makes sure a directory exists before files are written into it.
 */
package com.pellatec.portraitlib.utlis;

import java.io.File;

public class MyFileUtils {

    /**
     * Creates the directory and its parents when missing. Returns whether it exists afterwards; a
     * null or empty path gives false.
     */
    public static boolean createDirectoryIfNotExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        // A path that already exists as a regular file gives false, since isDirectory fails and
        // mkdirs does not create over it.
        return dir.isDirectory() || dir.mkdirs();
    }
}
