/*
 * Validates a four-field form and, if it passes, clears the active form and sends the first field
 * lowercased with the second and fourth fields through the report sender.
 */
package unnamed;

public final class SubmitFormAction implements Action
{
    private final InputField[] inputs;
    /**
     * Three messages decoded at class load: index 0 for differing second and third fields, 1 for
     * an empty first field, 2 for an empty second or third.
     */
    private static String[] messages;

	static
	{
		Static.regClass( 54 );
		initStatics();
	}

	SubmitFormAction( InputField[] af )
	{
		inputs = af;
	}

	/**
	 * Checks run in order and stop at the first failure, each showing its message; inputs needs at
	 * least four fields, as the fourth is read on success.
	 */
	public final void execute()
	{
		if( inputs[ 0 ].text.equals( "" ) )
		{
			Game.showMessage( messages[1] );
			return;
		}

		if( inputs[ 1 ].text.equals( "" ) || inputs[ 2 ].text.equals( "" ) )
		{
			Game.showMessage( messages[2] );
			return;
		}

		if( ! inputs[ 1 ].text.equals( inputs[ 2 ].text ) )
		{
			Game.showMessage( messages[0] );
			return;
		}

		Game.activeForm = null;
		ReportPacketSender.getInstance().sendLabeledStrings( inputs[ 0 ].text.toLowerCase(), inputs[ 1 ].text, inputs[ 3 ].text );
	}

	public static void initStatics()
	{
		// unpack the encoded strings, each chunk prefixed by its length
		String[] str = Static.blank(3);
		int count = 0;
		String packed = "";
		int length = "".length();
		int chunk = 29;
		int pos = -1;
		while( true )
		{
			pos++;
			str[ count++ ] = decode( toChars( Static.chunk(packed, pos, chunk) ) );
			if( ( pos += chunk ) >= length ) break;
			chunk = packed.charAt( pos );
		}
		messages = str;
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x66;
		return cs;
	}

	private static String decode( char[] cs )
	{
		for( int i = 0; i < cs.length; i++ )
		{
			int key;
			switch( i % 7 )
			{
			case 0: key = 77; break;
			case 1: key = 42; break;
			case 2: key = 108; break;
			case 3: key = 40; break;
			case 4: key = 38; break;
			case 5: key = 4; break;
			default: key = 102; break;
			}
			cs[ i ] = (char)( cs[ i ] ^ key );
		}
		return new String( cs );
	}

    public static void clears()
    {
        messages = null;
    }
}
