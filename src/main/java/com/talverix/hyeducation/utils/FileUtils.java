/*
 * Copies an input stream into a .pdf file inside a given directory, creating the directory first
 * if needed, and reports the outcome as a boolean.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * 把输入流写入 dir + fileName + ".pdf"，成功返回true
     */
    public static boolean wirteFile(Context context, String dir, String fileName, InputStream inputStream) {
        try {
            // mkdirs also returns false when the directory already exists; the result is ignored,
            // and the open below fails if the directory really could not be made.
            new File(dir).mkdirs();
            // The .pdf suffix is always appended, so a fileName of report gives report.pdf, while
            // report.pdf would give report.pdf.pdf.
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName + ".pdf"));
            // Copies in 8 KB chunks, and read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            // Any creation or I/O error is logged through LogHelper and turned into false.
            LogHelper.trace("写入文件失败" + e.getMessage());
            return false;
        }
    }
}
