/*
 * Drives the headless game that TestGame starts. One test waits until the update loop has ticked,
 * drawn a test layer and logged a queued message. The other draws one sprite frame into an image,
 * then checks pixels and the size the sprite recorded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {
    // The start shows the canvas; the loop advances the tick, moves messages to the log and draws the layers
    @Test
    public void startAndUpdateLoop() throws Exception {
        TestGame.start();
        // Held in an array so the anonymous layer can count its draws, since it can only capture
        // effectively final locals.
        int[] draws = {0};
        Screen layer = new Screen() {
            public void draw(Graphics graphics) {
                draws[0]++;
            }

            public int handleKey(int key) {
                return -1000;
            }
        };
        // The tick before waiting; more than one tick later shows that the loop ran at least
        // twice.
        int tick = GameCanvas.tick;
        GameCanvas.ui.layers.addElement(layer);
        GameCanvas.messages.addElement("你好");
        try {
            TestGame.waitFor(() -> draws[0] > 1 && GameCanvas.tick > tick + 1 && GameCanvas.log.contains("你好"));
        } finally {
            // Removed even when the wait fails, because the UI is static and shared by every test
            // in the run.
            GameCanvas.ui.layers.removeElement(layer);
        }
    }

    // A frame of the shipped sprite data, drawn through drawWithState inside the sprite's clip
    @Test
    public void spriteFrame() throws Exception {
        TestGame.start();
        Sprite sprite = new Sprite(GameTest.class.getResourceAsStream("/player.spr").readAllBytes(), "player");
        Image image = Image.createImage(64, 64);
        SpriteState state = new SpriteState();
        sprite.drawWithState(image.getGraphics(), state, 20, 40, 3);
        assertEquals(24, state.width);
        assertEquals(32, state.height);
        int[] inside = new int[1];
        int[] outside = new int[1];
        // Reads one pixel at (20,30), inside the frame drawn at x 20, and one at (10,30), left of
        // it.
        image.getRGB(inside, 0, 1, 20, 30, 1, 1);
        image.getRGB(outside, 0, 1, 10, 30, 1, 1);
        assertEquals(0xC0C0C0, inside[0] & 0xFFFFFF);
        assertTrue((outside[0] & 0xFFFFFF) != 0xC0C0C0);
    }
}
