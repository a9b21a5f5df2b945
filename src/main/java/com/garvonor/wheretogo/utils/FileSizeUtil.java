package com.garvonor.wheretogo.utils;

import java.io.File;

/**
 * 描述: 文件大小
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * Size of a file, or of everything under a directory, in the unit sizeType (1 B, 2 KB, 3 MB,
     * 4 GB); 0 when the path does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        // A missing path is not a directory and has length 0, so it yields 0.
        long blockSize = file.isDirectory() ? getFilesSize(file) : file.length();
        switch (sizeType) {
            case SIZETYPE_B:
                return blockSize;
            case SIZETYPE_KB:
                // Units are binary: 1536 bytes give 1.5 with SIZETYPE_KB.
                return blockSize / 1024.0;
            case SIZETYPE_MB:
                return blockSize / 1048576.0;
            case SIZETYPE_GB:
                return blockSize / 1073741824.0;
            // Any other sizeType gives 0.
            default:
                return 0;
        }
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] list = dir.listFiles();
        // listFiles is null for an unreadable directory, which then counts as 0.
        if (list == null) {
            return 0;
        }
        for (File f : list) {
            size += f.isDirectory() ? getFilesSize(f) : f.length();
        }
        return size;
    }
}
