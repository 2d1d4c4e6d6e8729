/*
 * Static helpers: random picks, integer distance, whole-degree trigonometry scaled by 1024,
 * bit-flipped record-store persistence, text save and load, and image tools. Class loading runs
 * initStatics, which decodes a four-entry string table used for store names and charsets, creates
 * the Random and fills the sine table. initTables must run after it before cos or atan2 are used,
 * and clears drops all of this state.
 */
package game;

import game.DucHuy.GameMidlet;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil
{
	public static Random random ;
	
	static {
		Static.regClass(3);
	}
	
	
	public static int randomSign()
	{
		return random.nextInt() % 2;
	}
	
	public static int randomInt( int x )
	{
		return random.nextInt( x );
	}
	
	public static int randomPick( int a, int b ) // one of the two values, at random
	{
		return ( random.nextInt( 2 ) == 0 ) ? a : b;
	}
	
	public static int absValue( int x )
	{
		return x >= 0 ? x : -x;
	}
	
	/**
	 * Each of the three fields becomes null when its store cannot be read. A null pendingText is
	 * turned into the text "null" by String.valueOf inside loadRecord.
	 */
	public static void applyDefaults()
	{
		GameMidlet.savedText = loadText( RecordKeys.midletTextKey );
		Engine.savedText = loadText( GameMidlet.engineTextKey );
		ConstTable.savedText = loadText( pendingText );
	}
	
	/**
	 * Newton's method on the squared distance: for (0,0) and (3,4) the square is 25 and the
	 * guesses run 13, 7, 5, 5, giving 5. Coordinate differences above about 46340 overflow the int
	 * square.
	 */
	public static int distance( int x1, int y1, int x2, int y2 )
	{
		int sqrDist = ( x1 - x2 ) * ( x1 - x2 ) + ( y1 - y2 ) * ( y1 - y2 );
		if( sqrDist <= 0 )
		{
			return 0;
		}
		//square root calculation algorithm
		int previous;
		int distance = ( sqrDist + 1 ) / 2;
		do
		{
			previous = distance;
			// The loop stops once two guesses differ by at most one, so the result can be one
			// above the floor root: a square of 8 gives guesses 4 then 3, and 3 is returned.
			distance = ( distance + sqrDist / distance ) / 2;
		}
		while( absValue( previous - distance ) > 1 );
		
		return distance;
	}
	
	
	static {
		initStatics();
	}
	
	private static String strings[];
	public static void initStatics()
	{
		int i=0,j;
		// decodes the packed string table, made of two segments
		String str = "";
		String ss[] = Static.blank(4);
		j = str.length();
		char c = 5;
		int idata=-1;
		boolean lastSegment = false;
		do //segment
		{
			idata++;
			String temp = Static.chunk(str, idata, c);
			do//piece
			{
				temp = decodeChars(toCharArray(temp));
				ss[i++] = temp;
				// After each piece, the character at idata gives the next piece's length, and
				// idata++ steps over it. Reaching the segment end closes the inner loop, and a
				// second segment follows before the outer loop ends.
				idata += c;
				if( idata < j )
				{
					c = str.charAt( idata );
				}
				else
				{
					break;
				}
				idata++;
				temp = Static.chunk(str, idata, c);
			}
			while ( true ); //end piece
			if( lastSegment )
			{
				break;
			}
			lastSegment = true;
			str = "";
			j = str.length();
			c = 5;
			idata=-1;
		}
		while ( true ); //end
		
		strings=ss;

		random = new Random();
		
		// Holds sin(d) * 1024 for whole degrees 0 to 90; for example, index 30 holds 512. sin and
		// cos fold every other quadrant onto these entries.
		sinTable = new short[ sinEntries ];
		int n = 0;
		sinTable[ n++ ] = 0;
		sinTable[ n++ ] = 18;
		sinTable[ n++ ] = 36;
		sinTable[ n++ ] = 54;
		sinTable[ n++ ] = 71;
		sinTable[ n++ ] = 89;
		sinTable[ n++ ] = 107;
		sinTable[ n++ ] = 125;
		sinTable[ n++ ] = 143;
		sinTable[ n++ ] = 160;
		sinTable[ n++ ] = 178;
		sinTable[ n++ ] = 195;
		sinTable[ n++ ] = 213;
		sinTable[ n++ ] = 230;
		sinTable[ n++ ] = 248;
		sinTable[ n++ ] = 265;
		sinTable[ n++ ] = 282;
		sinTable[ n++ ] = 299;
		sinTable[ n++ ] = 316;
		sinTable[ n++ ] = 333;
		sinTable[ n++ ] = 350;
		sinTable[ n++ ] = 367;
		sinTable[ n++ ] = 384;
		sinTable[ n++ ] = 400;
		sinTable[ n++ ] = 416;
		sinTable[ n++ ] = 433;
		sinTable[ n++ ] = 449;
		sinTable[ n++ ] = 465;
		sinTable[ n++ ] = 481;
		sinTable[ n++ ] = 496;
		sinTable[ n++ ] = 512;
		sinTable[ n++ ] = 527;
		sinTable[ n++ ] = 543;
		sinTable[ n++ ] = 558;
		sinTable[ n++ ] = 573;
		sinTable[ n++ ] = 587;
		sinTable[ n++ ] = 602;
		sinTable[ n++ ] = 616;
		sinTable[ n++ ] = 630;
		sinTable[ n++ ] = 644;
		sinTable[ n++ ] = 658;
		sinTable[ n++ ] = 672;
		sinTable[ n++ ] = 685;
		sinTable[ n++ ] = 698;
		sinTable[ n++ ] = 711;
		sinTable[ n++ ] = 724;
		sinTable[ n++ ] = 737;
		sinTable[ n++ ] = 749;
		sinTable[ n++ ] = 761;
		sinTable[ n++ ] = 773;
		sinTable[ n++ ] = 784;
		sinTable[ n++ ] = 796;
		sinTable[ n++ ] = 807;
		sinTable[ n++ ] = 818;
		sinTable[ n++ ] = 828;
		sinTable[ n++ ] = 839;
		sinTable[ n++ ] = 849;
		sinTable[ n++ ] = 859;
		sinTable[ n++ ] = 868;
		sinTable[ n++ ] = 878;
		sinTable[ n++ ] = 887;
		sinTable[ n++ ] = 896;
		sinTable[ n++ ] = 904;
		sinTable[ n++ ] = 912;
		sinTable[ n++ ] = 920;
		sinTable[ n++ ] = 928;
		sinTable[ n++ ] = 935;
		sinTable[ n++ ] = 943;
		sinTable[ n++ ] = 949;
		sinTable[ n++ ] = 956;
		sinTable[ n++ ] = 962;
		sinTable[ n++ ] = 968;
		sinTable[ n++ ] = 974;
		sinTable[ n++ ] = 979;
		sinTable[ n++ ] = 984;
		sinTable[ n++ ] = 989;
		sinTable[ n++ ] = 994;
		sinTable[ n++ ] = 998;
		sinTable[ n++ ] = 1002;
		sinTable[ n++ ] = 1005;
		sinTable[ n++ ] = 1008;
		sinTable[ n++ ] = 1011;
		sinTable[ n++ ] = 1014;
		sinTable[ n++ ] = 1016;
		sinTable[ n++ ] = 1018;
		sinTable[ n++ ] = 1020;
		sinTable[ n++ ] = 1022;
		sinTable[ n++ ] = 1023;
		sinTable[ n++ ] = 1023;
		sinTable[ n++ ] = 1024;
		sinTable[ n++ ] = 1024;
	}
	

	
	
	private static final int sinEntries = 91;
	
	//COSTABLE
	private static short cosTable[];
	private static int tanTable[];
	
	/**
	 * cos(i) is read as sin(90 - i), and tan as (sin << 10) / cos to keep the 1024 scale. At 45
	 * degrees both are 724, giving 1024, and at 90 degrees the zero cosine gives MAX_VALUE.
	 */
	public static void initTables()
	{
		cosTable = new short[ sinEntries ];
		tanTable = new int[ sinEntries ];
		
		for( int i = 0; i <= sinEntries-1; i++ )
		{
			cosTable[ i ] = sinTable[ ( sinEntries-1 ) - i ];
			
			if( cosTable[ i ] == 0 )
			{
				tanTable[ i ] = Integer.MAX_VALUE;
			}
			else
			{
				tanTable[ i ] = ( sinTable[ i ] << 10 ) / cosTable[ i ];
			}
		}
		
	}
	
	//SINTABLE
	private static short sinTable[];
	/**
	 * The sine of <code>angle</code>.
	 * @param angle angle to get sin value. In degrees.
	 * @return <code>sin(angle)*1024</code>
	 */
	public static final int sin( int angle )
	{
		// sin(150) reads index 30, giving 512; sin(210) gives -512 and sin(270) gives -1024.
		angle = normalizeAngle( angle );
		if ( angle >= 0 && angle < 90 )
		{
			return sinTable[ angle ];
		}
		else
		if( angle >= 90 && angle < 180 )
		{
			return sinTable[ 180 - angle ];
		}
		else
		if( angle >= 180 && angle < 270 )
		{
			return -sinTable[ angle - 180 ];
		}
		else
		{
			return -sinTable[ 360 - angle ];
		}
	}
	
	/**
	 * Reads cosTable, so initTables must have run: cos(120) mirrors to index 60 and returns -512,
	 * and cos(300) returns 512.
	 */
	public static final int cos( int angle )
	{
		angle = normalizeAngle( angle );
		if ( angle >= 0 && angle < 90 )
		{
			return cosTable[ angle ];
		}
		else
		if( angle >= 90 && angle < 180 )
		{
			return -cosTable[ 180 - angle ];
		}
		else
		if( angle >= 180 && angle < 270 )
		{
			return -cosTable[ angle - 180 ];
		}
		else
		{
			return cosTable[ 360 - angle ];
		}
	}
	
	/**
	 * Takes x before y and returns 0-359. A linear scan picks the first degree whose tangent
	 * reaches |y * 1024 / x|, rounding up: for (100, 100) the ratio is 1024, index 44 holds 987
	 * and index 45 holds 1024, so the result is 45. The sign checks below then move it into the
	 * right quadrant, and x = 0 gives 90 for positive y, otherwise 270.
	 */
	public static final int atan2( int x, int y )
	{
		int ret = 0;
		if( x != 0 )
		{
			int ratio = Math.abs( ( y << 10 ) / x );
			for( int i = 0; i <= 90; i++ )
			{
				if( tanTable[ i ] >= ratio )
				{
					ret = i;
					break;
				}
			}
			if( y >= 0 && x < 0 )
			{
				ret = 180 - ret;
			}
			if( y < 0 && x < 0 )
			{
				ret = 180 + ret;
			}
			if( y < 0 && x >= 0 )
			{
				ret = 360 - ret;
			}
		}
		else
		{
			ret = y > 0 ? ( sinEntries-1 ) : 270;
		}
		
		return ret;
	}
	
	/**
	 * Adjusts by 360 at most once, so only inputs from -360 to 719 land in the 0-359 range that
	 * sin and cos index with.
	 */
	public static final int normalizeAngle( int angle )
	{
		if( angle >= 360 )
		{
			angle -= 360;
		}
		if( angle < 0 )
		{
			angle += 360;
		}
		return angle;
	}

	
	
	
	
	// FILE SAVING

	private static byte[] xorBytes(byte[] data)
	{
		//application of XOR to every byte will encrypt and decrypt the data
		if( data != null )
			for( int i = 0; i <  data.length; i++ )
				data[ i ] ^= 0xffffffff;
		return data;
	}
	
	/**
	 * Flips the bits of data in place, so the caller's array changes. Record 1 is overwritten when
	 * present and otherwise added, and every exception is swallowed.
	 */
	public static void saveRecord( String name, byte[] data )
	{
		try
		{
			data =xorBytes(data);
			RecordStore store = lib.RecordStore.bpenRecordStore( strings[3].concat( String.valueOf( name ) ), true );

			if ( store.getNumRecords() > 0 )
				store.setRecord( 1, data, 0, data.length );
			else
				store.addRecord( data, 0, data.length );

			store.closeRecordStore();
		}
		catch ( Exception e )
		{
		}
	}
	
	/**
	 * Opens the store without creating it, so an unsaved name, like any other failure, returns
	 * null. Otherwise record 1 is flipped back by the same XOR.
	 */
	public static byte[] loadRecord( String name )
	{
		byte[] data;
		
		try
		{
			RecordStore store = lib.RecordStore.bpenRecordStore(strings[0].concat( String.valueOf( name ) ), false );
			
			data = store.getRecord( 1 );
			store.closeRecordStore();
		}
		catch ( Exception e )
		{
			return null;
		}
		
		return xorBytes(data);
		
	}
	
	/**
	 * Falls back to the platform default encoding when the charset named by strings[1] throws;
	 * loadText does the same with strings[2].
	 */
	public static void saveText( String dbName, String s )
	{
		try
		{
			saveRecord( dbName, s.getBytes( strings[1] ) );
		}
		catch ( Exception exception )
		{
			saveRecord( dbName, s.getBytes() );
		}
	}
	
	public static String loadText( String dbName )
	{
		byte[] data = loadRecord( dbName );
		
		if( data == null )
			return null;
		try
		{
			return new String( data, strings[2] );
		}
		catch ( Exception exception )
		{
		}
		
		return new String( data );
	}
	
	public static Image cropImage(int x, int y, int rW, int rH,Image i) {
		int rawData[] = new int[rW * rH];
		i.getRGB(rawData, 0, rW, x, y, rW, rH);
		return Image.createRGBImage(rawData, rW, rH, true);
	}
	
	public static Image createImage( byte[] bytes ){
		return Image.createImage(bytes, 0, bytes.length);
	}


	/**
	 * retryCount becomes 1 plus the sum of every entry key's hashCode, wrapping on int overflow,
	 * before the player state is saved.
	 */
	public static void refreshScore()
	{
		PlayerSession.retryCount = 1;
		for ( int i = 0; i < BattleManager.getInstance().entries.size(); i++ )
		{
			MenuEntry c = ( MenuEntry ) BattleManager.getInstance().entries.elementAt( i );
			PlayerSession.retryCount += c.key.hashCode();
		}

		PlayerSession.getInstance().saveState();
	}
	

	public static Image joinImageData( byte pngData1[], byte pngData2[] )
	{
		byte data[] = new byte[ pngData1.length + pngData2.length ];
		System.arraycopy( pngData1, 0, data, 0, pngData1.length );
		System.arraycopy( pngData2, 0, data, pngData1.length, pngData2.length );
		return Image.createImage( data, 0, data.length );
	}
	
	/**
	 * Names without a leading slash resolve relative to the String class's package.
	 */
	public static InputStream getResourceStream( String res )
	{
		return "".getClass().getResourceAsStream( res );
	}
	
	/**
	 * Pixels exactly equal to color become 0x00FFFFFF, which is transparent through its zero
	 * alpha. getRGB yields ARGB values, so color must carry its alpha byte, for example
	 * 0xFFFF00FF.
	 */
	public static Image replaceColor( Image img, int color )
	{
		int[] rgbData = new int[ img.getWidth() * img.getHeight() ];
		img.getRGB( rgbData, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight() );
		for( int i = 0; i < rgbData.length; i++ )
		{
			if ( rgbData[i] == color)
			{
				rgbData[i] = 0x00FFFFFF;
			}
		}
		
		img = Image.createRGBImage( rgbData, img.getWidth(), img.getHeight(), true );
		
		return img;
	}
	
	public static String pendingText;
	private static char[] toCharArray(String data)
	{
		char[] toEncode = data.toCharArray();		
		if(toEncode.length == 1)
		{
			toEncode[0] ^= 4;
		}
		return toEncode;
	}
	/**
	 * Each character, after the one-character XOR in toCharArray, is XORed with a key that repeats
	 * every 7 positions.
	 */
	private static String decodeChars( char decodeSeq[] )
	{
		int i = 0;
				
		for( i = 0; i < decodeSeq.length; i++ )
        {
			decodeSeq[i]^=keyAt(i);
		}
		
		return new String(decodeSeq);
	}
	private static int keyAt( int index)
	{
		int key = 0;
		switch (index % 7)
		{
			case 0:
				key = 106;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 50;
				break;
			case 3:
				key = 104;
				break;
			case 4:
				key = 124;
				break;
			case 5:
				key = 21;
				break;
			default:
				key = 4;
				break;
		}
		
		return key;
	}
	
	/**
	 * The shared helpers fail until initStatics and initTables run again.
	 */
	public static void clears()
	{
		random = null;
        sinTable = null;
        cosTable = null;
	    tanTable = null;
	    pendingText = null;
		strings = null;
	}
	
}
