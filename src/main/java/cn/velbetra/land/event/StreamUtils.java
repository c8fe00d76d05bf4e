/*
 * Turns a stream into a String line by line, and copies a stream into a file.
 */
package cn.velbetra.land.event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    /**
     * Decodes with the platform default charset. Every line, the last one too, gets "\n" appended,
     * so "a\nb" comes back as "a\nb\n". inStream is not closed here, so the caller must close it.
     */
    public static String readToString(InputStream inStream) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(inStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * 把流写入文件（目录不存在时先建），写完关闭两端
     */
    public static void writeStream(InputStream in, File file) throws IOException {
        // The file's parent directories are created first so that FileOutputStream can open the
        // file.
        file.getParentFile().mkdirs();
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks, writing only the n bytes each read returned, until read
            // signals the end with -1.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
