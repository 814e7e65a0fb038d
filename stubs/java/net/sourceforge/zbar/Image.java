package net.sourceforge.zbar;

/**
 * Stand-in for ZBar's Image: a camera frame (width x height, format such as "Y800", grayscale
 * bytes first) with an optional crop rectangle (x, y, width, height) for ImageScanner.
 */
public class Image {
    final int width, height;
    final String format;
    int cropX, cropY, cropWidth, cropHeight;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        setCrop(0, 0, width, height);
    }

    public void setCrop(int x, int y, int width, int height) {
        cropX = Math.max(0, Math.min(x, this.width));
        cropY = Math.max(0, Math.min(y, this.height));
        cropWidth = Math.max(0, Math.min(width, this.width - cropX));
        cropHeight = Math.max(0, Math.min(height, this.height - cropY));
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
