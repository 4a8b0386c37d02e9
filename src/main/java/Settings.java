// The packet task's values, kept while the game runs
public final class Settings {
    /**
     * Created on the first getInstance call; the values live only in this static, in memory.
     */
    private static Settings instance;
    /**
     * Milliseconds between script steps, kept as text; TaskRunner trims it and parses it when a
     * task starts.
     */
    private String interval = "1000";
    private String initScript = "";
    /**
     * Steps split by '|' and lines split by newline, sent over and over after the init script.
     */
    private String packetScript = "";

    // The one instance
    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public final String getInterval() {
        return this.interval;
    }

    public final void setInterval(String interval) {
        this.interval = interval;
    }

    public final String getInitScript() {
        return this.initScript;
    }

    public final void setInitScript(String initScript) {
        this.initScript = initScript;
    }

    public final String getPacketScript() {
        return this.packetScript;
    }

    public final void setPacketScript(String packetScript) {
        this.packetScript = packetScript;
    }
}
