package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScene {
	public static SplashScreen instance;
	private static int stage;
	private static Image splashImage;
	private static String config;
	private static String[] strings4;

	static {
		Static.regClass(86);
		initStatics();
	}

	// Decodes the string table and loads the splash image.
	public static void initStatics() {
		String[] strings = Static.blank(28);
		int count = 0;
		String encoded = "";
		int length = ""
				.length();
		char chunkLength = '\u000b';
		int pos = -1;
	outer:
		while (true) {
			pos++;
			String chunk = Static.chunk(encoded, pos, chunkLength);
			int pass = -1;
			while (true) {
				String decoded = decodeString(decodeChars(chunk));
				switch (pass) {
					case 0:
						strings[count++] = decoded;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							break;
						}
						strings4 = strings;
						stage = 20;
						try {
							splashImage = Image.createImage(new StringBuffer(Messages.imagePath()).append(strings4[21]).toString());
							return;
						}
						catch (IOException ex3) {
							ex3.printStackTrace();
							return;
						}
					default:
						strings[count++] = decoded;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							continue outer;
						}
						encoded = "";
						length = "".length();
						chunkLength = '\b';
						pos = -1;
						break;
				}
				pos++;
				chunk = Static.chunk(encoded, pos, chunkLength);
				pass = 0;
			}
		}
	}

	public static SplashScreen getInstance() {
		return (instance == null) ? (instance = new SplashScreen()) : instance;
	}

	public final void enter() {
		MapScreen.ready = false;
		stage = 0;
		if (MapScreen.mode2 != 0)
			splashImage = iconImage;
		super.enter();
	}

	public final void handleCommand(final int keyCode, final int arg) {
		switch (keyCode) {
		case Canvas.KEY_NUM2:
			selectMode(0);
			return;
		case Canvas.KEY_NUM3:
			selectMode(1);
			break;
		default:
			break;
		}
	}

	public final void update() {
		if (stage > 51) {
			if (MapScreen.mode2 != 0) {
				if (MapScreen.mode2 == 2) {
					(BlinkTimer.getInstance()).enter();
					splashImage = null;
					MapScreen.mode2 = 0;
					GameEngine.screenFrame.reset();
				}
			}
			else if (stage == 52) {
				// Restore the saved login record
				final LoginScreen instance = LoginScreen.getInstance();
				final DataInputStream a2;
				if ((a2 = SpriteTable.openRecord(strings4[22])) != null) {
					String version = "";
					try {
						version = a2.readUTF();
						instance.mode = a2.readByte();
						instance.nickname = a2.readUTF();
						instance.userId = a2.readUTF();
						instance.sessionKey = a2.readUTF();
						if (instance.showPassword) {
							instance.nameField.setText(a2.readUTF());
							instance.passwordField.setText(a2.readUTF());
						}
						LoginScreen.sessionCount = a2.readInt();
						LoginScreen.autoLogin = a2.readBoolean();
						LoginScreen.loginFailed = a2.readBoolean();
						a2.close();
					}
					catch (Exception ex) {
						SpriteTable.deleteRecord(strings4[18]);
					}
					if (!LoginScreen.autoLogin) {
						SpriteTable.deleteRecord(strings4[26]);
					}
					if (!strings4[17].equals(version)) {
						SpriteTable.deleteAll();
					}
				}
				(SettingsScreen.getInstance()).load();
				if (!LoginScreen.autoLogin) {
					LoginScreen.autoLogin = true;
					SpriteTable.deleteRecord(strings4[19]);
					SpriteTable.closeAll();
					selectMode(0);
				}
				else {
					SpriteTable.closeAll();
					LoginScreen.getInstance().loadResources();
					if (MenuState.getInstance() != GameEngine.currentScreen)
						LoginScreen.getInstance().enter();
					splashImage = null;
				}
			}
			try {
				config = GameEngine.loadConfig(Codec.toText(Codec.decrypt(Codec.fromHex(new String(new byte[]{})))));
				if (config == null) {
					GameEngine.setStatus(strings4[25]);
					return;
				}
				if (GameMidlet.instance.getAppProperty(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[10])))).equals(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[12])))))) {
					GameEngine.setStatus(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[27])))));
				}
				else {
					GameEngine.setStatus(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[9])))));
				}
				GameEngine.setNotice(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[3])))));
				if( lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[20]))) ).equals(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[5])))) ){
					GameMenu.autoHunt = true;	
					GameMenu.savedList = lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[23])))).toLowerCase();
					String[] as = StringPool.split(GameMenu.savedList,"");
					for(int i = 0;i< as.length;i++){
						GameMenu.selected.addElement(as[i]);
					}
					GameMenu.pendingName = lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[14]))));
					GameMenu.pendingText = lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[13]))));
					String[] items = StringPool.split(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[1])))),"");
					GameMenu.itemList = items;
					GameMenu.delay = Integer.parseInt( lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[15])))) );
					GameMenu.targetName = lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[11]))));
					if( lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[8])))).equals( Codec.toText(Codec.decrypt(Codec.fromHex(strings4[4])))) ){
						GameMenu.ready = true;
					}
					String[] levels = StringPool.split( lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[6])))) , "");
					GameMenu.levels = new int[levels.length];
					for(int i = 0;i<levels.length;i++){
						GameMenu.levels[i] = Integer.parseInt(levels[i]);
					}
					String[] items2 = StringPool.split( lookupConfig(strings4[7]) , "");
					GameMenu.label = lookupConfig(strings4[16]);
					GameMenu.channel = Integer.parseInt(lookupConfig(strings4[0]));
					for(int i = 0;i<items2.length;i++){
						Recovery.entries.addElement(items2[i]);
					}
					GameMenu.maxRetries = Integer.parseInt(lookupConfig(Codec.toText(Codec.decrypt(Codec.fromHex(strings4[24])))));
				}
			}
			catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		else if (MapScreen.mode2 != 0 && stage == 0) {
			(BlinkTimer.getInstance()).enter();
			splashImage = null;
			MapScreen.mode2 = 0;
			GameEngine.screenFrame.reset();
		}
		++stage;
	}

	// Returns the config text found between the key and its closing marker.
	private static String lookupConfig(final String s) {
		if (config == null)
			return "";
		final String[] array = { new StringBuffer("").append(s).append("").toString(),
				new StringBuffer(strings4[2]).append(s).append("").toString() };
		final String st = config;
		return st.substring(st.indexOf(array[0]) + array[0].length(), config.indexOf(array[1]));
	}

	private static void selectMode(final int n) {
		GameEngine.closePopup();
		((SettingsScreen.getInstance()).options)[4] = n;
		(SettingsScreen.getInstance()).select(0);
		LoginScreen.getInstance().loadResources();
		LoginScreen.getInstance().enter();
		splashImage = null;
	}

	public final void render(final Graphics graphics) {
		DrawUtil.fillRect(0, 0, GameEngine.screenWidth, GameEngine.canvas.getHeight(), 0, graphics);
		if (stage > 1 && splashImage != null)
			graphics.drawImage(splashImage, GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		GameEngine.drawOverlay(graphics);
	}

	private static char[] decodeChars(final String s) {
		final char[] charArray = s.toCharArray();
		if (charArray.length == 1) {
			final char c = '\u0000';
			charArray[c] ^= '|';
		}
		return charArray;
	}

	private static String decodeString(final char[] array) {
		final int length = array.length;
		for (int i = 0; length > i; i++) {
			final char c = array[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 21;
				break;
			case 4:
				key = 1;
				break;
			case 5:
				key = 20;
				break;
			default:
				key = 124;
				break;
			}
			array[i] = (char) (c ^ key);
		}
		return new String(array);
	}

	public static void clears() {
		instance = null;
		stage = 0;
		splashImage = null;
		config = null;
		strings4 = null;
	}
}
