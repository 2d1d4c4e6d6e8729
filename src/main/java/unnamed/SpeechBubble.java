/*
 * A timed text bubble: setText wraps and sizes the box and sets its lifetime, update counts down
 * and keeps it on screen in unscaled mode, and paint draws the framed box above x, y with a tail
 * image hanging below and the centred lines. Corner sprites and tail images are static, loaded at
 * class load and indexed by style, so style must be 0 or 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble
{
	public int y, x;
	public int height;
	private int width;
	/**
	 * Counted down by update; zero means expired, and a negative value never counts down.
	 */
	private int lifeTime;

	private static short cornerSize;

	// types
	public static final byte
			NORMAL_BLACK = 0,
			NORMAL_ORANGE = 1;

	public String[] lines;
	private byte style = NORMAL_BLACK;


	private static Font[] cornerSprites;
	private static Image[] tailImages;

	static
	{
		Static.regClass( 51 );
		initStatics();
	}

	/**
	 * Loads the corner fonts and tail images for both styles inside one open and close of the
	 * bubble image set, with corners 8 by 8.
	 */
	public static void initStatics()
	{
		// unpack the encoded strings, each chunk prefixed by its length
		String[] str = Static.blank(3);
		int count = 0;
		String packed = "";
		int length = "".length();
		int chunk = 2;
		int pos = -1;
		while( true )
		{
			pos++;
			str[ count++ ] = decode( toChars( Static.chunk(packed, pos, chunk) ) );
			if( ( pos += chunk ) >= length ) break;
			chunk = packed.charAt( pos );
		}

		cornerSprites = new Font[ 2 ];
                tailImages = new Image[ 2 ];
                Images.open( Strings.bubbleImages );
                cornerSize = 8;
                cornerSprites[ 0 ] = Font.load( "", cornerSize, cornerSize );
                cornerSprites[ 1 ] = Font.load( str[ 0 ], cornerSize, cornerSize );
                tailImages[ 0 ] = Images.load( str[ 1 ] );
                tailImages[ 1 ] = Images.load( str[ 2 ] );
                Images.close();
	}





	public SpeechBubble() {}



	public SpeechBubble( int life, String text, byte type )
	{
		style = type;
		setText( life, text );
	}





	public final void setPosition( int x, int y )
	{
		this.x = x; this.y = y;
	}





	/**
	 * Returns true once the lifetime is used up; otherwise, in unscaled mode, pushes the bubble
	 * back inside the top, left and right screen edges.
	 */
	public final boolean update()
	{
		if( lifeTime > 0 ) lifeTime--;
		if( lifeTime == 0 ) return true;

		if( Game.mode == Mode.UNSCALED )
		{
			// With height 30 and y 20 the top would sit at -10, so y becomes 40.
			if( y - height < 0 ) y = height + 10;
			if( x - 30 < 0 ) x = 30 + 2;
			if( x + 30 > Game.screenWidth ) x = Game.screenWidth - 40;
		}
		return false;
	}





	public final void setText( int life, String text )
	{
		// the bubble's size follows from the text
		width = ConfigValues.scale * 80;

		lines = Game.font.wrap( text, width - 25 );
		// Four padding on top and bottom plus one line height per line, floored at two corner
		// sizes; three lines at height 12 give 44.
		height = 4 + 4 + (ConfigValues.lineHeight * lines.length);
		if( height < ( cornerSize << 1 ) ) height = ( cornerSize << 1 );

		// One line shrinks the width to its text width plus 20, so a 50 wide line gives 70, before
		// the floor of 30 times scale.
		if( lines.length == 1 )
		{
			int size = Game.font.stringWidth( lines[ 0 ] );
			width = size + 20;
		}
		if( width < ( 30 * ConfigValues.scale ) ) width = ( 30 * ConfigValues.scale );

		lifeTime = life;
	}





	public final void paint( Graphics g )
	{
            int s = ConfigValues.scale;
            // Unscaled mode draws at the raw position; otherwise x and y are multiplied by the
            // scale.
            if( Game.mode == Mode.UNSCALED ) s = 1;
            drawFrame(  g, x * s - (width / 2), y * s - height, width, height, style == NORMAL_ORANGE ? 0xfff1cc : 0xffffff, style == NORMAL_ORANGE ? 0xe43a00 : 0x1, style  );

            g.drawImage( tailImages[ style ], x * s, y * s - 1, Graphics.TOP | Graphics.HCENTER );

            final int lineH = ConfigValues.lineHeight;
            // Starting half the total text height above the box middle centres the lines
            // vertically.
            final int totalH = ( lineH * lines.length );
            for( int i = 0; i < lines.length; i++ )
                Game.font.drawString( g, lines[ i ], x * s - ( width / 2 ) + width / 2, ( y * s - (height / 2) + (i * lineH) - (totalH / 2 )), 2 );
	}





	/**
	 * Draws the four corners, fills the background in three strips around them, then one pixel
	 * edges between corners; sizes under two corner sizes give negative strips, which setText
	 * prevents for height.
	 */
	public static void drawFrame( Graphics g, int x, int y, int width, int height, int bgColor, int frameColor, byte cornerIndex )
	{

		 // draw corners
		cornerSprites[ cornerIndex ].drawFrame( 0, x, y, 0, g );
                cornerSprites[ cornerIndex ].drawFrame( 1, (x + width) - cornerSize, y, 0, g );
                cornerSprites[ cornerIndex ].drawFrame( 3, x, (y + height) - cornerSize, 0, g );
                cornerSprites[ cornerIndex ].drawFrame( 2, (x + width) - cornerSize, (y + height) - cornerSize, 0, g );

		 // fill background
                g.setColor( bgColor );
                g.fillRect( x + cornerSize, y, width - ( cornerSize << 1 ), cornerSize );
                g.fillRect( x + cornerSize, (y + height) - cornerSize, width - ( cornerSize << 1 ), cornerSize - 1 );
                g.fillRect( x, y + cornerSize, width, height - ( cornerSize << 1 ) );
		
		 // frame
                g.setColor( frameColor );
                g.fillRect( x + cornerSize, y, width - ( cornerSize << 1 ), 1 );
                g.fillRect( x + cornerSize, (y + height) - 1, width - ( cornerSize << 1 ), 1 );
                g.fillRect( x, y + cornerSize, 1, height - ( cornerSize << 1 ) );
                g.fillRect( (x + width) - 1, y + cornerSize, 1, height - ( cornerSize << 1 ) );
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x69;
		return cs;
	}

	private static String decode( char[] cs )
	{
		for( int i = 0; i < cs.length; i++ )
		{
			int key;
			switch( i % 7 )
			{
			case 0: key = 42; break;
			case 1: key = 98; break;
			case 2: key = 74; break;
			case 3: key = 85; break;
			case 4: key = 52; break;
			case 5: key = 29; break;
			default: key = 105; break;
			}
			cs[ i ] = (char)( cs[ i ] ^ key );
		}
		return new String( cs );
	}

    public static void clears()
    {
        cornerSize = 0;
        cornerSprites = null;
        tailImages = null;
    }
}
