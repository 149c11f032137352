/*
 * Turns receipt content into ESC/POS-style printer bytes appended to a List<Byte> owned by the
 * caller. Text is encoded as GBK, and widths are counted in bytes against a 32-byte line.
 * Alignment and font mode are commands that stay in force until changed, so most helpers set them
 * first and some reset them afterwards. One static StringBuffer is shared by the text helpers and
 * cleared at the start of each use.
 */
package com.synorio.shops.bleutils.print;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * GBK编码时英文占一个字节,中文占两个字节
 */
public class BtPrintUtil {
    private final static String SEPARATOR = "$";
    /**
     * Shared scratch buffer: each helper empties it, fills it, and copies the result into the list
     * through addText before returning.
     */
    private static StringBuffer sb = new StringBuffer();
    /**
     * One normal-width line holds 32 bytes, that is 32 ASCII characters or 16 Chinese characters.
     */
    private final static int LINE_BYTE_SIZE = 32;
    // 添加文本
    public static void addText(List<Byte> printData, String text) {
        // Appends the bytes in order. If GBK is unavailable, nothing is appended and the caller
        // gets no error.
        try {
            byte[] textBytes = text.getBytes("GBK");
            for (byte b : textBytes) {
                printData.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 两段文字间借助空格填充，使整行长度为一行的字节数，再拼接后半部分
     */
    public static void addAlignBorderText(List<Byte> printData, String first, String second, boolean isBig) {
        setAlign(printData, 0);
        int bit;
        // Double width halves the line, so 16 bytes fit instead of 32.
        if (isBig) {
            setFonts(printData, true, true, true, false);
            bit = 16;
        } else {
            bit = LINE_BYTE_SIZE;
        }
        try {
            byte[] firstBytes = first.getBytes("GBK");
            byte[] secondBytes = second.getBytes("GBK");
            // Example at normal width: "配送费" is 6 bytes and "5" is 1 byte, so 25 spaces go between
            // them. If the two texts fill or exceed the line, no spaces are added and they print
            // side by side.
            int spaceCount = bit - (firstBytes.length + secondBytes.length);
            List<Byte> spaces = null;
            if (spaceCount > 0) {
                spaces = new ArrayList<>();
                for (int i = 0; i < spaceCount; i++) {
                    // Each space is added as one GBK byte, so the space list holds exactly
                    // spaceCount bytes.
                    addText(spaces, " ");
                }
            }
            for (byte temp :
                    firstBytes) {
                printData.add(temp);
            }
            if (spaces != null) {
                printData.addAll(spaces);
            }
            for (byte temp :
                    secondBytes) {
                printData.add(temp);
            }
            addText(printData, "\n");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same padding rule as addAlignBorderText, but in double height only. Width is not doubled, so
     * the full 32 bytes stay available. The mode is not reset here.
     */
    public static void myAddAlignBorderText(List<Byte> printData, String first, String second) {
        setAlign(printData, 0);
        setFonts(printData, false, true, false, false);

        int bit =LINE_BYTE_SIZE;
        try {
            byte[] firstBytes = first.getBytes("GBK");
            byte[] secondBytes = second.getBytes("GBK");
            int spaceCount = bit - (firstBytes.length + secondBytes.length);
            List<Byte> spaces = null;
            if (spaceCount > 0) {
                spaces = new ArrayList<>();
                for (int i = 0; i < spaceCount; i++) {
                    addText(spaces, " ");
                }
            }
            for (byte temp :
                    firstBytes) {
                printData.add(temp);
            }
            if (spaces != null) {
                printData.addAll(spaces);
            }
            for (byte temp :
                    secondBytes) {
                printData.add(temp);
            }
            addText(printData, "\n");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A title wider than the line is not cut here; the printer wraps it.
     */
    public static void addTitle(List<Byte> printData, String title,boolean isBig) {
        setAlign(printData, 1);
        if (isBig){
            setFonts(printData, true, true, true, false);
        }

        // The buffer must be cleared first because every helper shares it.
        sb.delete(0, sb.length());
        sb.append(title + "\n");
        addText(printData, sb.toString());
        if (isBig){
            setFonts(printData, false, false, false,false);
        }
        setAlign(printData, 0);
    }


    /**
     * Prints a centred line at normal size, then returns to left alignment.
     */
    public  void addName(List<Byte> printData, String title) {
            setAlign(printData, 1);
            setFonts(printData, false, false, false,false);
            sb.delete(0, sb.length());
            sb.append(title + "\n");
            addText(printData, sb.toString());
            setAlign(printData, 0);
    }

    public static void addBoldContent(List<Byte> printData, String content,boolean isBig) {
        setAlign(printData, 0);
        if (isBig){
            setFonts(printData, true, true, true, false);
        }

        sb.delete(0, sb.length());
        sb.append(content + "\n");
        addText(printData, sb.toString());
        if (isBig){
            setFonts(printData, false, false, false,false);
        }
    }

    /**
     * Turns on double height and left alignment and leaves both set for the output that follows.
     */
    public static void myAddBoldContent(List<Byte> printData, String content) {
        setFonts(printData, false, true, false, false);

        setAlign(printData, 0);
        sb.delete(0, sb.length());
        sb.append(content + "\n");
        addText(printData, sb.toString());
    }

    public static void addDividerLineText(List<Byte> printData,
                                          String titleCaption,
                                          boolean isDoubleWidth,
                                          boolean isDoubleHeight) {
        try {

            setFonts(printData,false,isDoubleHeight,isDoubleWidth,false);
            // 为了在中间显示caption,需要在首位补空格
            titleCaption = String.format(" %s ", titleCaption);

            int capacity = LINE_BYTE_SIZE;
            if (isDoubleWidth) {
                capacity = capacity / 2;
            }
            int paddingStart = 0;
            int paddingEnd = 0;
            byte[] titleBytes = titleCaption.getBytes("GBK");
            int titleLength = titleBytes.length;
            // Example: caption "123" becomes " 123 " (5 bytes). At capacity 32 that gives 13
            // dashes before and 14 after, with the extra dash on the right. A caption longer than
            // the capacity gets no dashes.
            if (capacity > titleLength) {
                paddingStart = (capacity - titleLength) / 2;
                paddingEnd = capacity - titleLength - paddingStart;
            }
            for (int i = 0; i < paddingStart; i++) {
                addText(printData, "-");
            }
            for (byte temp :
                    titleBytes) {
                printData.add(temp);
            }
            for (int i = 0; i < paddingEnd; i++) {
                addText(printData, "-");
            }
            // Back to normal font before the newline, so later lines are not enlarged.
            setFonts(printData, false, false, false, false);
            addText(printData, "\n");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  可用自定义字符代替 '-' 填充
     */
    public static void addDividerLineTextType(List<Byte> printData, String titleCaption,String type,
                                          boolean isDoubleWidth,
                                          boolean isDoubleHeight) {
        try {

            setFonts(printData,false,isDoubleHeight,isDoubleWidth,false);
            // 为了在中间显示caption,需要在首位补空格
            titleCaption = String.format(" %s ", titleCaption);

            int capacity = LINE_BYTE_SIZE;
            if (isDoubleWidth) {
                capacity = capacity / 2;
            }
            int paddingStart = 0;
            int paddingEnd = 0;
            byte[] titleBytes = titleCaption.getBytes("GBK");
            int titleLength = titleBytes.length;
            if (capacity > titleLength) {
                paddingStart = (capacity - titleLength) / 2;
                paddingEnd = capacity - titleLength - paddingStart;
            }
            // Padding counts repeats of type, not bytes. A multi-byte type string therefore makes
            // the line longer than capacity; "*" adds one byte per repeat.
            for (int i = 0; i < paddingStart; i++) {
                addText(printData, type);
            }
            for (byte temp :
                    titleBytes) {
                printData.add(temp);
            }
            for (int i = 0; i < paddingEnd; i++) {
                addText(printData, type);
            }
            setFonts(printData, false, false, false, false);
            addText(printData, "\n");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 添加多行多列数据
     */
    public static void addThreeColumnsData(List<Byte> printData, MutipleColumn columns, boolean isDoubleHeight) {
        // Each weight times 10 is that column's wrap width in bytes, e.g. weight 2 gives 20. On
        // the first line the middle and right columns are padded to only 4 bytes each. Only the
        // left column prints continuation lines. An empty text wraps to a single empty line, which
        // is padded with spaces.
        setAlign(printData, 0);
        // Bits of this font call: bold off, height from the flag, width off, underline off.
        setFonts(printData,false, isDoubleHeight,false,false);
        int leftWeight = columns.leftColumn.weight;
        int middleWeight = columns.middleColumn.weight;
        int rightWeight = columns.rightColumn.weight;
        int leftByteSize = leftWeight * 10;
        int middleByteSize = middleWeight * 10;
        int rightByteSize = rightWeight * 10;
        List<List<Byte>> leftLinesBytes = getAutoNewLineData(leftByteSize, columns.leftColumn.text);
        List<List<Byte>> middleLinesBytes = getAutoNewLineData(middleByteSize, columns.middleColumn.text);
        List<List<Byte>> rightLinesBytes = getAutoNewLineData(rightByteSize, columns.rightColumn.text);
        // 1 打印第一行左列内容
        addColumData(printData, leftByteSize, leftLinesBytes.get(0), true, false);
        // 2 打印第一行中间内容
        addColumData(printData, 4, middleLinesBytes.get(0), false, false);
        // 3 打印第一行右列内容
        addColumData(printData, 4, rightLinesBytes.get(0), false, true);
        // 4 如果左列文本超过一行,则需要打印第2行左列内容
        if (leftLinesBytes.size() > 1) {
            for (int i = 1; i < leftLinesBytes.size(); i++) {
                addColumData(printData, leftByteSize, leftLinesBytes.get(i), true, true);
            }
        }
        // Resets the font so the double height of a row does not carry over into the next section.
        setFonts(printData,false,false,false,false);
    }

    // 添加一列数据
    private static void addColumData(List<Byte> printData,
                                     int totalByteSize,
                                     List<Byte> contentBytes,
                                     boolean isLeft,
                                     boolean isNextLine) {
        int contentSize = contentBytes.size();
        // Example: width 4 and content "x2" (2 bytes) gives 2 spaces. A negative or zero remainder
        // adds nothing.
        int restSize = totalByteSize - contentSize;
        List<Byte> gapSpaces = new ArrayList<>();
        if (restSize > 0) {
            for (int i = 0; i < restSize; i++) {
                addText(gapSpaces, " ");
            }
        }
        // A non-left column is right-aligned: spaces first, then content.
        if (!isLeft && !gapSpaces.isEmpty()) {
            printData.addAll(gapSpaces);
        }
        printData.addAll(contentBytes);
        if (isLeft && !gapSpaces.isEmpty()) {
            printData.addAll(gapSpaces);
        }
        if (isNextLine) {
            addText(printData, "\n");
        }
    }

    /**
     * Wraps per character, so a 2-byte GBK character is never split across lines. Example: width
     * 20 holds 10 Chinese characters. An empty value returns a list with one empty line.
     */
    private static List<List<Byte>> getAutoNewLineData(int columLength, String value) {
        List<List<Byte>> autoNewLineData = new ArrayList<>();
        char[] charArrays = value.toCharArray();
        List<Byte> lineByteData = new ArrayList<>();
        for (int i = 0; i < charArrays.length; i++) {
            byte[] contentBytes = getContentBytes(String.valueOf(charArrays[i]));
            // When the next character would not fit, the current line is closed and the character
            // starts the new line, so no line is ever longer than columLength.
            if (lineByteData.size() + contentBytes.length > columLength) {
                autoNewLineData.add(lineByteData);
                lineByteData = new ArrayList<>();
                addBytes(lineByteData, contentBytes);
            } else {
                addBytes(lineByteData, contentBytes);
            }
        }
        // The final partial line is kept. An input with no characters still yields one empty line,
        // so callers can always read index 0.
        if (!lineByteData.isEmpty() || autoNewLineData.isEmpty()) {
            autoNewLineData.add(lineByteData);
        }
        return autoNewLineData;
    }


    private static void addBytes(List<Byte> printData, byte[] contentBytes) {
        for (byte temp :
                contentBytes) {
            printData.add(temp);
        }
    }

    private static byte[] getContentBytes(String content) {
        try {
            return content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Returns 0 instead of throwing when GBK is unavailable.
     */
    private static int getContentByteLength(String content) {
        try {
            return content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 打印一行文本
    public static void addLineText(List<Byte> printData, String content) {
        // Prints the text at whatever alignment and font were set last.
        sb.delete(0, sb.length());
        sb.append(content + "\n");
        addText(printData, sb.toString());
    }

    // 打印分隔号
    public static void addSplitLine(List<Byte> printData) {
        sb.delete(0, sb.length());
        // Writes LINE_BYTE_SIZE copies of "- ", which is 64 bytes.
        for (int i = 0; i < LINE_BYTE_SIZE; i++) {
            sb.append("- ");
        }
        sb.append("\n");
        addText(printData, sb.toString());
    }

    // 打印分隔号
    public static void addCustomSplitLine(List<Byte> printData,int LINE_SIZE) {
        sb.delete(0, sb.length());
        // With LINE_SIZE 16 this writes 32 bytes, one normal-width line.
        for (int i = 0; i < LINE_SIZE; i++) {
            sb.append("- ");
        }
        sb.append("\n");
        addText(printData, sb.toString());
    }

    // 打印分隔号
    public static void addSplitLine(List<Byte> printData, String seperator) {
        sb.delete(0, sb.length());
        for (int i = 0; i < LINE_BYTE_SIZE; i++) {
            // The line is 32 copies of the separator, so a multi-byte separator makes it longer
            // than 32 bytes.
            sb.append(seperator);
        }
        sb.append("\n");
        addText(printData, sb.toString());
    }

    // 打印空行
    public static void addSeparate(List<Byte> printData,int num) {
        sb.delete(0, sb.length());
        // Zero or a negative num appends nothing.
        for (int i = 0; i < num; i++) {
            sb.append("\n");
        }
        addText(printData, sb.toString());
    }

    // 走纸10行 (ESC d n)
    public static void cutter(List<Byte> printData) {
        byte[] cmds = new byte[]{0x1B, 0x64, 0x0A};
        addBytes(printData, cmds);
    }

    //---------------初始化---------
    public static void init(List<Byte> printData) {
        // ESC @ resets printer settings, so it must come before any other command in the stream.
        printData.add((byte) 0x1B);
        printData.add((byte) 0x40);
    }

    //----------------设置打印区域水平位置-------------
    //0:左对齐 1:中间 2:右对齐
    public static void setAlign(List<Byte> printData, int type) {
        printData.add((byte) 0x1B);
        printData.add((byte) 0x61);
        printData.add((byte) type);
    }

    //---------------设置字体属性-----------------
    public static void setFonts(List<Byte> printData, boolean bold, boolean doublehightlevel,
                                boolean doublewidthlevel, boolean underline) {
        printData.add((byte) 0x1B);
        printData.add((byte) 0x21);
        // Each flag sets one bit of the mode byte. Example: bold with double height gives 0x08 |
        // 0x10 = 0x18, and all flags false gives 0, which is normal text.
        byte b = (byte) ((bold ? 0x08 : 0x00) | (doublehightlevel ? 0x10 : 0x00) |
                (doublewidthlevel ? 0x20 : 0x00) | (underline ? 0x80 : 0x00));
        printData.add(b);
    }

    /**
     * 获取 字符串 字符占用的最大长度
     */
    private int getMaxLength(Object[] msgs) {
        // Measures each object through its toString() in GBK bytes. An empty array gives 0.
        int maxLength = 0;
        for (Object msg : msgs) {
            int textLength = getBytesLength(msg.toString());
            if (textLength > maxLength) {
                maxLength = textLength;
            }
        }
        return maxLength;
    }


    /**
     * 统计字符串的GBK字节长度
     */
    private int getBytesLength(String msg) {
        // Charset.forName throws an unchecked exception instead of UnsupportedEncodingException,
        // so no try block is needed.
        return msg.getBytes(Charset.forName("GBK")).length;
    }

}
