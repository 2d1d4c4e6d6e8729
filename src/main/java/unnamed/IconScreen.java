/*
 * At class load, builds the icon Font from a decoded image name under the image path, with cells
 * 20 * scale pixels square. A load failure prints the stack trace and leaves icon unchanged. The
 * back command clears Game.overlay. paint draws the background and frame, then two nested filled
 * rectangles.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconScreen extends BaseScreen
{
	static final int command_back = 1;

	public static Font icon;

	static { Static.regClass(70); initStatics(); }

	public static void initStatics()
	{
		final String name = decodeText( toKeyedChars( "" ) );
		try
		{
			icon = new Font( Image.createImage( Strings.imagePath() + name ), 20 * ConfigValues.scale, 20 * ConfigValues.scale );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * command_back closes this screen by clearing the global overlay.
	 */
	public void handleCommand( int command )
	{
		switch ( command )
		{
			case 0:
				throw null;
			case command_back:
				Game.overlay = null;
				break;
		}
	}

	public void onShow()
	{
		throw null;
	}

	public void update()
	{
		super.update();
		throw null;
	}

	public void paint( Graphics g )
	{
		Game.paintBackground( g );
		Game.painter.drawFrame( g, 0, 0, 0, 0, 0 );

		g.translate( 0, 0 );

		g.setColor( 695195 );
		// The outer box starts at 12 * scale and is 50 * scale tall. The inner one starts at 15 *
		// scale and is 44 * scale tall, so it is inset 3 * scale at top and bottom; with scale 2
		// that gives y 24 to 124 and y 30 to 118.
		g.fillRect( 12 * ConfigValues.scale, 12 * ConfigValues.scale, 0 - 24 * ConfigValues.scale, 50 * ConfigValues.scale );
		g.setColor( 12648440 );
		g.fillRect( 15 * ConfigValues.scale, 15 * ConfigValues.scale, 0 - 30 * ConfigValues.scale, 44 * ConfigValues.scale );

		int row = 0;
		throw null;
	}

	/**
	 * Only a one-character string gets an extra XOR with 0x7e.
	 */
	private static char[] toKeyedChars( String s )
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x7e;
		return chars;
	}

	/**
	 * XORs each char in place with a key that repeats every seven positions.
	 */
	private static String decodeText( char[] chars )
	{
		for ( int i = 0; i < chars.length; i++ )
		{
			int key;
			switch ( i % 7 )
			{
				case 0: key = 10; break;
				case 1: key = 12; break;
				case 2: key = 73; break;
				case 3: key = 79; break;
				case 4: key = 24; break;
				case 5: key = 22; break;
				default: key = 126; break;
			}
			chars[i] = ( char ) ( chars[i] ^ key );
		}
		return new String( chars );
	}

	public static void clears()
	{
		icon = null;
	}
}
