/*
 * Stand-in for libiconv, the native library that ships beside ZBar's scanner and that
 * NewCaptureActivity loads (System.loadLibrary("iconv")) before scanning. The ZBar stand-in
 * (stubs/java/net/sourceforge/zbar) decodes in Java and calls nothing here, and this machine's C
 * library has iconv built in, so the library only has to be there to be loaded.
 */
