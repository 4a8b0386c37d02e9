import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MapTest {
    // Cells of the map "blue": x, y, type (5: unexplored), id, name; then links between cells
    private static final int[][] CELLS = {{1, 0, 0, 401}, {1, 1, 1, 500}, {0, 2, 5, 562}, {2, 2, 2, 601}};
    private static final String[] NAMES = {"港口", "比武广场", "森林", "山洞"};

    // The map bytes, in hexadecimal, as the server sends them
    private static String hex() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.writeBytes(new byte[] {0, 0, 4, 3});
        bytes.writeBytes("蓝色区域\0".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < CELLS.length; i++) {
            bytes.writeBytes(new byte[] {(byte)(CELLS[i][0] | CELLS[i][1] << 4), (byte)CELLS[i][2], (byte)CELLS[i][3], (byte)(CELLS[i][3] >> 8)});
            bytes.writeBytes((NAMES[i] + "\0").getBytes(StandardCharsets.UTF_8));
        }
        bytes.writeBytes(new byte[] {1, 17, 17, 32, 17, 34});
        StringBuilder text = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            text.append(String.format("%02x", b & 255));
        }
        return text.toString();
    }

    private static MapScreen open(TestGame server) throws Exception {
        TestGame.canvas.keyPressed(-6);
        assertEquals("map", server.next());
        server.send("<map>blue 500 65535 " + hex() + "\n\n");
        TestGame.waitFor(() -> GameCanvas.ui.mapScreen != null);
        return GameCanvas.ui.mapScreen;
    }

    // The left soft key asks for the map; the menu's go command is sent for the selected cell; the right soft key leaves
    @Test
    public void openMoveAndLeave() throws Exception {
        TestGame server = new TestGame(null, 0);
        MapScreen map = open(server);
        GameCanvas canvas = TestGame.canvas;
        int fire = canvas.getKeyCode(Canvas.FIRE);
        assertEquals("blue", map.mapName);
        assertEquals("蓝色区域", map.title);
        assertEquals("比武广场", map.cellNames[1]);
        assertEquals(1, map.currentCell);
        assertEquals(1, map.cursor);
        canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        canvas.keyPressed(fire);
        canvas.keyPressed(-7);
        assertNull(map.subMenu);
        assertSame(map, GameCanvas.ui.layers.lastElement());
        canvas.keyPressed(fire);
        canvas.keyPressed(fire);
        assertEquals("~map move blue 601", server.next());
        canvas.keyPressed(-7);
        assertNull(GameCanvas.ui.mapScreen);
        assertEquals(0, GameCanvas.ui.layers.size());
    }

    // Left and right wrap; up and down take the nearest cell of another row, and wrap at the top and bottom rows
    @Test
    public void cursorMoves() throws Exception {
        MapScreen map = open(new TestGame(null, 0));
        GameCanvas canvas = TestGame.canvas;
        int[] keys = {Canvas.UP, Canvas.UP, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.RIGHT};
        int[] cursors = {0, 3, 0, 1, 2, 1, 2, 3};
        for (int i = 0; i < keys.length; i++) {
            map.handleKey(canvas.getKeyCode(keys[i]));
            assertEquals("after key " + i, cursors[i], map.cursor);
        }
    }

    // An unexplored cell is refused with a popup, a command ending in " ?" is not sent, another map command is
    @Test
    public void runCommandsBranches() throws Exception {
        TestGame server = new TestGame(null, 0);
        MapScreen map = open(server);
        map.cursor = 2;
        Vector commands = new Vector();
        commands.addElement("map move");
        commands.addElement("map look ?");
        commands.addElement("map look");
        assertEquals(0, map.runCommands(commands));
        assertEquals(0, commands.size());
        assertEquals("~map look blue 562", server.next());
        TestGame.waitFor(() -> GameCanvas.ui.layers.lastElement() instanceof Panel);
        TestGame.canvas.keyPressed(Canvas.KEY_NUM5);
        assertSame(map, GameCanvas.ui.layers.lastElement());
        assertTrue(server.lines.isEmpty());
    }
}
