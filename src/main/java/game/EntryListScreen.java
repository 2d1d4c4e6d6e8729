/*
 * Keeps a saved list of name and password entries. execute reads the saved text, splits it into
 * entries and shows them in a selectable list, or shows a form if there are none. commandAction
 * handles choosing an entry, which fills the player session and switches to the main screen. It
 * also handles deleting, editing and creating entries through one shared two-field form. Entries
 * live as name-separator-value strings in a static Vector, and saveEntries writes the whole Vector
 * back after each change. The static initializer fills labels and entries, and the constructor and
 * every handler depend on both.
 */
package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class EntryListScreen implements Action, CommandListener {
    /**
     * Each element is a String of the form name + separators[1] + value. The Vector is shared by
     * all instances and by addEntry.
     */
    private static Vector entries;
    /**
     * Index into entries of the highlighted row. It survives between execute calls, so the list
     * can reopen on the same row.
     */
    private static int selectedIndex;
    /**
     * True when editForm is changing the entry at selectedIndex, false when it is creating a new
     * one. It decides how saveCommand is handled.
     */
    private static boolean editMode;
    
    private List entryList;
    private Form editForm;
    private TextField nameField;
    private TextField valueField;
    private Command saveCommand;
    private Command selectCommand;
    private Command backCommand;
    private Command deleteCommand;
    private Command editCommand;
    private Command newCommand;
    private Command refreshCommand;
    /**
     * Decoded UI strings, read by fixed position (19 slots). They must be set by initStatics
     * before the constructor reads them; after clears() the constructor throws
     * NullPointerException.
     */
    private static String[] labels;   
    
    public EntryListScreen() 
    {
        nameField = new TextField(Messages.USER_NAME, null, 20, TextField.ANY);
        valueField = new TextField(Messages.PASSWORD, null, 20, TextField.PASSWORD);
        
        saveCommand = new Command(labels[3], Command.OK, 1);
        selectCommand = new Command(labels[10], Command.OK, 1);
        backCommand = new Command(labels[2], Command.BACK, 2);
        deleteCommand = new Command(labels[12], Command.SCREEN, 2);
        editCommand = new Command(labels[5], Command.SCREEN, 2);
        newCommand = new Command(labels[18], Command.SCREEN, 2);
        refreshCommand = new Command(labels[16], Command.CANCEL, 2);
        
        // One form serves both Edit and New. The command that opens it resets its title and field
        // contents.
        editForm = new Form("");
        editForm.append(nameField);
        editForm.append(valueField);        
        editForm.addCommand(saveCommand);
        editForm.addCommand(refreshCommand);
        editForm.setCommandListener(this);          
    }
        
    // Shows a screen on the midlet's display
    private static void showScreen(Displayable d)
    { Display.getDisplay(GameMidlet.midlet).setCurrent(d); }

    public final void execute() 
    {
        // Rebuilds entries from storage on every call, so the in-memory list always matches what
        // was last saved. If no saved text exists, the list stays empty.
        entries.removeAllElements();
        String data;
        
        if ((data = GameUtil.loadText(StringPool.suffixNames[0])) != null ) {
            // The stored text holds entries joined by separators[0], in the form saveEntries
            // writes.
            String[] strs = StringPool.split(data, StringPool.separators[0]);
            
            for (int i = 0; i < strs.length; i++) {
                entries.addElement(strs[i]);
            }
        }       
        
        if (entries.size() > 0) {
            // A fresh List is built each time, so the check d == entryList in commandAction
            // matches only the list now shown.
            entryList = new List(labels[7], Choice.IMPLICIT);
            String[] strs;
            String str;
            
            for (int i = 0; i < entries.size(); i++) {
                str = (String)entries.elementAt(i);
                strs = StringPool.split(str, StringPool.separators[1]);
                entryList.append(strs[0], null);  
                
                // Preselects the row whose name equals the session's current name. If no row
                // matches, the previous selectedIndex is reused.
                if (strs[0].equals(PlayerSession.getInstance().nameField.text)) {
                    selectedIndex = i;
                }
            }
            entryList.addCommand(selectCommand);
            entryList.addCommand(backCommand);
            entryList.addCommand(editCommand);
            entryList.addCommand(deleteCommand);
            entryList.addCommand(newCommand);
            entryList.setSelectedIndex(selectedIndex, true);
            entryList.setCommandListener(this);
            showScreen(entryList);
        } else {
            // With no entries, a form with only Back and New is shown. Its commands fall through
            // to the general handling at the end of commandAction.
            Form form = new Form(labels[11]);
            form.append(labels[0]);
            form.addCommand(backCommand);
            form.addCommand(newCommand);
            form.setCommandListener(this);
            showScreen(form);
        }
    }
    
    public final void commandAction(Command c, Displayable d) {
        String[] strs;
        String str;
        int i;
       
        // Commands are routed by the screen that sent them. Anything the first two blocks do not
        // handle reaches the New/Back handling at the end.
        if (d == entryList) {
            selectedIndex = entryList.getSelectedIndex();
            
            if (c == selectCommand || c == List.SELECT_COMMAND) {
                // A running auto player is stopped and ConstTable reset before the session's name
                // and password are replaced.
                if (AutoPlayer.running) {
                    AutoPlayer.getInstance().setRunning(false);
                }  
                ConstTable.reset();
                str = (String)entries.elementAt(selectedIndex);
                
                // Assumes each entry contains separators[1]: the text before it is the name, the
                // text after it the value.
                strs = StringPool.split(str, StringPool.separators[1]);              
                PlayerSession.getInstance().nameField.setText(strs[0]);
                PlayerSession.getInstance().passwordField.setText(strs[1]);
                PlayerSession.getInstance().enterFullScreen();
                showScreen(Game.mainScreen);
                return;
            } else if (c == deleteCommand) {
                // Removes the entry at selectedIndex, saves the shorter list, moves the selection
                // back to the first row and redisplays through execute.
                if (entries.size() > 0) {
                    for (i = 0; i < entries.size(); i++) {
                        if (i == selectedIndex) {
                            entries.removeElementAt(i);
                        }
                    }
                }
                saveEntries();
                selectedIndex = 0;
                execute();
                return;
            } else if (c == editCommand) {
                // Prefills the shared form with the selected entry, so Save overwrites that index
                // instead of appending.
                editMode = true;
                str = (String)entries.elementAt(selectedIndex);
                strs = StringPool.split(str, StringPool.separators[1]);
                editForm.setTitle(labels[4]);
                nameField.setString(strs[0]);
                valueField.setString(strs[1]);            
                showScreen(editForm);
                return;
            }     
        }
        
        if (d == editForm) {
            if (c == saveCommand) {
                str = nameField.getString().trim();               
                String val = valueField.getString().trim();
                
                // Both fields must be non-empty after trimming; otherwise a warning alert is shown
                // and nothing is saved.
                if (!str.equals("") && !val.equals("")) {
                    if (entries.size() > 0) {
                        for (i = 0; i < entries.size(); i++) {
                            String s = (String)entries.elementAt(i);
                            strs = StringPool.split(s, StringPool.separators[1]);
                            // In edit mode the loop only replaces the entry at selectedIndex. In
                            // new mode it rejects a name that is already stored, comparing in
                            // lower case: typing "Bob" when "bob" exists shows the warning alert.
                            if (editMode) {
                                if (selectedIndex == i) {
                                    // Names are stored in lower case, which is the form the
                                    // duplicate check compares against.
                                    entries.setElementAt(str.toLowerCase() + StringPool.separators[1] + val, i);
                                }
                            } else if (str.toLowerCase().equals(strs[0])) {
                                showScreen(new Alert(labels[9], labels[1], null, AlertType.WARNING));
                                return;
                            }
                        }

                        if (!editMode) {
                            entries.addElement(str.toLowerCase() + StringPool.separators[1] + val);
                        }             
                    } else {
                        entries.addElement(str.toLowerCase() + StringPool.separators[1] + val);
                    }
                    
                    // Saves first, then execute reloads from storage, so the list shown is exactly
                    // what was written.
                    saveEntries();
                    execute();
                } else {
                    showScreen(new Alert(labels[8], labels[14], null, AlertType.WARNING));
                }
                return;
            } else if (c == refreshCommand) {
                execute();
                return;
            }
        }
        
        // Reached from any screen. New clears the form and opens it in create mode; any other
        // command not handled above, such as Back, returns to the main screen.
        if (c == newCommand) {
            editMode = false;
            editForm.setTitle(labels[17]);
            nameField.setString("");
            valueField.setString("");
            showScreen(editForm);
        } else {
            showScreen(Game.mainScreen);
        }
    }
    
    private static void saveEntries()
    {
        // Joins entries with separators[0] and no trailing separator: entries a, b, c become
        // a+sep+b+sep+c. An empty list is saved as an empty string.
        String all = "";
        if (entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                all += (String)entries.elementAt(i);
                if (i < entries.size() - 1) {
                    all += StringPool.separators[0];
                }
            }
        }
        GameUtil.saveText(StringPool.suffixNames[0], all);
    }
    
    /**
     * Adds an entry from outside the list screens and reports the outcome through Game.showStatus
     * instead of alerts.
     */
    static void addEntry(String name, String value)
    {        
        if (name.equals("") || value.equals("")) {
            Game.showStatus(labels[13]);
            return;
        }
        int i;

        if (entries.size() > 0) {
            for (i = 0; i < entries.size(); i++) {
                String[] strs = StringPool.split((String)entries.elementAt(i), StringPool.separators[1]);
                
                // A name already stored (compared against the lower-cased argument) is rejected
                // with a status message, and nothing is saved.
                if (name.toLowerCase().equals(strs[0])) {
                    Game.showStatus(labels[6]);
                    return;
                }
            }
        } 
                
        String list = name + StringPool.separators[1] + value;
        entries.addElement(list);         
        saveEntries();
        // The success message appears only while the main screen is the current display.
        if (GameMidlet.display.getCurrent() == Game.mainScreen) {
            Game.showStatus(labels[15]);
        }
    }
    
    // Label decoding helpers
    private static char[] decodeChars(String str)
    {
        // A one-character string has that character XORed with an extra mask before the main
        // decode; longer strings pass through unchanged.
        char[] ch = str.toCharArray();
        int k = ch.length;   
        if (k == 1) ch[0] ^= 0x5A;
        return ch;
    }  
        
    private static String xorDecode(char[] data)
    {
        // Decodes in place with a seven-value XOR key chosen by i % 7. The passed array itself is
        // changed before it is wrapped in a new String.
        int k = data.length;
        char[] data0 = data;
        for (int i = 0; k > i; i++) {
            data0[i] = (char)(data0[i] ^ 
                (i % 7 == 0 ? 23 : 
                    (i % 7 == 1 ? 5 : 
                        (i % 7 == 2 ? 33 : 
                            (i % 7 == 3 ? 14 : 
                                (i % 7 == 4 ? 94 : 
                                    (i % 7 == 5 ? 112 : 90)
                                )
                            )  
                        )
                    )
                 )
               ); 
        }
        return new String(data0);
    }

    public static void initStatics() 
    {
        // Each packed string is read as chunks. A chunk of position characters is decoded, and the
        // char right after it gives the next chunk's length. For example, with a first length of
        // 15, the chunk covers indices 0 to 14, index 15 holds the next length, and the next chunk
        // starts at 16.
        String[] data = Static.blank(19);
        int dataCount = 0;
        String masked = "";
        
        int k = masked.length();
        int position = 15;
        int len = -1;
        // labels come from two packed strings; the saved entries are loaded after the second one
        boolean secondPart = false;
        
        for (;;) {
            len++;
            String sub = Static.chunk(masked, len, position);
            data[dataCount++] = xorDecode(decodeChars(sub));
            len += position;
            if (len < k) {
                position = masked.charAt(len);
                continue;
            }
            // Labels are published and the saved entries loaded only after the second packed
            // string is used up. Entries are loaded the same way execute loads them.
            if (secondPart) {
                labels = data;
                entries = new Vector();
                String loaded;
                if ((loaded = GameUtil.loadText(StringPool.suffixNames[0])) != null) {
                    String[] loadedParts = StringPool.split(loaded, StringPool.separators[0]);  
                    for (int i = 0; i < loadedParts.length; i++) {
                        entries.addElement(loadedParts[i]);
                    }
                }  
                return;
            }
            secondPart = true;
            // Moves on to the second packed string and restarts the chunk walk, with a first
            // length of 14.
            k = (masked = "").length();
            position = 14; 
            len = -1;
        }
    } 
        
    public static void clears()
    {        
        // Releases all static state. New instances and addEntry then fail with
        // NullPointerException until initStatics runs again.
        entries = null;
        selectedIndex = 0;
        editMode = false;
        labels = null;
    }
    
    static {
        // Runs initStatics when the class loads, so labels and entries exist before any instance
        // or static method uses them.
        Static.regClass(123);
        initStatics();
    }
}
