package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Random;
import java.util.Vector;

public final class GameMenu implements Action, Runnable
{
	public static boolean autoHunt = false;
	
	private int mode;
	private int foundValue = 0;
	
	static
	{
		Static.regClass(125);
		initStatics();
	}

	public final void execute()
	{
		switch (this.mode)
		{
		case 1:
		{
			Vector menuItems = new Vector();
			
			String[] strings = GameMenu.strings;
			menuItems.addElement(new MenuItem(strings[7], new MainMenuBuilder(this)));
			menuItems.addElement(new MenuItem(strings[1], new ServerListMenu(this)));
			menuItems.addElement(new MenuItem(strings[0], new GameMenu(3)));
			menuItems.addElement(new MenuItem(strings[11], new GameMenu(4)));
			
			MenuHost.getInstance().show(menuItems, 2);
			
			break;
		}
		case 2:
		{
			GameEngine.showMessage(strings[5]);
			
			running = !running;
			
			if (running)
				new Thread(this).start();
			
			return;
		}
		case 3:
		{
			GameState.timeout = 300;
			GameState.interval = 100;
			ActionSender.getInstance().sendPosition(12, -1);
			break;
		}
		case 4:
		{
			if (GameState.state == 0) 
				ActionSender.getInstance().sendName(targetName);
			else
			{
				if (GameMidlet.state == 9) 
				{
					GameState.timeout = 300;
					GameState.interval = 100;
					ActionSender.getInstance().sendPosition(0, -1);
				}
				else
				{
					OptionState.instance().index = 0;
					GameState.timeout = 300;
					GameState.interval = 100;
					StatsReporter.getInstance().sendLevelCode(9);
				}
				musicOn = !OptionsScreen.enabled;
			}
			break;
		}
		case 5:
		{
			Vector menuItems = new Vector();
			StringPool.init();
			String[] items = StringPool.split(savedList, "");
			
			for (int i = 0; i < items.length; i++) 
			{
				menuItems.addElement(new MenuItem(new StringBuffer(String.valueOf(items[i])).append(selected.contains(items[i]) ? strings[3] : strings[2]).toString(), new ServerToggleCommand(this, items[i])));
			}
			
			MenuHost.getInstance().show(menuItems, 2);
			break;
		}
		case 6:
		{
			autoBuy = !autoBuy;
			if (autoBuy) 
			{
				GameEngine.showMessage(strings[6]);
				GameEngine.setStatus(strings[10]);
			}
			break;
		}
		case 7:
			showCounter = !showCounter;
			if (showCounter) 
			{
				GameEngine.showMessage(strings[8]);
				GameEngine.setStatus(strings[4]);
			}
			break;
		}
	}
	
	GameMenu(int type)
	{
		mode = type;
	}

	public final void run()
	{
		int levelCode = levels[new Random().nextInt(levels.length)];
		int retryCount = 0;
		
		long lastMessageTime = 0L;
		worker = Thread.currentThread();
		
		while (running && worker == Thread.currentThread())
		{
			Timer.sleep(100);
			
			if (hasTarget())
			{
				if (showCounter) 
					StatsReporter.getInstance().sendIntPair(channel, -1);
				
				if (autoBuy) 
					StatsReporter.getInstance().sendTraceCode(foundValue);
				
				if (System.currentTimeMillis() - lastMessageTime > 30000L)
				{
					lastMessageTime = System.currentTimeMillis();
					BlinkTimer.instance().showMessage(strings[9]);
				}
				
				continue;
			}
			
			if (retryCount > maxRetries)
			{
				levelCode = levels[new Random().nextInt(levels.length)];
				retryCount = 0;
			}
			
			if (GameState.state != -1)
			{
				GameState.timeout = 300;
				GameState.interval = 100;
				ActionSender.getInstance().sendPosition(levelCode, retryCount);
			}
			else 
			{
				Timer.sleep(2000);
				StatsReporter.getInstance().sendLevelCode(9);
			}
			
			long startTime = System.currentTimeMillis();
			
			// wait for the reply, giving up after 7 seconds
			FlagHolder.waiting = true;
			while ((FlagHolder.waiting) && (running) && worker == Thread.currentThread()) 
			{
				Timer.sleep(100);
				if (System.currentTimeMillis() - startTime > 7000L)
				{
					FlagHolder.waiting = false;
					break;
				}
			}
			Timer.sleep(delay);
			lastMessageTime = 0L;
			retryCount++;
		}
	}
	
	private boolean hasTarget()
	{
		for (int i = 0; i < GameState.objects.size(); i++)
		{
			GameObject obj = (GameObject)GameState.objects.elementAt(i);
			
			if ((obj.kind == 0) && (((Player)obj).score > 2000000000) && (selected.contains(((Player)obj).name.toLowerCase())))
			{
				foundValue = ((Player)obj).score;
				return true;
			}
		}
		
		return false;
	}

	public static void initStatics()
	{
		String[] data = Static.blank(12);
		int index = 0;
		String encoded = "";
		int totalLength = "".length();
		int chunkLength = 13;
		int position = -1;
		boolean secondBlock = false;
		
		// each chunk is followed by the length of the next one; the table spans two encoded blocks
		String chunk = Static.chunk(encoded, ++position, chunkLength);
		while (true)
		{
			String decoded = decode(toChars(chunk));
			data[(index++)] = decoded;
			if ((position += chunkLength) < totalLength)
				chunkLength = encoded.charAt(position);
			else if (secondBlock)
			{
				strings = data;
				selected = new Vector();
				autoBuy = false;
				showCounter = false;
				label = "";
				channel = 0;
				return;
			}
			else
			{
				encoded = "";
				totalLength = "".length();
				chunkLength = 182;
				position = -1;
				secondBlock = true;
			}
			chunk = Static.chunk(encoded, ++position, chunkLength);
		}
	}
	
	private static char[] toChars(String chunk)
	{
		char[] chars = chunk.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x13;
		return chars;
	}
	
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 7)
			{
			case 0:
				key = 14;
				break;
			case 1:
				key = 99;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 110;
				break;
			case 4:
				key = 76;
				break;
			case 5:
				key = 23;
				break;
			default:
				key = 19;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
	
	public static void clears()
	{
		autoHunt = false;
		count = 0;
		pendingName = null;
		pendingText = null;
		running = false;
		itemList = null;
		savedList = null;
		musicOn = false;
		delay = 0;
		targetName = null;
		ready = false;
		levels = null;
		maxRetries = 0;
		selected = null;
		autoBuy = false;
		showCounter = false;
		label = null;
		channel = 0;
		strings = null;
	}

	static int count;
	static String pendingName;
	static String pendingText;
	static boolean running;
	// the loop that runs now: one started before it stops, so that turning it off and on leaves one
	private static Thread worker;
	static String[] itemList;
	static String savedList;
	static boolean musicOn;
	static int delay;
	static String targetName;
	static boolean ready;
	public static int[] levels;
	static int maxRetries;
	static Vector selected;
	public static boolean autoBuy;
	public static boolean showCounter;
	public static String label;
	public static int channel;
	private static String[] strings;
}
