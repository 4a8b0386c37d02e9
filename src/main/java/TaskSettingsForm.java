import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

// Form for configuring task parameters
public class TaskSettingsForm implements CommandListener, ItemStateListener {
    private Display display;
    private Displayable previousScreen;
    private TextField intervalField;
    private TextField initField;
    private TextField packField;
    private Form form;
    private ChoiceGroup taskChoice;
    private Command okCommand = new Command("确定", Command.OK, 1);
    final String[] taskNames = {"飞机任务", "铁人竞赛", "飞图", "副装脱换", "威望刷塔", "原地喊话", "快速封魔", "明怪", "威望物品", "坐骑升级"};

    public TaskSettingsForm(Display display) {
        this.form = new Form("someone制作");
        this.display = display;
        this.previousScreen = display.getCurrent();
        this.taskChoice = new ChoiceGroup("封包任务", Choice.POPUP, taskNames, null);
        this.intervalField = new TextField("间隔", Settings.getInstance().getInterval(), 50, TextField.ANY);
        this.initField = new TextField("初始", Settings.getInstance().getInitScript(), 500, TextField.ANY);
        this.packField = new TextField("封包", Settings.getInstance().getPacketScript(), 5000, TextField.ANY);
        this.form.append("someone改本");
        this.form.append(this.taskChoice);
        this.form.append(this.intervalField);
        this.form.append(this.initField);
        this.form.append(this.packField);
        this.form.addCommand(this.okCommand);
        this.form.setItemStateListener(this);
        this.form.setCommandListener(this);
        display.setCurrent(this.form);
    }

    // Handle OK button
    public void commandAction(Command command, Displayable screen) {
        if (command == this.okCommand) {
            Settings.getInstance().setInterval(this.intervalField.getString());
            Settings.getInstance().setInitScript(this.initField.getString());
            Settings.getInstance().setPacketScript(this.packField.getString());
            this.display.setCurrent(this.previousScreen);
            TaskRunner.start();
        }
    }

    // Handle task selection changes
    public void itemStateChanged(Item item) {
        if (item == this.taskChoice) {
            switch (this.taskChoice.getSelectedIndex()) {
                case 0:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("kill|");
                    this.packField.setString("kill|");
                    break;
                case 1:
                    this.initField.setString("map move blue 500|npc 1003 2|y");
                    Settings.getInstance().setInitScript("map move blue 500|npc 1003 2|y");
                    Settings.getInstance().setPacketScript("t l 8001 t l 8011 t l 8057|t l 8045 t l 8057 t l 8042|t l 8002 |t l 8042 t l 8003 t l 8003|t l 8013 t l 8003 t l 8058|t l 8042 t l 8003 t l 8033|t l 8013 t l 8003 t l 8042|t l 8002 t l 8012 t l 8002|t l 8002 t l 8042 t l 8003|t l 8033 t l 8013 t l 8003|t l 8059 t l 8042 t l 8001|t l 8042 |npc 1000 0 1");
                    this.packField.setString("t l 8001 t l 8011 t l 8057|t l 8045 t l 8057 t l 8042|t l 8002 |t l 8042 t l 8003 t l 8003|t l 8013 t l 8003 t l 8058|t l 8042 t l 8003 t l 8033|t l 8013 t l 8003 t l 8042|t l 8002 t l 8012 t l 8002|t l 8002 t l 8042 t l 8003|t l 8033 t l 8013 t l 8003|t l 8059 t l 8042 t l 8001|t l 8042 |npc 1000 0 1");
                    break;
                case 2:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("map move hjjd 308||||map move hjjd 555||||map move blue 401||||map move blue 500");
                    this.packField.setString("map move hjjd 308||||map move hjjd 555||||map move blue 401||||map move blue 500");
                    break;
                case 3:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("7 11使用月魔助手开始卸装|petcmd 7|3 suit|luopan take_off|1|petcmd 7|3 suit|wuqi take_off|1|petcmd 7|3 suit|yifu take_off|1|petcmd 7|3 suit|shoutao take_off|1|petcmd 7|3 suit|xuezi take_off|1|petcmd 7|3 suit|hujian take_off||||||||||||||||||7 11使用月魔助手开始穿衣|petcmd 7|3 suit|luopan change|1|petcmd 7|3 suit|wuqi change|1|petcmd 7|3 suit|yifu change|1|petcm 7|3 suit|shoutao change|1|petcmd 7|3 suit|xuezi change|1|petcmd 7|3 suit|hujian change|1|||||||||||||7 11换装完成||||||||");
                    this.packField.setString("7 11使用月魔助手开始卸装|petcmd 7|3 suit|luopan take_off|1|petcmd 7|3 suit|wuqi take_off|1|petcmd 7|3 suit|yifu take_off|1|petcmd 7|3 suit|shoutao take_off|1|petcmd 7|3 suit|xuezi take_off|1|petcmd 7|3 suit|hujian take_off||||||||||||||||||7 11使用月魔助手开始穿衣|petcmd 7|3 suit|luopan change|1|petcmd 7|3 suit|wuqi change|1|petcmd 7|3 suit|yifu change|1|petcm 7|3 suit|shoutao change|1|petcmd 7|3 suit|xuezi change|1|petcmd 7|3 suit|hujian change|1|||||||||||||7 11换装完成||||||||");
                    break;
                case 4:
                    this.initField.setString("M5 s|1 3");
                    Settings.getInstance().setInitScript("M5 s|1 3");
                    Settings.getInstance().setPacketScript("|f9||f9");
                    this.packField.setString("|f9||f9");
                    break;
                case 5:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("|||||||||||||||||7 11使用月魔助手挂机中...");
                    this.packField.setString("|||||||||||||||||7 11使用月魔助手挂机中...");
                    break;
                case 6:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("map move hjjd 805\nkill npc|map move hjjd 677\nkill npc|map move hjjd 306\nkill npc|map move blue 621\nkill npc|map move blue 562\nkill npc|map move blue 601\nkill npc");
                    this.packField.setString("map move hjjd 805\nkill npc|map move hjjd 677\nkill npc|map move hjjd 306\nkill npc|map move blue 621\nkill npc|map move blue 562\nkill npc|map move blue 601\nkill npc");
                    break;
                case 7:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("npc 1000 h");
                    this.packField.setString("npc 1000 h");
                    break;
                case 8:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("arena $m|$-exc|$-wp|$-4|$y");
                    this.packField.setString("arena $m|$-exc|$-wp|$-4|$y");
                    break;
                case 9:
                    this.initField.setString("");
                    Settings.getInstance().setInitScript("");
                    Settings.getInstance().setPacketScript("m5 m|1 1|yes|");
                    this.packField.setString("m5 m|1 1|yes|");
                    break;
            }
        }
    }
}
