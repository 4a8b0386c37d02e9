// Stand-in for the game's server, which is not rebuilt here: one region, "blue", of a few rooms, and where the
// player is. It prints each command it gets and answers map commands in the client's protocol (UTF-8 lines, an
// empty line ending each answer). Run: java stubs/GameServer.java [port]   (default 5000)
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

public class GameServer {
    // id, x, y, type (5: unexplored), flags (1: icon)
    static final int[][] ROOMS = {{401, 2, 0, 0, 0}, {500, 2, 1, 1, 1}, {562, 1, 2, 2, 0}, {601, 3, 2, 3, 0}, {621, 3, 3, 5, 0}};
    static final String[] NAMES = {"蓝色港口", "比武广场", "北方森林", "东方山洞", "迷雾沼泽"};
    static final int[][] LINKS = {{0, 1}, {1, 2}, {1, 3}, {3, 4}};
    static int player = 401;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("game server stand-in listening on port " + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println("got: " + line);
                out.write((answer(line.startsWith("~") ? line.substring(1) : line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("connection closed: " + e);
        }
    }

    // The answer's lines, each ending in a newline
    static synchronized String answer(String command) {
        if (command.equals("map")) {
            return map() + "\n";
        }
        if (command.startsWith("map move blue ")) {
            String id = command.substring(14);
            for (int i = 0; i < ROOMS.length; i++) {
                if (String.valueOf(ROOMS[i][0]).equals(id)) {
                    player = ROOMS[i][0];
                    return "你来到了" + NAMES[i] + "\n" + map() + "\n";
                }
            }
            return "没有这个地方: " + id + "\n";
        }
        return "不认识的命令: " + command + "\n";
    }

    // "<map>NAME CURRENT TARGET HEX" from the rooms
    static String map() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0);
        bytes.write(0);
        bytes.write(ROOMS.length);
        bytes.write(LINKS.length);
        bytes.writeBytes("蓝色区域".getBytes(StandardCharsets.UTF_8));
        bytes.write(0);
        for (int i = 0; i < ROOMS.length; i++) {
            int[] room = ROOMS[i];
            bytes.write(room[1] | room[2] << 4);
            bytes.write(room[3] | room[4] << 4);
            bytes.write(room[0] & 255);
            bytes.write(room[0] >> 8);
            bytes.writeBytes(NAMES[i].getBytes(StandardCharsets.UTF_8));
            bytes.write(0);
        }
        for (int[] link : LINKS) {
            bytes.write(ROOMS[link[0]][1] | ROOMS[link[0]][2] << 4);
            bytes.write(ROOMS[link[1]][1] | ROOMS[link[1]][2] << 4);
        }
        return "<map>blue " + player + " 65535 " + HexFormat.of().formatHex(bytes.toByteArray());
    }
}
