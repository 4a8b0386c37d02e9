import javax.microedition.lcdui.Graphics;

// A layer over the main view: drawn bottom up, the top one takes the keys
public interface Screen {
    void draw(Graphics graphics);

    int handleKey(int key);
}
