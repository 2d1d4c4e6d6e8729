/*
 * Drives a small settings menu whose entries are NameEntryAction instances told apart by mode: 2
 * builds the menu, 1 opens a text box for the player name, 3 opens a numeric form for the amount,
 * 4 toggles the enabled flag, 5 shows a message and 6 reads the form back. Name and amount live in
 * static fields shared by every instance. Mode 6 and the OK command both end by reopening the menu
 * through mode 2.
 */
package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class NameEntryAction implements Action, CommandListener
{
	/**
	 * Selects the branch execute runs; values 1 to 6 are handled and any other value does nothing.
	 */
	private int mode;

	static boolean enabled = false;
	public static String playerName = null;
	public static long lastTime = 0L;
	static int counter = 0;
	public static int amount = 0;
	private static String[] strings;


	private TextBox textBox;
	private Ticker ticker;
	private Command okCommand, backCommand;

	/**
	 * Registers the class under id 39 and fills the static strings as soon as the class loads.
	 */
	static
	{
		Static.regClass( 39 );
		initStatics();
	}

	/**
	 * Decodes the string table, then sets amount to 5 and playerName to a default that a saved
	 * name replaces whenever GameUtils returns one.
	 */
	public static void initStatics()
	{
		// unpack two encoded blocks, each chunk prefixed by its length
		String[] str = Static.blank(10);
		int count = 0;
		String packed = "";
		int length = "".length();
		int chunk = 8;
		int pos = -1;
		boolean second = false;
		while( true )
		{
			pos++;
			str[ count++ ] = decode( toChars( Static.chunk(packed, pos, chunk) ) );
			// When the first block runs out the second block starts with its own first chunk
			// length, and the loop ends after the second block.
			if( ( pos += chunk ) < length )
			{
				chunk = packed.charAt( pos );
				continue;
			}
			if( second ) break;
			second = true;
			packed = "";
			length = "".length();
			chunk = 14;
			pos = -1;
		}

        strings = str;

        amount = 5;
	playerName = strings[ 9 ];
        String saved = GameUtils.loadString( strings[ 4 ] );
        if( saved != null ) playerName = saved;
    }



	public NameEntryAction( int type )
	{
		mode = type;
	}



	public final void execute()
	{
		switch( mode )
		{
		case 1:
			// Builds a fresh text box on each call, pre-filled with the current name and limited
			// to 1000 characters, and makes it the current screen.
			ticker = new Ticker( Game.canvas.tickerText );
			textBox = new TextBox( StringDecoder.groupR[ 1 ], playerName, 1000, TextField.ANY );
			okCommand = new Command( strings[ 2 ], Command.OK, 0 );
			backCommand = new Command( strings[ 0 ], Command.BACK, 0 );

			textBox.setTicker( ticker );
			textBox.addCommand( okCommand );
			textBox.addCommand( backCommand );
			textBox.setCommandListener( this );

			Display.getDisplay( GameMidlet.instance ).setCurrent( textBox );
			break;
		case 2:
			Vector items = new Vector();
			items.addElement( new MenuItem( StringDecoder.pickString( !enabled ), new NameEntryAction( 4 ) ) );
			items.addElement( new MenuItem( StringDecoder.groupR[ 2 ], new NameEntryAction( 3 ) ) );
			items.addElement( new MenuItem( StringDecoder.groupR[ 1 ], new NameEntryAction( 1 ) ) );
			items.addElement( new MenuItem( StringDecoder.groupR[ 4 ], new NameEntryAction( 5 ) ) );
			Menu.getInstance().show( items, 2 );
			break;
		case 3:
			Game.form.open(StringDecoder.groupR[2] + ""+ StringDecoder.groupR[3] + "", new NameEntryAction( 6 ), 1 );
			Game.form.field.setNumeric( true );
			Game.form.field.setText( String.valueOf( amount ) );
			break;
		case 4:
			enabled = !enabled;
			GameEngine.getInstance().showNotice(strings[1]+StringDecoder.pickString(enabled)+strings[6]);
			break;
		case 5:
			Game.showMessage( StringDecoder.groupR[ 5 ] );
			break;
		case 6:
			try
			{
				// An empty field leaves amount unchanged and shows no notice; non-numeric text
				// throws and is ignored; a negative number is stored as its absolute value.
				if( Game.form.field.text.equals( "" ) ) return;
				amount = Math.abs( Integer.parseInt( Game.form.field.text ) );

				GameEngine.getInstance().showNotice( strings[ 7 ] );
				new NameEntryAction( 2 ).execute();
			} catch( Exception ex ) {}
			break;
		}
	}



	public final void commandAction( Command command, Displayable displayable )
	{
		// Either command returns the display to the game canvas; only OK stores and saves the new
		// name and reopens the menu.
		if( displayable == textBox )
		{
			if( command == okCommand )
			{
				playerName = StringDecoder.replace( textBox.getString(), "", strings[ 5 ] );
				GameUtils.saveString( strings[ 3 ], playerName );

				GameEngine.getInstance().showNotice( strings[ 8 ] );
				new NameEntryAction( 2 ).execute();
			}
			Display.getDisplay( GameMidlet.instance ).setCurrent( Game.canvas );
		}
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x74;
		return cs;
	}

	private static String decode( char[] cs )
	{
		for( int i = 0; i < cs.length; i++ )
		{
			int key;
			switch( i % 7 )
			{
			case 0: key = 41; break;
			case 1: key = 107; break;
			case 2: key = 127; break;
			case 3: key = 107; break;
			case 4: key = 111; break;
			case 5: key = 55; break;
			default: key = 116; break;
			}
			cs[ i ] = (char)( cs[ i ] ^ key );
		}
		return new String( cs );
	}

    public static void clears()
    {
        enabled = false;
        playerName = null;
        lastTime = 0L;
        counter = 0;
        amount = 0;
        strings = null;
    }
}
