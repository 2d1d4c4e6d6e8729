/*
 * A single shared text-entry screen. dispatch passes keys to an InputField and records the target
 * once the field holds text. onCommand either clears the field or submits its text to that target,
 * with submits throttled by actionDelay milliseconds. layout keeps the field above the softkey
 * bar. update and paint switch between LevelMenuScreen's command bar and the inherited one. clears
 * drops the instance and zeroes the static state, and initStatics restores the defaults.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CommandScreen extends ConfigValues
{
	public final static int KEY_CLEAR = 0;
	public final static int KEY_ACTION = 1;

	/**
	 * Created lazily by getInstance and dropped by clears.
	 */
	public static CommandScreen instance;

	public InputField menu;
	public TextTarget target;
	/**
	 * Set when dispatch leaves non-empty text in the field, and reset by a clear or a successful
	 * submit.
	 */
	public static boolean pending = false;

	/**
	 * Time of the last successful submit; it starts at 0, so the first submit always passes the
	 * delay check.
	 */
	private long lastActionTime;
	/**
	 * Minimum milliseconds between submits; clears sets it to 0, which turns throttling off until
	 * initStatics runs again.
	 */
	public static int actionDelay = 2000;

	private static String keyLogPrefix;

	static { Static.regClass(92); initStatics(); }

	public static void initStatics()
	{
		keyLogPrefix = decodeText( toKeyedChars( "" ) );
		pending = false;
		actionDelay = 2000;
	}

	/**
	 * layout must run before posX is set, because posX uses the width that layout assigns; for
	 * example, screenWidth 240 gives width 230 and posX 5.
	 */
	protected CommandScreen()
	{
		leftCommand = new MenuItem( Strings.clear, KEY_CLEAR );
		rightCommand = new MenuItem( Strings.send, KEY_ACTION );

		menu = new InputField();
		menu.framed = false;
		menu.setFocused( true );
		layout();
		menu.posX = ( Game.screenWidth - menu.width ) / 2;
		menu.maxLength = 40;
		centerCommand = menu.createItem();
	}

	public void layout()
	{
		// The field sits 5 pixels above the softkey bar, and 2 * scale pixels higher still when
		// LevelMenuScreen is ready.
		menu.posY = Game.contentBottom - Game.softkeyBarHeight - menu.height - 5;
		if ( LevelMenuScreen.ready ) menu.posY -= 2 * ConfigValues.scale;
		menu.width = Game.screenWidth - 10;
	}

	public static CommandScreen getInstance()
	{
		if ( instance == null )
			return instance = new CommandScreen();
		else
			return instance;
	}

	/**
	 * Keys are ignored while a popup is shown. The target is kept only once the field holds text,
	 * and layout runs again after each key.
	 */
	public void dispatch( int key, final TextTarget target )
	{
		if ( Game.currentPopup != null ) return;

		// In StringTable mode 1, key code 432 is handled as 119.
		if ( StringTable.mode == 1 && key == 432 ) key = 119;

		menu.handleKey( key );
		if ( !menu.text.equals( "" ) )
		{
			this.target = target;
			pending = true;
		}

		layout();
	}

	/**
	 * KEY_ACTION is throttled: with a 2000 ms delay and the last submit at 10000, a press at 11500
	 * gives 1500 < 2000 and is ignored. With no target, nothing is sent and the timer is not
	 * reset.
	 */
	public void onCommand( int key, final int type )
	{
		switch ( key )
		{
			case KEY_CLEAR:
				menu.setText( "" );
				pending = false;
				menu.setFocused( true );
				StringTable.counter = 0;
				return;

			case KEY_ACTION:
				long now = System.currentTimeMillis();
				if ( now - lastActionTime < actionDelay ) return;
				if ( target != null )
				{
					target.submit( menu.text );
					menu.setText( "" );
					pending = false;
					menu.setFocused( true );
					lastActionTime = now;
					StringTable.counter = 0;
				}
				break;
		}
	}

	/**
	 * In styled menu mode the commands are handed to the painter; otherwise the inherited update
	 * runs.
	 */
	public void update()
	{
		menu.update();
		if ( LevelMenuScreen.ready && Game.menuStyle != 0 )
		{
			Game.painter.setCommands( leftCommand, rightCommand, centerCommand );
		}
		else super.update();
	}

	/**
	 * The field is painted last, so it appears over either command bar.
	 */
	public void paint( Graphics g )
	{
		if ( LevelMenuScreen.ready )
		{
			LevelMenuScreen.paintMenu( g, leftCommand, rightCommand, centerCommand );
		}
		else
		{
			super.paint( g );
		}
		menu.paint( g );
	}

	/**
	 * Only a one-character string gets an extra XOR with 0x2a; longer strings pass through
	 * unchanged.
	 */
	private static char[] toKeyedChars( String s )
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x2a;
		return chars;
	}

	/**
	 * Changes the given array in place, XORing each char with a key that repeats every seven
	 * positions.
	 */
	private static String decodeText( char[] chars )
	{
		for ( int i = 0; i < chars.length; i++ )
		{
			int key;
			switch ( i % 7 )
			{
				case 0: key = 4; break;
				case 1: key = 59; break;
				case 2: key = 23; break;
				case 3: key = 56; break;
				case 4: key = 116; break;
				case 5: key = 14; break;
				default: key = 42; break;
			}
			chars[i] = ( char ) ( chars[i] ^ key );
		}
		return new String( chars );
	}

	/**
	 * actionDelay becomes 0 here, not 2000.
	 */
	public static void clears()
	{
		instance = null;
		pending = false;
		actionDelay = 0;
		keyLogPrefix = null;
	}
}
