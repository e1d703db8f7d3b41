/*
 * Gzip-compresses a file or a string into a file, and decompresses a gzip file into a file or a
 * string, using MediaManager for temporary paths, existence checks, file creation and deletion.
 * The one-argument forms get a fresh temporary path from MediaManager, call the matching
 * two-argument form, and return the path on success or null on failure. The two-argument forms
 * return false when the input is missing, when the output file cannot be created, or when an
 * exception is logged, in which case they also try to delete the partial output.
 */
package com.obdario.control.util;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class MyGZip {
    /**
     * 压缩一个文件为GZIP文件,不自动删除原文件
     */
    public static String CompressGzipFile(final String file, final long maxReadFileLength) {
        final String out_gzip_file = MediaManager.CreateTempMediaPath();

        if (CompressGzipFile(file, out_gzip_file, maxReadFileLength)) {
            return out_gzip_file;
        } else {
            return null;
        }
    }

    public static String CompressGzipString(final String string) {
        final String out_gzip_file = MediaManager.CreateTempMediaPath();

        if (CompressGzipString(string, out_gzip_file)) {
            return out_gzip_file;
        } else {
            return null;
        }
    }

    public static boolean CompressGzipString(final String string, final String out_gzip_file) {
        // An empty string writes nothing and returns false.
        if (!StringUtil.StringEmpty(string)) {
            try {
                File file_out = new File(out_gzip_file);

                if (MediaManager.createNewFile(file_out, true)) {
                    BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file_out)));

                    // Text is stored as UTF-8 bytes, so readers of the decompressed file get UTF-8
                    // text.
                    out.write(string.getBytes("UTF-8"));

                    // Closing flushes the buffer and finishes the gzip stream with its trailer;
                    // without it the output file would be incomplete.
                    out.close();
                    out = null;

                    return true;
                }
            } catch (Exception E) {
                AppLogs.PrintException(E);

                try {
                    // Tries to remove the partly written file; a failure here is only logged, and
                    // the call still returns false.
                    MediaManager.DeleteFile(out_gzip_file);
                } catch (Exception E2) {
                    AppLogs.PrintException(E2);
                }
            }
        }

        return false;
    }

    public static boolean CompressGzipFile(final String file, final String out_gzip_file
            , final long maxReadFileLength) {
        if (MediaManager.CheckFileExists(file)) {
            try {
                File file_out = new File(out_gzip_file);

                if (MediaManager.createNewFile(file_out, true)) {
                    BufferedOutputStream out = new BufferedOutputStream(
                            new GZIPOutputStream(new FileOutputStream(file_out)));

                    RandomAccessFile buffer_input = new RandomAccessFile(file, "r");
                    byte[] buffer = new byte[2048];

                    // 只压缩文件末尾的 maxReadFileLength 字节
                    if (maxReadFileLength > 0 && buffer_input.length() > maxReadFileLength) {
                        // For a 10,000-byte file and a maxReadFileLength of 4,096, this seeks to
                        // 5,904, so bytes 5,904 to 9,999 are compressed; a file no longer than the
                        // limit is read from its start.
                        buffer_input.seek(buffer_input.length() - maxReadFileLength);
                    }

                    int file_read = buffer_input.read(buffer, 0, buffer.length);

                    // Copies in 2048-byte chunks until read returns -1 at end of file.
                    while (file_read > 0) {
                        out.write(buffer, 0, file_read);

                        file_read = buffer_input.read(buffer, 0, buffer.length);
                    }

                    buffer_input.close();
                    buffer_input = null;

                    out.close();
                    out = null;

                    return true;
                }
            } catch (Exception E) {
                AppLogs.PrintException(E);

                try {
                    MediaManager.DeleteFile(out_gzip_file);
                } catch (Exception E2) {
                    AppLogs.PrintException(E2);
                }
            }
        }

        return false;
    }

    /**
     * 解压一个GZIP文件
     */
    public static String UnCompressGzipFile(final String file) {
        final String out_un_gzip_file = MediaManager.CreateTempMediaPath();

        if (UnCompressGzipFile(file, out_un_gzip_file)) {
            return out_un_gzip_file;
        } else {
            return null;
        }
    }

    /**
     * Returns the decompressed content as produced by Function.GetFileDataString, or null when the
     * file is missing or reading throws.
     */
    public static String UnCompressGzipString(final String gzipfile) {
        if (MediaManager.CheckFileExists(gzipfile)) {
            try {
                GZIPInputStream ginzip = new GZIPInputStream(new FileInputStream(gzipfile));

                return Function.GetFileDataString(ginzip);
            } catch (Exception E) {
                AppLogs.PrintException(E);
            }
        }

        return null;
    }

    public static boolean UnCompressGzipFile(final String gzipfile, final String out_un_gzip_file) {
        if (MediaManager.CheckFileExists(gzipfile)) {
            try {
                File file_out = new File(out_un_gzip_file);

                if (MediaManager.createNewFile(file_out, true)) {
                    GZIPInputStream ginzip = new GZIPInputStream(new FileInputStream(gzipfile));

                    // Append set to false truncates any existing content, so the output holds only
                    // this decompression.
                    FileOutputStream out = new FileOutputStream(file_out, false);
                    byte[] buffer = new byte[2048];

                    // Each read returns up to 2048 decompressed bytes until the gzip stream
                    // reports its end with -1.
                    int file_read = ginzip.read(buffer, 0, buffer.length);

                    while (file_read > 0) {
                        out.write(buffer, 0, file_read);

                        file_read = ginzip.read(buffer, 0, buffer.length);
                    }

                    ginzip.close();
                    ginzip = null;

                    out.close();
                    out = null;

                    return true;
                }
            } catch (Exception E) {
                AppLogs.PrintException(E);

                try {
                    MediaManager.DeleteFile(out_un_gzip_file);
                } catch (Exception E2) {
                    AppLogs.PrintException(E2);
                }
            }
        }

        return false;
    }
}
