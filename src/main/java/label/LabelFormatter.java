/*
 * Produces ESC/POS byte sequences for the receipt printer. The first is an initialisation block
 * whose print-area width follows the paper width saved in AppSession. The second is a centred,
 * bold header naming which copy out of how many is being printed. The header resets alignment and
 * emphasis afterwards, so the receipt body prints normally.
 */
package label;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import printer.AppSession;

/**
 * ESC/POS：打印机初始化格式，以及每一联之前的 "第 i/n 联" 标签
 */
public class LabelFormatter {
    private static final LabelFormatter instance = new LabelFormatter();

    public static LabelFormatter getInstance() {
        return instance;
    }

    /**
     * 初始化打印机（ESC @），并按纸宽设置打印区域宽度（GS W，单位点，8 点/毫米）
     */
    public byte[] loadFormat() {
        // Subtracts 2 mm of margin and converts millimetres to dots, so 80 mm gives 624 dots.
        int dots = (AppSession.getInstance().getPrintWidth() - 2) * 8;
        // The width is sent low byte first, so 624 becomes 0x70, 0x02.
        return new byte[]{0x1B, 0x40, 0x1D, 0x57, (byte) (dots & 0xFF), (byte) (dots >> 8)};
    }

    public byte[] getLabel() {
        return loadFormat();
    }

    public String formatCopyHeader(int copyNo, int total) {
        // For example, (2, 3) gives "第2/3联" followed by a newline.
        return "第" + copyNo + "/" + total + "联\n";
    }

    /**
     * 居中、加粗的联次标签
     */
    public byte[] copyLabel(int copyNo, int total) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x61);
        out.write(1);
        out.write(0x1B);
        out.write(0x45);
        out.write(1);
        // Encoded as GBK because the header text is Chinese.
        byte[] text = formatCopyHeader(copyNo, total).getBytes(Charset.forName("GBK"));
        out.write(text, 0, text.length);
        // Turns bold off and restores left alignment so later text is unaffected.
        out.write(0x1B);
        out.write(0x45);
        out.write(0);
        out.write(0x1B);
        out.write(0x61);
        out.write(0);
        return out.toByteArray();
    }

    public byte[] formatCopyLabel(int copyNo, int total) {
        return copyLabel(copyNo, total);
    }

    public byte[] format(int copyNo, int total) {
        return copyLabel(copyNo, total);
    }
}
