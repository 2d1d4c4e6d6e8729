/*
 * Shows a splash image while the game starts. On frame 52 of its update loop it restores a saved
 * player session from a record store. On each frame past 51 it reads a configuration text whose
 * keyed values fill GameMenu, Recovery and the status and notice lines. The static initializer
 * builds the string table and loads the splash before any instance exists, and getInstance hands
 * out one shared instance. When Screen.state is nonzero, updateLogic hands control to ConstTable
 * instead of waiting on the splash, and clears drops all static state.
 */
package game;

import game.DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadScreen extends HudScreen {
    /**
     * Frames since the screen was entered. It is set to 20 when the string table is built and
     * reset to 0 by enterFullScreen and clears; updateLogic keys its one-time work on exact values
     * of it.
     */
    private static int frameCount;
    /**
     * Drawn centered by paint. It is set to null once control passes to another screen, and may be
     * null if loading failed.
     */
    private static Image splashImage;
    public static LoadScreen instance;
    /**
     * Set by Game.readConfig in updateLogic; findValue reads every keyed value out of it and
     * returns an empty result while it is null.
     */
    private static String configText;
    static {
        // Registers under id 86 and builds the string table here, so strings exists before
        // getInstance or any instance method runs.
        Static.regClass(86);
        initStrings();
    }
    /**
     * Table of 28 entries filled by initStrings; entry 21 is the splash file name under the image
     * path, and entry 22 names the saved-session record.
     */
    private static String[] strings;
    // decodes the string table, then loads the splash image
    public static void initStrings()
    {
    // Each pass takes a chunk of the source text, XORs every char with a key picked by its
    // position modulo 7, and stores it in the next slot of x; a chunk of length 1 is XORed once
    // more first.
    String[] x = Static.blank(28);
    int n = 0;
    char[] c = null;
    String s = "";
    int length = "".length();
    // Only the first chunk length is fixed; every later length is read from the text itself.
    int chunkLength = 11;
    int pos = -1;
    for(;;)
    {
        pos++;
        c = Static.chunk(s, pos, chunkLength).toCharArray();
        if(c.length == 1)
            c[0] ^= 124;
        for(int i = 0; i < c.length; i++)
        {
            switch(i % 7)
            {
            case 0:
                c[i] = (char)(c[i] ^ 118);
                break;

            case 1:
                c[i] = (char)(c[i] ^ 86);
                break;

            case 2:
                c[i] = (char)(c[i] ^ 109);
                break;

            case 3:
                c[i] = (char)(c[i] ^ 21);
                break;

            case 4:
                c[i] = (char)(c[i] ^ 1);
                break;

            case 5:
                c[i] = (char)(c[i] ^ 20);
                break;

            default:
                c[i] = (char)(c[i] ^ 124);
                break;
            }
        }
    
        x[n++] = new String(c);
        // Moves past the chunk. If text remains, the char at pos holds the next chunk's length,
        // and the pos++ at the top of the loop steps over it.
        pos += chunkLength;
        if(pos < length)
        {
            chunkLength = s.charAt(pos);
        } else
        {
        // With the first source used up, the same steps run on a second source, starting with a
        // chunk length of 8 and filling x from slot n onward.
        s = "";
        length = "".length();
        chunkLength = 8;
        pos = -1;
        for(;;)
        {
            pos++;
            c = Static.chunk(s, pos, chunkLength).toCharArray();
            if(c.length == 1)
                c[0] ^= 124;
            for(int i = 0; i < c.length; i++)
            {
                switch(i % 7)
                {
                case 0:
                    c[i] = (char)(c[i] ^ 118);
                    break;

                case 1:
                    c[i] = (char)(c[i] ^ 86);
                    break;

                case 2:
                    c[i] = (char)(c[i] ^ 109);
                    break;

                case 3:
                    c[i] = (char)(c[i] ^ 21);
                    break;

                case 4:
                    c[i] = (char)(c[i] ^ 1);
                    break;

                case 5:
                    c[i] = (char)(c[i] ^ 20);
                    break;

                default:
                    c[i] = (char)(c[i] ^ 124);
                    break;
                }
            }
        
            x[n++] = new String(c);
            pos += chunkLength;
            if(pos < length)
            {
                chunkLength = s.charAt(pos);
            } else
            {
            // The table is published only once both sources are decoded, and frameCount starts at
            // 20. A failed image load is printed and leaves splashImage null, which paint checks
            // for.
            strings = x;
            frameCount = 20;
                try
                {
                    splashImage = Image.createImage(new StringBuffer(Messages.getImagePath()).append(strings[21]).toString());
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }
        }
    }
    }
    /**
     * Creates the shared screen lazily; clears sets instance back to null so the next call builds
     * a fresh one.
     */
    public static LoadScreen getInstance()
    {
        if(instance == null) {
            instance = new LoadScreen();
        }
        return instance;
    }

    public final void enterFullScreen()
    {
        // Restarting frameCount at 0 makes updateLogic's frame-52 work run again. Outside state 0
        // the HUD logo replaces the splash.
        Screen.needsRedraw = false;
        frameCount = 0;
        if(Screen.state != 0)
            splashImage = HudScreen.logoImage;
        super.enterFullScreen();
    }

    /**
     * Number keys 2 and 3 skip the wait and start the game with ProfileScreen option 4 set to 0 or
     * 1.
     */
    public final void handleAction(int keyCode, int arg)
    {
        switch(keyCode) {
	        case Canvas.KEY_NUM2:
	            startLevel(0);
	            break;
	
	        case Canvas.KEY_NUM3:
	            startLevel(1);
	            break;
        }
    }

    /**
     * Runs once per frame. Past frame 51, state 2 hands over to ConstTable, while state 0 does the
     * session restore once at frame 52. The config pass below runs on every frame past 51. A
     * nonzero state at frame 0 hands over at once.
     */
    public final void updateLogic()
    {
        if(frameCount > 51) {
	        if(Screen.state != 0) {
	            if(Screen.state == 2)
	            {
	                // Leaves for ConstTable, drops the splash, and returns the shared state and UI
	                // to their start.
	                ConstTable.getInstance().enterFullScreen();
	                splashImage = null;
	                Screen.state = 0;
	                Game.ui.reset();
	            }
	        }
	        else
	        if(frameCount == 52)
	        {
	            PlayerSession session = PlayerSession.getInstance();
	            DataInputStream in;
	            // A session is restored only if the record named by entry 22 opens. Fields come in
	            // a fixed order: a key, screen state, account name, session id, token, then name
	            // and password only in register mode, then retry count and two flags.
	            if((in = SpriteRegistry.openRecord(strings[22])) != null) {
	                String key = "";
	                try	{
	                    key = in.readUTF();
	                    session.screenState = in.readByte();
	                    session.accountName = in.readUTF();
	                    session.sessionId = in.readUTF();
	                    session.authToken = in.readUTF();
	                    if(session.registerMode) {
	                        session.nameField.setText(in.readUTF());
	                        session.passwordField.setText(in.readUTF());
	                    }
	                    PlayerSession.retryCount = in.readInt();
	                    PlayerSession.waitingReply = in.readBoolean();
	                    PlayerSession.needsLogin = in.readBoolean();
	                    in.close();
	                }
	                catch(Exception e)
	                {
	                    // A read failure removes the record named by entry 18; fields assigned
	                    // before the failure keep their new values.
	                    SpriteRegistry.removeRecord(strings[18]);
	                }
	    
	                // With no reply pending, the record named by entry 26 is removed.
	                if(!PlayerSession.waitingReply) {
	                    SpriteRegistry.removeRecord(strings[26]);
	                }
	    
	                // A stored key that differs from entry 17 wipes every record through
	                // SpriteRegistry.clearAll.
	                if(!strings[17].equals(key)) {
	                    SpriteRegistry.clearAll();
	                }
	            }
	            ProfileScreen.getInstance().refresh();
	            // With no reply pending, it marks one pending, removes the record named by entry
	            // 19, closes the store and starts the game in mode 0. Otherwise it loads session
	            // resources and shows the session screen, unless ConnectScreen is already current.
	            if(!PlayerSession.waitingReply)
	            {
	                PlayerSession.waitingReply = true;
	                SpriteRegistry.removeRecord(strings[19]);
	                SpriteRegistry.closeStore();
	                startLevel(0);
	            } else
	            {
	                SpriteRegistry.closeStore();
	                PlayerSession.getInstance().loadResources();
	                if(ConnectScreen.getInstance() != Game.currentScreen)
	                {
	                    PlayerSession.getInstance().enterFullScreen();
	                }
	                splashImage = null;
	            }
	        }
	        try{
	            // When the config comes back null, the status line is set from entry 25. Returning
	            // here also skips frameCount++, so the counter stays put and the same frame's work
	            // runs again next frame.
	            configText = Game.readConfig(Codec.decode(Codec.unmask(Codec.unwrap(new String(new byte[] {})))));
	            if(configText == null)
	            {
	                Game.setStatusText(strings[25]);
	                return;
	            }
	            // An application property is compared with a config value to choose which config
	            // value becomes the status text.
	            if(GameMidlet.instance.getAppProperty(Codec.decode(Codec.unmask(Codec.unwrap(strings[10])))).equals(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[12]))))))
	                Game.setStatusText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[27])))));
	            else
	                Game.setStatusText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[9])))));
	            Game.setNoticeText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[3])))));
	            // GameMenu is filled only when this config value matches the expected one.
	            // Integer.parseInt throws on a non-numeric value, which ends the pass in the catch
	            // below; fields set before that point keep their values.
	            if(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[20])))).equals(Codec.decode(Codec.unmask(Codec.unwrap(strings[5])))))
	            {
	                GameMenu.ready = true;
	                GameMenu.levelData = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[23])))).toLowerCase();
	                String items[] = StringPool.split(GameMenu.levelData, "");
	                for(int i = 0; i < items.length; i++)
	            		GameMenu.selectedItems.addElement(items[i]);
	                GameMenu.lastName = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[14]))));
	                GameMenu.playerName = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[13]))));
	                
	                GameMenu.levelNames = StringPool.split(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[1])))), "");
	                GameMenu.delay = Integer.parseInt(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[15])))));
	                GameMenu.serverUrl = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[11]))));
	                if(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[8])))).equals(Codec.decode(Codec.unmask(Codec.unwrap(strings[4]))))) {
	                	GameMenu.sfxOn = true;
	                }
	                String ids[] = StringPool.split(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[6])))), "");
	                GameMenu.levelIds = new int[ids.length];
	                for(int i = 0; i < ids.length; i++)
	                    GameMenu.levelIds[i] = Integer.parseInt(ids[i]);
	    
	                // These three keys go to findValue as stored, without the Codec chain applied
	                // to the other keys.
	                String owners[] = StringPool.split(findValue(strings[7]), "");
	                GameMenu.statusText = findValue(strings[16]);
	                GameMenu.targetLevel = Integer.parseInt(findValue(strings[0]));
	    
	                for(int i = 0; i < owners.length; i++) {
	                    Recovery.entries.addElement(owners[i]);
	                }
	                GameMenu.maxAttempts = Integer.parseInt(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[24])))));
	            }
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
        } else if(Screen.state != 0 && frameCount == 0)
        {
            ConstTable.getInstance().enterFullScreen();
            splashImage = null;
            Screen.state = 0;
            Game.ui.reset();
        }
        frameCount++;
    }
    
    // returns the config text between the key and its closing marker
    private static String findValue(String s)
    {
        if(configText == null)
        {
            return "";
        }
        // The value starts just after the first occurrence of the key and ends at the first
        // occurrence of the closing marker, which is entry 2 followed by the key. A missing marker
        // makes indexOf return -1, so substring may throw; the callers in updateLogic catch that.
        String markers[] = {
            new StringBuffer("").append(s).append("").toString(), new StringBuffer(strings[2]).append(s).append("").toString()
        };
        return configText.substring(configText.indexOf(markers[0]) + markers[0].length(), configText.indexOf(markers[1]));
    }
    private static void startLevel(int mode)
    {
        // This start path is shared by the number keys and the no-reply restore. It prepares the
        // game, stores the mode in option 4, selects entry 0, loads resources and shows
        // PlayerSession.
        Game.prepare();
        ProfileScreen.getInstance().options[4] = mode;
        ProfileScreen.getInstance().select(0);
        PlayerSession.getInstance().loadResources();
        PlayerSession.getInstance().enterFullScreen();
        splashImage = null;
    }

    public final void paint(Graphics g)
    {
        // The whole canvas is cleared each frame. The splash appears from the third frame on,
        // centered in the view area above the bottom bar.
        Background.fill(0, 0, Game.screenWidth, Game.canvas.getHeight(), 0, g);
        if(frameCount > 1 && splashImage != null)
            g.drawImage(splashImage, Game.screenWidth >> 1, Game.viewHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        Game.drawOverlay(g);
    }
    public static void clears()
    {
        // Resets all static state so the next getInstance starts over. strings stays null until
        // initStrings is called again.
        instance = null;
        frameCount = 0;
        splashImage = null;
        configText = null;
        strings = null;
    }
}
