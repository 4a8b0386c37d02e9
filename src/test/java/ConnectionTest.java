import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ConnectionTest {
    // An answer not finished in time: <jump>timeout by default; in CLIENTUA mode noinput, or timeout after a line
    @Test
    public void timeoutInEachMode() throws Exception {
        assertEquals(Arrays.asList("<jump>timeout"), timedOut(null, ""));
        assertEquals(Arrays.asList("noinput"), timedOut("CLIENTUA", ""));
        assertEquals(Arrays.asList("half", "timeout"), timedOut("CLIENTUA", "half\n"));
        assertEquals(Arrays.asList("whole"), timedOut("CLIENTUA", "whole\n\n"));
    }

    private static Vector timedOut(String mode, String answer) throws Exception {
        TestGame server = new TestGame(mode, 300);
        GameCanvas.sendCommand("look");
        assertEquals("look", server.next());
        server.send(answer);
        Thread.sleep(1000);
        return GameCanvas.log;
    }

    // With no server at the start, the log says so
    @Test
    public void noServer() throws Exception {
        TestGame.start();
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        new Connection("localhost:" + closed.getLocalPort(), null).run();
        TestGame.waitFor(() -> GameCanvas.log.contains("无法连接服务器 localhost:" + closed.getLocalPort()));
    }
}
