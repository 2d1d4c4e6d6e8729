package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class AccountManager implements Action, CommandListener {
  private Command     saveCommand       = new Command(strings[3], Command.OK, 1);
  private Command     connectCommand    = new Command(strings[10], Command.OK, 1);
  private Command     backCommand       = new Command(strings[2], Command.BACK, 2);
  private Command     deleteCommand     = new Command(strings[12], Command.SCREEN, 2);
  private Command     editCommand       = new Command(strings[5], Command.SCREEN, 2);
  private Command     newCommand        = new Command(strings[18], Command.SCREEN, 2);
  private Command     cancelCommand     = new Command(strings[16], Command.CANCEL, 2);
  private List        accountList;
  private Form        editForm          = new Form("");
  private TextField   nameField         = new TextField(Strings.usernameLabel, null, 20, TextField.ANY);
  private TextField   valueField        = new TextField(Strings.passwordLabel, null, 20, TextField.PASSWORD);
  private static Vector entries;
  private static int    selectedIndex;
  private static boolean editing;
  private static  String[] strings;

  public AccountManager() {
    this.editForm.append(this.nameField);
    this.editForm.append(this.valueField);
    this.editForm.addCommand(this.saveCommand);
    this.editForm.addCommand(this.cancelCommand);
    this.editForm.setCommandListener(this);
  }

  private static void show(Displayable displayable) {
    Display.getDisplay(GameMidlet.instance).setCurrent(displayable);
  }

  public final void execute() {
    entries.removeAllElements();
    String stored;
    if ((stored = GameUtils.loadString(StringDecoder.groupM[0])) != null) {
      String[] items = StringDecoder.split(stored, StringDecoder.groupK[0]);

      for (int i = 0; i < items.length; ++i) {
        entries.addElement(items[i]);
      }
    }

    if (entries.size() > 0) {
      this.accountList = new List(strings[7], List.IMPLICIT);

      for (int i = 0; i < entries.size(); ++i) {
        String[] parts = StringDecoder.split((String) entries.elementAt(i), StringDecoder.groupK[1]);
        this.accountList.append(parts[0], null);
        if (parts[0].equals(LoginScreen.getInstance().nameField.text)) {
          selectedIndex = i;
        }
      }

      this.accountList.addCommand(this.connectCommand);
      this.accountList.addCommand(this.backCommand);
      this.accountList.addCommand(this.editCommand);
      this.accountList.addCommand(this.deleteCommand);
      this.accountList.addCommand(this.newCommand);
      this.accountList.setSelectedIndex(selectedIndex, true);
      this.accountList.setCommandListener(this);
      show(this.accountList);
    } else {
      Form form = new Form(strings[11]);
      form.append(strings[0]);
      form.addCommand(this.backCommand);
      form.addCommand(this.newCommand);
      form.setCommandListener(this);
      show(form);
    }

  }

  public final void commandAction(Command command, Displayable displayable) {
    String[] parts;
    if (displayable == this.accountList) {
      selectedIndex = this.accountList.getSelectedIndex();
      if (command == this.connectCommand || command == List.SELECT_COMMAND) {
        if (AutoPlayer.running) {
          AutoPlayer.getInstance().setRunning(false);
        }

        GameEngine.logout();
        parts = StringDecoder.split((String) entries.elementAt(selectedIndex), StringDecoder.groupK[1]);
        LoginScreen.getInstance().nameField.setText(parts[0]);
        LoginScreen.getInstance().passwordField.setText(parts[1]);
        LoginScreen.getInstance().enter();
        show(Game.canvas);
        return;
      }

      if (command == this.deleteCommand) {
        if (entries.size() > 0) {
          for (int i = 0; i < entries.size(); ++i) {
            if (i == selectedIndex) {
              entries.removeElementAt(i);
            }
          }
        }

        save();
        selectedIndex = 0;
        this.execute();
        return;
      }

      if (command == this.editCommand) {
        editing = true;
        this.editForm.setTitle(strings[4]);
        parts = StringDecoder.split((String) entries.elementAt(selectedIndex), StringDecoder.groupK[1]);
        this.nameField.setString(parts[0]);
        this.valueField.setString(parts[1]);
        show(this.editForm);
        return;
      }
    }

    if (displayable == this.editForm) {
      if (command == this.saveCommand) {
        String name = this.nameField.getString().trim();
        String value = this.valueField.getString().trim();
        if (name.equals("") || value.equals("")) {
          show(new Alert(strings[8], strings[14], null, AlertType.WARNING));
          return;
        }

        if (entries.size() > 0) {
          for (int i = 0; i < entries.size(); ++i) {
            parts = StringDecoder.split((String) entries.elementAt(i), StringDecoder.groupK[1]);
            if (editing) {
              if (selectedIndex == i) {
                entries.setElementAt(name.toLowerCase() + StringDecoder.groupK[1] + value, i);
              }
            } else if (name.toLowerCase().equals(parts[0])) {
              show(new Alert(strings[9], strings[1], null, AlertType.WARNING));
              return;
            }
          }

          if (!editing) {
            entries.addElement(name.toLowerCase() + StringDecoder.groupK[1] + value);
          }
        } else {
          entries.addElement(name.toLowerCase() + StringDecoder.groupK[1] + value);
        }

        save();
        this.execute();
        return;
      }

      if (command == this.cancelCommand) {
        this.execute();
        return;
      }
    }

    if (command == this.newCommand) {
      editing = false;
      this.editForm.setTitle(strings[17]);
      this.nameField.setString("");
      this.valueField.setString("");
      show(this.editForm);
    } else {
      show(Game.canvas);
    }
  }

  private static void save() {
    String joined = "";
    if (entries.size() > 0) {
      for (int i = 0; i < entries.size(); ++i) {
        joined = joined + entries.elementAt(i);
        if (i < entries.size() - 1) {
          joined = joined + StringDecoder.groupK[0];
        }
      }
    }

    GameUtils.saveString(StringDecoder.groupM[0], joined);
  }

  static void addEntry(String name, String value) {
    if (name.equals("") || value.equals("")) {
      Game.showMessage(strings[13]);
    } else {
      if (entries.size() > 0) {
        for (int i = 0; i < entries.size(); ++i) {
          String[] parts = StringDecoder.split((String) entries.elementAt(i), StringDecoder.groupK[1]);
          if (name.toLowerCase().equals(parts[0])) {
            Game.showMessage(strings[6]);
            return;
          }
        }
      }

      String entry = name + StringDecoder.groupK[1] + value;
      entries.addElement(entry);
      save();
      if (GameMidlet.display.getCurrent() == Game.canvas) {
        Game.showMessage(strings[15]);
      }

    }
  }

  
  static {
    Static.regClass(123);
    initStatics();
  }

  
  public static void initStatics() {
    String[] decoded = Static.blank(19);
    int count = 0;
    String packed = "";
    int length = "".length();
    char chunkLength = '\u000f';
    int pos = -1;
    // The packed data holds length-prefixed chunks in two segments.
    outer:
    while (true) {
      pos++;
      String chunk = Static.chunk(packed, pos, chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(toChars(chunk));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = packed.charAt(pos);
              break;
            }
            strings = decoded;
            entries = new Vector();
            String stored = GameUtils.loadString(StringDecoder.groupM[0]);
            if (stored != null) {
              String[] items = StringDecoder.split(stored, StringDecoder.groupK[0]);

              for (int i = 0; i < items.length; ++i) {
                entries.addElement(items[i]);
              }
            }
            return;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            length = "".length();
            chunkLength = '\u000e';
            pos = -1;
            break;
        }
        pos++;
        chunk = Static.chunk(packed, pos, chunkLength);
        stage = 0;
      }
    }
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x5a;
    }
    return chars;
  }

  // XOR-decodes an embedded string.
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 23;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 33;
          break;
        case 3:
          mask = 14;
          break;
        case 4:
          mask = 94;
          break;
        case 5:
          mask = 112;
          break;
        default:
          mask = 90;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars);
  }
  
  public static void clears() {
    entries = null;
    selectedIndex = 0;
    editing = false;
    strings = null;
  }
}
