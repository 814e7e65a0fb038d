package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's Config: the scanner setting names (values as in ZBar).
 */
public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
