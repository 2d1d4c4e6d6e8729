package app.net;

import java.util.Vector;

public final class MainMenuBuilder implements Action
{
	static
	{
		Static.regClass(126);
		initStatics();
	}

	public final void execute()
	{
		Vector menuItems = new Vector();
		
		StringBuffer statusLabel = new StringBuffer(StringPool.pickString(!GameMenu.running)); 
		String[] lines = labels;
		
		menuItems.addElement(new MenuItem(statusLabel.append(lines[1]).toString(), new GameMenu(2)));
		menuItems.addElement(new MenuItem(new StringBuffer(lines[4]).append(GameMenu.autoBuy ? lines[2] : lines[6]).toString(), new GameMenu(6)));
		menuItems.addElement(new MenuItem(new StringBuffer(String.valueOf(GameMenu.label)).append(GameMenu.showCounter ? lines[0] : lines[5]).toString(), new GameMenu(7)));
		menuItems.addElement(new MenuItem(lines[3], new GameMenu(5)));
		
		MenuHost.getInstance().show(menuItems, 2);
	}

	MainMenuBuilder(GameMenu command) {}

	public static void initStatics()
	{
		String[] data = Static.blank(7);
		int index = 0;
		String encoded = "";
		int totalLength = "".length();
		int chunkLength = 3;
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
				labels = data;
				return;
			}
			else
			{
				encoded = "";
				totalLength = "".length();
				chunkLength = 3;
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
			chars[0] ^= 0x47;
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
				key = 103;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 11;
				break;
			case 3:
				key = 125;
				break;
			case 4:
				key = 89;
				break;
			case 5:
				key = 75;
				break;
			default:
				key = 71;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
	
	public static void clears()
	{
		labels = null;
	}

	private static String[] labels;
}
