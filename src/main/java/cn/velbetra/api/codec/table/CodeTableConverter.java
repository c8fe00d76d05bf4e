/*
 * Converts between text and GBK bytes using a code table read from the asset strCode.txt, where
 * each line pairs a code with hex that GBK-decodes to a replacement text. Encoding turns codes
 * into their texts, and writes any single character that is itself a table text as a 0xFF byte
 * followed by its GBK bytes. Decoding splits the bytes on those markers, decodes each marked pair
 * directly, and scans the rest in GBK units, mapping units found in the table back to their codes.
 * One lazily built instance holds the tables, which are written only in the constructor.
 */
package cn.velbetra.api.codec.table;

import android.content.Context;

import cn.velbetra.api.codec.CodecUtils;
import cn.velbetra.api.codec.api.ByteTextConverter;
import cn.velbetra.api.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 支持特殊字符转换
 */
public class CodeTableConverter implements ByteTextConverter {

    /**
     * 码表中十六进制解码后的字符串到左侧字符串的映射
     */
    private HashMap<String, String> codeByText;
    /**
     * 码表左侧的字符串
     */
    private ArrayList<String> codes;
    /**
     * 码表右侧十六进制按 GBK 解码后的字符串
     */
    private ArrayList<String> texts;
    /**
     * 码表文件名
     */
    private static final String CODE_FILE = "strCode.txt";

    private static final String CHARSET_NAME = "GBK";

    private HashSet<Byte> highBytes; // 长度为 126
    private HashSet<Byte> controlBytes; // 长度为 30

    /**
     * Builds the byte classes that decodeCodes uses, then loads the table; the context is needed
     * only to open the asset.
     */
    private CodeTableConverter(Context context) {
        // 高字节 0x81 ~ 0xFE
        highBytes = new HashSet<Byte>();
        // The upper bound is exclusive, so 0xFF, the marker used by toBytes and toText, is not a
        // high byte.
        for (int i = 0x81; i < 0xff; i++) {
            highBytes.add(Byte.valueOf((byte) i));
        }

        controlBytes = new HashSet<Byte>();
        for (int i = 0; i < 32; i++) {
            // 排除 TAB、LF、CR
            if (i != 9 && i != 10 && i != 13) {
                controlBytes.add(Byte.valueOf((byte) i));
            }
        }
        // 添加 DEL
        controlBytes.add(Byte.valueOf((byte) 0x7F));

        codeByText = new HashMap<String, String>();
        codes = new ArrayList<String>();
        texts = new ArrayList<String>();

        InputStream in = null;
        try {
            in = context.getAssets().open(CODE_FILE);
            if (in == null) {
                throw new FileNotFoundException("file is not exist");
            }
            List<String> lines = CodecUtils.readLines(in, CHARSET_NAME); // 按换行符拆分
            for (String line : lines) {
                String[] record = line.split("=");
                String unicodeStr = new String(CodecUtils.hexToBytes(record[1]), CHARSET_NAME);
                // A text listed twice keeps the code of its last line in the map, while both lines
                // stay in the parallel lists that replaceCodesThenEncode walks.
                codeByText.put(unicodeStr, record[0]);
                codes.add(record[0]);
                texts.add(unicodeStr);
            }
        } catch (IOException e) {
            // If opening or reading fails, the tables stay empty, yet the instance is still
            // created and cached.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * 采用双重判断 synchronized 避免并发操作
     */
    private static volatile CodeTableConverter instance;

    /**
     * The context matters only on the first call; later calls return the cached instance whatever
     * they pass.
     */
    public static ByteTextConverter getInstance(Context context) {
        if (instance == null) {
            synchronized (CodeTableConverter.class) {
                if (instance == null) {
                    instance = new CodeTableConverter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 异步初始化实例
     */
    public static void preloadAsync(final Context context) {
        // Runs the asset load off the caller's thread; a getInstance call made during the load
        // waits on the class lock.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getInstance(context);
            }
        });
    }

    /**
     * 将{@code text}的特殊值替换词，并转换为byte数组
     *
     * @param text 原文
     */
    public byte[] replaceCodesThenEncode(String text) {
        // Codes are replaced in table order, so text produced by an earlier replacement can be
        // rewritten by a later code.
        for (int i = 0; i < codes.size(); i++) {
            text = text.replace(codes.get(i), texts.get(i));
        }
        // 将文字字符串转为字节数组
        return CodecUtils.encodeGbk(text);
    }

    /**
     * 解码文字
     *
     * @param bytes 原文字节数组
     */
    public String decodeCodes(byte[] bytes) {
        // Set when a pair consumed the final byte, so that byte is not appended again after the
        // loop; the input must not be empty. Example: 41 B0 A1 adds 41, then takes B0 A1 as a
        // pair, which sets the flag; 41 42 stops at i = 0, so 42 is appended afterwards.
        boolean isLastByte = false;
        ArrayList<byte[]> targetByteArray = new ArrayList<byte[]>();
        for (int i = 0; i < bytes.length - 1; i++) {
            if (isHighByte(bytes[i])) {
                // With a trail byte below 0x40, the high byte is copied alone and the next byte is
                // examined on its own.
                if ((bytes[i + 1] & 0xff) < 0x40) {
                    targetByteArray.add(new byte[]{bytes[i]});
                } else {
                    byte[] two = new byte[]{bytes[i], bytes[i + 1]};
                    // If the pair's GBK text is a table text, the GBK bytes of its code replace
                    // it, which reverses replaceCodesThenEncode.
                    String code = codeByText.get(CodecUtils.decodeGbk(two));
                    if (code != null) {
                        targetByteArray.add(CodecUtils.encodeGbk(code));
                    } else {
                        targetByteArray.add(two);
                    }
                    i++;
                }
            } else if (isControlByte(bytes[i])) { // 控制字符
                if ((bytes[i + 1] & 0xff) > 0x7f) {
                    targetByteArray.add(new byte[]{bytes[i]});
                } else {
                    byte[] two = new byte[]{bytes[i], bytes[i + 1]};
                    String code = codeByText.get(CodecUtils.decodeGbk(two));
                    if (code != null) {
                        targetByteArray.add(CodecUtils.encodeGbk(code));
                    } else {
                        targetByteArray.add(two);
                    }
                    i++;
                }
            } else {
                targetByteArray.add(new byte[]{bytes[i]});
            }
            isLastByte = i + 1 == bytes.length;
        }
        if (!isLastByte) {
            targetByteArray.add(new byte[]{bytes[bytes.length - 1]});
        }
        // 字节拼接，并按 GBK 转换
        return CodecUtils.decodeGbk(CodecUtils.concatBytes(targetByteArray));
    }

    private boolean isHighByte(byte b) {
        return highBytes.contains(Byte.valueOf(b));
    }

    private boolean isControlByte(byte b) {
        return controlBytes.contains(Byte.valueOf(b));
    }

    /**
     * Only whole single characters are matched against table texts, so longer texts are never
     * escaped here.
     */
    @Override
    public byte[] toBytes(String originStr) {
        ArrayList<byte[]> targetByteArray = new ArrayList<byte[]>();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < originStr.length(); i++) {
            String curTxt = String.valueOf(originStr.charAt(i));
            if (containsCode(curTxt)) {
                if (buffer.length() > 0) {
                    targetByteArray.add(replaceCodesThenEncode(buffer.toString()));
                    // 清空buffer
                    buffer.setLength(0);
                }
                targetByteArray.add(new byte[]{(byte) 0xff});
                targetByteArray.add(CodecUtils.encodeGbk(curTxt));
            } else {
                buffer.append(curTxt);
            }
        }

        // 将剩余字符串的字节转入
        if (buffer.length() > 0) {
            targetByteArray.add(replaceCodesThenEncode(buffer.toString()));
        }

        return CodecUtils.concatBytes(targetByteArray);
    }

    @Override
    public String toText(byte[] allBytes) {
        ArrayList<byte[]> targetByteArray = new ArrayList<byte[]>();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < allBytes.length; i++) {
            byte curByte = allBytes[i];
            // Pending bytes are decoded first, which keeps the output order. Then exactly two
            // bytes after the marker are GBK-decoded without any table lookup; if fewer follow,
            // they are dropped. Example: 41 FF B0 A1 42 decodes 41, then B0 A1, then 42.
            if (0xFF == (curByte & 0xff)) { // 特殊字符
                // 如果前面已经存有数据则追加，并清空该列表
                if (targetByteArray.size() > 0) {
                    buffer.append(decodeCodes(CodecUtils.concatBytes(targetByteArray)));
                    targetByteArray.clear();
                }
                // 跳过标记后的两个字节，完整时按 GBK 解码
                int first = i + 1;
                i = first + 1;
                if (i < allBytes.length) {
                    buffer.append(CodecUtils.decodeGbk(new byte[]{allBytes[first], allBytes[i]}));
                }
            } else {
                targetByteArray.add(new byte[]{curByte});
            }
        }
        // Decodes the bytes after the last marker, or all of them if there was no marker; an empty
        // input gives an empty string.
        if (targetByteArray.size() > 0) {
            buffer.append(decodeCodes(CodecUtils.concatBytes(targetByteArray)));
            targetByteArray.clear();
        }

        return buffer.toString();
    }

    private boolean containsCode(String text) {
        return codeByText.containsKey(text);
    }

}
