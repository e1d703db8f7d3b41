package com.dorrerel.tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip 解压
 */
public class ZipUtil {

	/**
	 * 将 zipFile 解压到 folderPath 目录下（目录不存在时创建）。
	 *
	 * @return 全部条目写出成功返回 true；文件不存在、不是 zip、条目路径跳出目标目录或写入失败返回 false
	 */
	public static boolean upZipFile(File zipFile, String folderPath) {
		if (zipFile == null || !zipFile.exists() || folderPath == null) {
			return false;
		}
		ZipFile zf = null;
		try {
			File folder = new File(folderPath);
			if (!folder.exists() && !folder.mkdirs()) {
				return false;
			}
			String root = folder.getCanonicalPath() + File.separator;
			zf = new ZipFile(zipFile);
			byte[] buffer = new byte[8192];
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folder, entry.getName());
				// 条目名带 "../" 时不得写到目标目录之外
				if (!out.getCanonicalPath().startsWith(root)) {
					return false;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				File parent = out.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = zf.getInputStream(entry);
				OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
				try {
					int len;
					while ((len = in.read(buffer)) > 0) {
						os.write(buffer, 0, len);
					}
				} finally {
					os.close();
					in.close();
				}
			}
			return true;
		} catch (Exception e) {
			AppLogs.printException(e);
			return false;
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
