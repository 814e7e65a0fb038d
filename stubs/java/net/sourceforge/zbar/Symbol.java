package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's Symbol: one decoded code, its type (ZBar's type numbers) and its text.
 */
public class Symbol {
    public static final int NONE = 0, EAN8 = 8, UPCE = 9, ISBN10 = 10, UPCA = 12, EAN13 = 13, ISBN13 = 14,
            I25 = 25, DATABAR = 34, DATABAR_EXP = 35, CODABAR = 38, CODE39 = 39, PDF417 = 57, QRCODE = 64,
            CODE93 = 93, CODE128 = 128;
    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
