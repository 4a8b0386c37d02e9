/*
 * Caches images by name and tiles them over clipped areas, and draws two soft key labels over an
 * optional black bar along the bottom edge. GameCanvas and Panel call drawSoftKeys after drawing
 * their own content, so the labels end up on top.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws backgrounds and soft key labels
public final class Painter {
    /**
     * Images already loaded, keyed by the name passed to fillBackground.
     */
    private final Hashtable images = new Hashtable();

    // Tile the named image over an area
    public final void fillBackground(Graphics graphics, String name, int x, int y, int width, int height) {
        Image image = (Image)this.images.get(name);
        if (image == null) {
            image = GameCanvas.loadImage(name);
            this.images.put(name, image);
        }
        graphics.setClip(x, y, width, height);
        // Steps by the image size and lets the clip cut the last tile: a 50-wide area with a
        // 16-wide image draws at x, x+16, x+32 and x+48, and only 2 pixels of the last tile show.
        for (int i = x; i < x + width; i += image.getWidth()) {
            for (int j = y; j < y + height; j += image.getHeight()) {
                graphics.drawImage(image, i, j, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Draw the two soft key labels at the bottom corners
    public final void drawSoftKeys(Graphics graphics, String left, String right, boolean bar) {
        // Resets the clip, which fillBackground and sprite drawing narrow, so the labels are not
        // cut by an earlier clip.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (bar) {
            graphics.setColor(0);
            // The bar is one font line plus 2 pixels tall, so the labels, anchored 1 pixel above
            // the bottom, sit on it.
            graphics.fillRect(0, GameCanvas.screenHeight - GameCanvas.fontHeight - 2, GameCanvas.screenWidth, GameCanvas.fontHeight + 2);
        }
        graphics.setColor(16777215);
        graphics.drawString(left, 1, GameCanvas.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(right, GameCanvas.screenWidth - 1, GameCanvas.screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
