package game;

import game.DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadScreen extends HudScreen {
    private static int frameCount;
    private static Image splashImage;
    public static LoadScreen instance;
    private static String configText;
    static {
        Static.regClass(86);
        initStrings();
    }
    private static String[] strings;
    // decodes the string table, then loads the splash image
    public static void initStrings()
    {
    String[] x = Static.blank(28);
    int n = 0;
    char[] c = null;
    String s = "";
    int i3 = "".length();
    int i1 = 11;
    int i0 = -1;
    for(;;)
    {
        i0++;
        c = Static.chunk(s, i0, i1).toCharArray();
        if(c.length == 1)
            c[0] ^= 124;
        for(int i2 = 0; i2 < c.length; i2++)
        {
            switch(i2 % 7)
            {
            case 0: // '\0'
                c[i2] = (char)(c[i2] ^ 118);
                break;

            case 1: // '\001'
                c[i2] = (char)(c[i2] ^ 86);
                break;

            case 2: // '\002'
                c[i2] = (char)(c[i2] ^ 109);
                break;

            case 3: // '\003'
                c[i2] = (char)(c[i2] ^ 21);
                break;

            case 4: // '\004'
                c[i2] = (char)(c[i2] ^ 1);
                break;

            case 5: // '\005'
                c[i2] = (char)(c[i2] ^ 20);
                break;

            default:
                c[i2] = (char)(c[i2] ^ 124);
                break;
            }
        }
    
        x[n++] = new String(c);
        i0 += i1;
        if(i0 < i3)
        {
            i1 = s.charAt(i0);
        } else
        {
        s = "";
        i3 = "".length();
        i1 = 8;
        i0 = -1;
        for(;;)
        {
            i0++;
            c = Static.chunk(s, i0, i1).toCharArray();
            if(c.length == 1)
                c[0] ^= 124;
            for(int i2 = 0; i2 < c.length; i2++)
            {
                switch(i2 % 7)
                {
                case 0: // '\0'
                    c[i2] = (char)(c[i2] ^ 118);
                    break;

                case 1: // '\001'
                    c[i2] = (char)(c[i2] ^ 86);
                    break;

                case 2: // '\002'
                    c[i2] = (char)(c[i2] ^ 109);
                    break;

                case 3: // '\003'
                    c[i2] = (char)(c[i2] ^ 21);
                    break;

                case 4: // '\004'
                    c[i2] = (char)(c[i2] ^ 1);
                    break;

                case 5: // '\005'
                    c[i2] = (char)(c[i2] ^ 20);
                    break;

                default:
                    c[i2] = (char)(c[i2] ^ 124);
                    break;
                }
            }
        
            x[n++] = new String(c);
            i0 += i1;
            if(i0 < i3)
            {
                i1 = s.charAt(i0);
            } else
            {
            strings = x;
            frameCount = 20;
                try
                {
                    splashImage = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(strings[21]).toString());
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                return;
            }
        }
        }
    }
    }
    public static LoadScreen getInstance()
    {
        if(instance == null) {
            instance = new LoadScreen();
        }
        return instance;
    }

    public final void enterFullScreen()
    {
        Screen.needsRedraw = false;
        frameCount = 0;
        if(Screen.state != 0)
            splashImage = HudScreen.logoImage;
        super.enterFullScreen();
    }

    public final void handleAction(int i, int i1)
    {
        switch(i) {
	        case 50:
	            startLevel(0);
	            break;
	
	        case 51:
	            startLevel(1);
	            break;
        }
    }

    public final void updateLogic()
    {
        if(frameCount > 51) {
	        if(Screen.state != 0) {
	            if(Screen.state == 2)
	            {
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
	            DataInputStream datainputstream;
	            if((datainputstream = SpriteRegistry.openRecord(strings[22])) != null) {
	                String s = "";
	                try	{
	                    s = datainputstream.readUTF();
	                    session.screenState = datainputstream.readByte();
	                    session.accountName = datainputstream.readUTF();
	                    session.sessionId = datainputstream.readUTF();
	                    session.authToken = datainputstream.readUTF();
	                    if(session.registerMode) {
	                        session.nameField.setText(datainputstream.readUTF());
	                        session.passwordField.setText(datainputstream.readUTF());
	                    }
	                    PlayerSession.retryCount = datainputstream.readInt();
	                    PlayerSession.waitingReply = datainputstream.readBoolean();
	                    PlayerSession.needsLogin = datainputstream.readBoolean();
	                    datainputstream.close();
	                }
	                catch(Exception exception)
	                {
	                    SpriteRegistry.removeRecord(strings[18]);
	                }
	    
	                if(!PlayerSession.waitingReply) {
	                    SpriteRegistry.removeRecord(strings[26]);
	                }
	    
	                if(!strings[17].equals(s)) {
	                    SpriteRegistry.clearAll();
	                }
	            }
	            ProfileScreen.getInstance().refresh();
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
	        PrintStream out = System.out;
	        try{
	            configText = Game.readConfig(Codec.decode(Codec.unmask(Codec.unwrap(new String(new byte[] {})))));
	            PrintStream out1 = System.out;
	            if(configText == null)
	            {
	                Game.setStatusText(strings[25]);
	                return;
	            }
	            if(GameMidlet.instance.getAppProperty(Codec.decode(Codec.unmask(Codec.unwrap(strings[10])))).equals(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[12]))))))
	                Game.setStatusText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[27])))));
	            else
	                Game.setStatusText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[9])))));
	            Game.setNoticeText(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[3])))));
	            if(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[20])))).equals(Codec.decode(Codec.unmask(Codec.unwrap(strings[5])))))
	            {
	                GameMenu.ready = true;
	                GameMenu.levelData = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[23])))).toLowerCase();
	                String as[] = StringPool.split(GameMenu.levelData, "");
	                for(int i = 0; i < as.length; i++)
	            		GameMenu.selectedItems.addElement(as[i]);
	                GameMenu.lastName = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[14]))));
	                GameMenu.playerName = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[13]))));
	                
	                GameMenu.levelNames = StringPool.split(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[1])))), "");
	                GameMenu.delay = Integer.parseInt(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[15])))));
	                GameMenu.serverUrl = findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[11]))));
	                if(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[8])))).equals(Codec.decode(Codec.unmask(Codec.unwrap(strings[4]))))) {
	                	GameMenu.sfxOn = true;
	                }
	                String as1[] = StringPool.split(findValue(Codec.decode(Codec.unmask(Codec.unwrap(strings[6])))), "");
	                GameMenu.levelIds = new int[as1.length];
	                for(int i = 0; i < as1.length; i++)
	                    GameMenu.levelIds[i] = Integer.parseInt(as1[i]);
	    
	                String as2[] = StringPool.split(findValue(strings[7]), "");
	                GameMenu.statusText = findValue(strings[16]);
	                GameMenu.targetLevel = Integer.parseInt(findValue(strings[0]));
	    
	                for(int i = 0; i < as2.length; i++) {
	                    PrintStream out2 = System.out;
	                    Recovery.entries.addElement(as2[i]);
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
        String as[] = {
            (new StringBuffer("")).append(s).append("").toString(), (new StringBuffer(strings[2])).append(s).append("").toString()
        };
        return configText.substring(configText.indexOf(as[0]) + as[0].length(), configText.indexOf(as[1]));
    }
    private static void startLevel(int i)
    {
        Game.prepare();
        ProfileScreen.getInstance().options[4] = i;
        ProfileScreen.getInstance().select(0);
        PlayerSession.getInstance().loadResources();
        PlayerSession.getInstance().enterFullScreen();
        splashImage = null;
    }

    public final void paint(Graphics g)
    {
        Background.fill(0, 0, Game.screenWidth, ((Displayable) (Game.canvas)).getHeight(), 0, g);
        if(frameCount > 1 && splashImage != null)
            g.drawImage(splashImage, Game.screenWidth >> 1, Game.viewHeight >> 1, 3);
        Game.drawOverlay(g);
    }
    public static void clears()
    {
        instance = null;
        frameCount = 0;
        splashImage = null;
        configText = null;
        strings = null;
    }
}
