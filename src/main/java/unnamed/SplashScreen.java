package unnamed;

import DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen
{
	public static SplashScreen instance;

	private static int ticks;

	private static Image splashImage;

	private static String configText;

	private static String[] strings;

	static 
	{
		Static.regClass(86);
		initStatics();
	}

	// Decodes the packed string table, then loads the splash image
	public static void initStatics()
	{
		String[] parts = Static.blank(28);
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkSize = '\u000b';
		int pos = -1;
		nextChunk:
		while (true)
		{
			pos++;
			String chunk = Static.chunk(data, pos, chunkSize);
			int stage = -1;
			while (true)
			{
				String part = xorDecode(toXorChars(chunk));
				switch (stage)
				{
					case 0:
						parts[count++] = part;
						if ((pos += chunkSize) < length)
						{
							chunkSize = data.charAt(pos);
							break;
						}
						strings = parts;
						ticks = 20;

						try
						{
							splashImage = Image.createImage(Strings.imagePath() + strings[21]);
							return;
						}
						catch(IOException ex)
						{
							ex.printStackTrace();
							return;
						}

					default:
						parts[count++] = part;
						if ((pos += chunkSize) < length)
						{
							chunkSize = data.charAt(pos);
							continue nextChunk;
						}
						data = "";
						length = "".length();
						chunkSize = '\b';
						pos = -1;
						break;
				}
				pos++;
				chunk = Static.chunk(data, pos, chunkSize);
				stage = 0;
			}
		}
	}

	public static SplashScreen getInstance()
	{
		return instance == null ? instance = new SplashScreen() : instance;
	}

	public void enter()
	{
		LevelMenuScreen.ready = false;

		ticks = 0;
		if(LevelMenuScreen.enterState != 0)
		{
			splashImage = GameScreen.iconImage;
		}

		super.enter();
	}

	public void handleKey(int keyCode, int key)
	{
		switch (keyCode)
		{
			case Canvas.KEY_NUM2:
				selectMode(0);
				return;

			case Canvas.KEY_NUM3:
				selectMode(1);
				return;
		}
	}

	public void update()
	{
		if(ticks > 51)
		{
			if(LevelMenuScreen.enterState != 0)
			{
				if(LevelMenuScreen.enterState == 2)
				{
					GameEngine.getInstance().enter();

					splashImage = null;
					LevelMenuScreen.enterState = 0;
					Game.painter.reset();
				}
			}
			else if(ticks == 52)
			{
				DataInputStream dis;
				final LoginScreen login = LoginScreen.getInstance();
				if((dis = Formatter.openRecord(strings[22])) != null)
				{
					String key = "";

					try
					{
						key = dis.readUTF();

						login.mode = dis.readByte();
						login.nickname = dis.readUTF();

						login.savedName = dis.readUTF();
						login.savedPass = dis.readUTF();
						if(login.remember)
						{
							login.nameField.setText(dis.readUTF());
							login.passwordField.setText(dis.readUTF());
						}

						LoginScreen.gameState = dis.readInt();
						LoginScreen.connected = dis.readBoolean();
						LoginScreen.offline = dis.readBoolean();

						dis.close();
					}
					catch(Exception ex)
					{
						Formatter.deleteRecord(strings[18]);
					}

					if(!LoginScreen.connected)
					{
						Formatter.deleteRecord(strings[26]);
					}

					if(!strings[17].equals(key))
					{
						Formatter.deleteAllRecords();
					}
				}

				SettingsScreen.getInstance().loadSettings();
				if(LoginScreen.connected)
				{
					Formatter.closeStore();
					LoginScreen.getInstance().loadAssets();
					if(HomeScreen.getInstance() != Game.currentScreen)
					{
						LoginScreen.getInstance().enter();
					}

					splashImage = null;
				}
				else
				{
					LoginScreen.connected = true;
					Formatter.deleteRecord(strings[19]);
					Formatter.closeStore();

					selectMode(0);
				}
			}

			try
			{
				configText = Game.loadText(Codec.decrypt(Codec.unscramble(Codec.decode(new String(new byte[]{})))));
				if(configText == null)
				{
					Game.setLink(strings[25]);
					return;
				}

				if(GameMidlet.instance.getAppProperty(Codec.decrypt(Codec.unscramble(Codec.decode(strings[10])))).equals(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[12]))))))
				{
					Game.setLink(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[27])))));
				}
				else
				{
					Game.setLink(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[9])))));
				}

				Game.setNotice(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[3])))));

				if(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[20])))).equals(Codec.decrypt(Codec.unscramble(Codec.decode(strings[5])))))
				{
					MenuController.active = true;

					MenuController.levelsConfig = extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[23])))).toLowerCase();
					{
						String[] mobs = StringDecoder.split(MenuController.levelsConfig, "");
						for(int i = 0; i < mobs.length; i++)
						{
							MenuController.selectedSet.addElement(mobs[i]);
						}

						MenuController.playerName = extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[14]))));

						MenuController.playerId = extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[13]))));
						MenuController.levelNames = StringDecoder.split(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[1])))), "");
						MenuController.delayMs = Integer.parseInt(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[15])))));
						MenuController.selectedItem = extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[11]))));
						if(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[8])))).equals(Codec.decrypt(Codec.unscramble(Codec.decode(strings[4])))))
						{
							MenuController.extraOption = true;
						}

						{
							String[] levelNumbers = StringDecoder.split(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[6])))), "");
							MenuController.levels = new int[levelNumbers.length];
							for(int i = 0; i < levelNumbers.length; i++)
							{
								MenuController.levels[i] = Integer.parseInt(levelNumbers[i]);
							}
						}

						{
							String[] owners = StringDecoder.split(extractConfigValue(strings[7]), "");
							MenuController.statusText = extractConfigValue(strings[16]);
							MenuController.savedValue = Integer.parseInt(extractConfigValue(strings[0]));
							for(int i = 0; i < owners.length; i++)
							{
								Recovery.entries.addElement(owners[i]);
							}
						}

						MenuController.maxAttempts = Integer.parseInt(extractConfigValue(Codec.decrypt(Codec.unscramble(Codec.decode(strings[24])))));
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if(LevelMenuScreen.enterState != 0 && ticks == 0)
		{
			GameEngine.getInstance().enter();

			splashImage = null;
			LevelMenuScreen.enterState = 0;
			Game.painter.reset();
		}

		ticks++;
	}

	// Returns the text of the loaded configuration that lies between the markers built from id
	private static String extractConfigValue(String id)
	{
		if(configText == null)
		{
			return "";
		}

		String begin = "" + id + "";
		String end = strings[2] + id + "";
		return configText.substring(configText.indexOf(begin) + begin.length(), configText.indexOf(end));
	}

	private static void selectMode(int mode)
	{
		Game.closeDialogs();
		SettingsScreen.getInstance().options[4] = mode;
		SettingsScreen.getInstance().openTab(0);

		LoginScreen.getInstance().loadAssets();
		LoginScreen.getInstance().enter();

		splashImage = null;
	}

	public void paint(Graphics g)
	{
		Draw.fillRect(0, 0, Game.screenWidth, Game.canvas.getHeight(), 0x000000, g);

		if(ticks > 1)
		{
			if(splashImage != null)
			{
				g.drawImage(splashImage, Game.screenWidth >> 1, Game.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		Game.paintOverlays(g);
	}

	private static char[] toXorChars(String key)
	{
		char[] xorChars = key.toCharArray();
		if (xorChars.length == 1)
		{
			xorChars[0] ^= 124;
		}

		return xorChars;
	}

	// XORs each char with a key that repeats every 7 positions
	private static String xorDecode(char[] xorChars)
	{
		for(int i = 0, length = xorChars.length; i < length; i++)
		{
			int x;
			switch (i % 7)
			{
				case 0:
					x = 118;
					break;
				case 1:
					x = 86;
					break;
				case 2:
					x = 109;
					break;
				case 3:
					x = 21;
					break;
				case 4:
					x = 1;
					break;
				case 5:
					x = 20;
					break;
				default:
					x = 124;
					break;
			}

			xorChars[i] ^= x;
		}

		return new String(xorChars);
	}

	public static void clears()
	{
		instance = null;
		ticks = 0;
		splashImage = null;
		configText = null;
		strings = null;
	}
}
