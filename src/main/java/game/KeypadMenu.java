/*
 * Builds an on-screen touch keypad and turns pointer taps into key events on Game.canvas. The
 * constructor picks a layout from the screen shape and takes its space out of Game.screenWidth or
 * Game.screenHeight, so each construction shrinks the play area again. handleInput, driven by the
 * shared Game pointer flags, works in two states: an 8-cell control grid, and, once pressed is
 * set, a 12-cell number pad. A short tap on control cell 2 opens the pad, and a long one advances
 * Board.inputMode and refreshes the labels.
 */
package game;

import javax.microedition.lcdui.Canvas;

public final class KeypadMenu
{	
	public int left;
	public int top;
	public int cellWidth;
	public int cellHeight;
	public int gapX;
	public int gapY;
	public int originX;
	public int originY;
	public int rowSpacing;
	public int colSpacing;
	public int cols;
	public int rows;
	public int stride;
	public int pageSize;
	public String labels[];
	private String baseLabels[];
	public String upperLabels[];
	private String plainLabels[];
	public String activeLabels[];
	private byte keyCodes[];
	public int selectedIndex;
	public boolean pressed;
	private boolean holding;
	private long holdStart;
	
	public String[] menuKeys ;
	public byte[] menuFlags;
	
	static {
		Static.regClass(4);
		initStatics();
	}
	
	public KeypadMenu()
	{
		selectedIndex = -1;
		pressed = false;
		holding = false;
		menuKeys = new String[ 4 ];
		menuKeys[0]=KEYS_TEXT[ 2 ];
		menuKeys[1]=KEYS_TEXT[ 3 ];
		menuKeys[2]=KEYS_TEXT[ 1 ];
		menuKeys[3]=KEYS_TEXT[ 20 ];
		menuFlags= new byte[ 4 ];

		menuFlags[0]=4;
		menuFlags[1]=7;
		menuFlags[2]=0;
		menuFlags[3]=2;

			// For a 320-pixel height, (320 / 6) << 1 is 106, leaving 214 for play, with the keypad
			// starting at 218 and 102 pixels tall. The 4 by 2 control grid matches the 8 labels
			// and key codes, and the 4-column by 3-row pad matches the 12 pad labels.
			if ( Game.screenHeight >= Game.screenWidth )
			{
				Game.keypadOnSide = false;
				// keypad strip along the bottom of the screen
				this.cellHeight = ( Game.screenHeight / 6 ) << 1;
				Game.screenHeight -= cellHeight;
				this.left = 0;
				this.top = Game.screenHeight + 4;
				this.cellHeight -= 4;
				this.cellWidth = Game.screenWidth;
				this.gapX = this.cellWidth / 4;
				this.gapY = this.cellHeight / 2;
				this.originX = this.left;
				this.originY = this.top;
				this.rowSpacing = cellHeight / 3;
				this.colSpacing = cellWidth / 4;
				this.cols = 4;
				this.rows = 2;
				this.stride = 4;
				this.pageSize = 3;
				this.labels = new String[] { "", KEYS_TEXT[ 22 ], KEYS_TEXT[ 27 ], "", KEYS_TEXT[ 29 ], KEYS_TEXT[ 10 ],  KEYS_TEXT[ 28 ], KEYS_TEXT[ 6 ] };
				this.baseLabels = new String[] { KEYS_TEXT[ 12 ], KEYS_TEXT[ 26 ], KEYS_TEXT[ 0 ], Messages.confirmLabel,  KEYS_TEXT[ 5 ], KEYS_TEXT[ 25 ], KEYS_TEXT[ 9 ], Messages.hideLabel,  KEYS_TEXT[ 4 ], KEYS_TEXT[ 23 ],  KEYS_TEXT[ 7 ], "" };
				
				this.upperLabels = new String[ this.baseLabels.length ];
				
				// Every pad label is upper-cased, then cell 3, the confirm label, is restored
				// unchanged.
				for( int i = 0; i < 12; i++ )
				{
					upperLabels[ i ] = this.baseLabels[i].toUpperCase();
				}
				
				upperLabels[ 3 ] = this.baseLabels[ 3 ];
				
				this.plainLabels = new String[ this.baseLabels.length ];
				
				plainLabels[ 0 ]="";
				plainLabels[ 1 ]="";
				plainLabels[ 2 ]="";
				plainLabels[ 3 ]=Messages.confirmLabel;
				plainLabels[ 4 ]="";
				plainLabels[ 5 ]="";
				plainLabels[ 6 ]="";
				plainLabels[ 7 ]=Messages.hideLabel;
				plainLabels[ 8 ]="";
				plainLabels[ 9 ]="";
				plainLabels[ 10 ]="";
				plainLabels[ 11 ]="";
				
				// Entry 2 is never sent, because control cell 2 is the hold button.
				this.keyCodes = new byte[] { -6, -1, 0, -7, -3, -2, -4, -5 };
			}
			else
			{
				// A 2 by 4 control grid and a 3-column by 4-row pad; the canvas height, not
				// Game.screenHeight, sets the column height.
				Game.keypadOnSide = true;
				// keypad strip along the right side of the screen
				this.cellWidth = ( Game.screenWidth / 6 ) << 1;
				Game.screenWidth -= cellWidth + 1;
				this.top = 1;
				this.cellHeight = Game.canvas.getHeight();
				this.left = Game.screenWidth +4;
				this.cellWidth -= 4;
				this.gapX = this.cellWidth / 2;
				this.gapY = this.cellHeight / 4;
				this.originX = this.left;
				this.originY = this.top;
				this.rowSpacing = cellHeight / 4;
				this.colSpacing = cellWidth / 3;
				this.cols = 2;
				this.rows = 4;
				this.stride = 3;
				this.pageSize = 4;
				this.labels = new String[] {
						"", 
						KEYS_TEXT[ 13 ], 
						KEYS_TEXT[ 15 ], 
						KEYS_TEXT[ 22 ],
						KEYS_TEXT[ 29 ], 
						KEYS_TEXT[ 28 ], 
						"", 
						KEYS_TEXT[ 10 ] 
				};
				this.baseLabels = new String[] { 
						KEYS_TEXT[ 16 ], 
						KEYS_TEXT[ 19 ], 
						KEYS_TEXT[ 24 ],
						KEYS_TEXT[ 21 ], 
						KEYS_TEXT[ 17 ], 
						KEYS_TEXT[ 11 ], 
						KEYS_TEXT[ 14 ], 
						KEYS_TEXT[ 8 ], 
						KEYS_TEXT[ 18 ], 
						Messages.hideLabel,  
						"", 
						Messages.confirmLabel 
				};
				
				this.upperLabels = new String[ this.baseLabels.length ];
				
				for( int i = 0; i < 11; i++ )
				{
					upperLabels[ i ] = this.baseLabels[i].toUpperCase();
				}
				
				upperLabels[ 11 ] = this.baseLabels[ 11 ];
				
				this.plainLabels = new String[ this.baseLabels.length ];
				
				plainLabels[ 0 ]="";
				plainLabels[ 1 ]="";
				plainLabels[ 2 ]="";
				plainLabels[ 3 ]="";
				plainLabels[ 4 ]="";
				plainLabels[ 5 ]="";
				plainLabels[ 6 ]="";
				plainLabels[ 7 ]="";
				plainLabels[ 8 ]="";
				plainLabels[ 9 ]=Messages.hideLabel;
				plainLabels[ 10 ]="";
				plainLabels[ 11 ]=Messages.confirmLabel;
				
				this.keyCodes = new byte[] { -7, -5, 0, -1, -3, -4, -6, -2 };
			}
		this.holdStart = -1;

		this.updateLabels();
	}
	

	
	
	/**
	 * Checks in a fixed priority: an open dialog first, then a pending main menu. Otherwise it
	 * runs the current screen's center command, but only when that command's label equals the
	 * confirm label.
	 */
	private static void activateSelection()
	{
		if( Game.dialogCount > 0 )
		{
			Board.dialog.confirm();
		}
		else
		if( MainMenu.pending )
		{
			MainMenu.getInstance().centerCommand.execute();
		}
		else
		if( Game.currentScreen.centerCommand != null )
		if( Game.currentScreen.centerCommand.label.equals( Messages.confirmLabel ) )
		{
			Game.currentScreen.centerCommand.action.execute();
		}
	}
	
	public final void handleInput()
	{
		
		if ( this.pressed )
		{

			if ( Game.isPointerIn( originX, originY, stride * colSpacing, pageSize * rowSpacing ) )
			{
				if ( Game.pointerPressed )
				{
					// Cell index is row times stride plus column; in the portrait pad, column 1 of
					// row 1 gives 4 * 1 + 1 = 5.
					int nx = ( Game.pointerX - originX ) / colSpacing; 
					int ny = ( Game.pointerY - originY ) / rowSpacing;
					selectedIndex = ( stride * ny ) + nx;
					
					int actionID = selectedIndex;

					if ( Game.keypadOnSide && ( actionID < 9 ) )
					{
						Game.canvas.keyPressed( Canvas.KEY_NUM1 + actionID );
					}
					else 
					if ( !Game.keypadOnSide && ( (actionID % 4) != 3 ) )
					{
						// skip the action column of every row
						int code = Canvas.KEY_NUM1 + actionID;
						// Subtracting the row closes the gaps: cell 5 gives KEY_NUM1 + 4, key 5,
						// and cell 9 gives KEY_NUM1 + 7, key 8.
						code -= actionID / 4;
				
						Game.canvas.keyPressed( code );
					}
					else
					{
					// Portrait reaches 3 (confirm), 7 (hide) and 11 (key 0); landscape reaches 9
					// (hide), 10 (key 0) and 11 (confirm).
					switch ( actionID )
					{
					case 3:
						activateSelection();
						break;
					case 7:
					case 9:
						pressed = false;
						break;
					case 10:
						Game.canvas.keyPressed( Canvas.KEY_NUM0 );
						break;
					case 11:
						if ( ! Game.keypadOnSide )
							Game.canvas.keyPressed( Canvas.KEY_NUM0 );
						else
						activateSelection();
						break;
					default:
						break;
					}
					}
					
					// Clearing the shared flag consumes the tap so it is handled only once.
					Game.pointerPressed = false;
					
				}
				if ( Game.pointerReleased && selectedIndex != -1 )
				{
					selectedIndex = -1;
					Game.pointerReleased = false;
				}
			}
			
			// Keeps the control grid and hold logic idle while the pad is open.
			return;
		}
		
		// This does not clear pointerReleased, so the grid check below sees the same release.
		if( holding && Game.pointerReleased )
		{
			holding = false;
			
			// long press switches the input mode, short press opens the number pad
			if ( ( System.currentTimeMillis() / 10 ) - holdStart > 40 )
			{
				Board.nextInputMode();
				updateLabels();
			}
			else
			{
				selectedIndex = -1;
				pressed = true;
			}
		}
		
		if ( Game.isPointerIn( left, top, cols * gapX, rows * gapY ) )
		{
			if ( Game.pointerPressed )
			{
				int nx = ( Game.pointerX - left ) / gapX; 
				int ny = ( Game.pointerY - top ) / gapY;
				// Portrait with a 240-pixel width has gapX 60, so a tap at x = 130 in the top row
				// is cell 2, the hold button.
				selectedIndex = ( cols * ny ) + nx;
				
				if ( selectedIndex == 2 )
				{
					// Time is kept in 10 ms units, so the later test of more than 40 units means a
					// hold of over 400 ms.
					holdStart = System.currentTimeMillis() / 10;
					holding = true;
				}
				else
					Game.canvas.keyPressed( keyCodes[ selectedIndex ] );
				Game.pointerPressed = false;
			}
			if ( Game.pointerReleased && selectedIndex != -1 )
			{
				int k = selectedIndex;
				// Cell 2 sent no press, so it gets no release.
				if ( k != 2 && k < keyCodes.length )
					Game.canvas.keyReleased( keyCodes[ k ] );
				selectedIndex = -1;
				Game.pointerReleased = false;
			}
		}
	}
	
	/**
	 * Any mode other than 0-3 leaves activeLabels as it was, which is null if no earlier call set
	 * it.
	 */
	private void updateLabels()
	{
		switch ( Board.inputMode )
		{
			case 2:
				activeLabels = upperLabels;
				break;
			case 3:
				activeLabels = plainLabels;
				break;
			case 0:
			case 1:
				activeLabels = baseLabels;
				break;
			default:
				break;
		}
	}
	
	
	private static String KEYS_TEXT[];
	/**
	 * Uses the same piece-and-length format as GameUtil.initStatics, with a first piece length of
	 * 4 in the first segment and 5 in the second. The static block runs it before any constructor
	 * reads KEYS_TEXT.
	 */
	public static void initStatics() {
		int i=0,j;
		// decodes the packed key labels, made of two segments
		String str = "";
		String ss[] = Static.blank(30);
		j = str.length();
		char c = 4;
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
		
		KEYS_TEXT=ss;
	}
	
	private static char[] toCharArray(String data) {
	    char[] toEncode = data.toCharArray();		
		if(toEncode.length == 1) {
			toEncode[0] ^= 0x65;
		}
		return toEncode;
	}
	
	private static String decodeChars(char decodeSeq[]) {
		int i = 0;
		for (i = 0; i < decodeSeq.length; i++) {
			decodeSeq[i] ^= keyAt(i);
		}
		return new String(decodeSeq);
	}
	
	private static int keyAt( int index) {
		int key = 0;
		switch (index % 7) {
		case 0:
			key = 113;
			break;
		case 1:
			key = 1;
			break;
		case 2:
			key = 126;
			break;
		case 3:
			key = 2;
			break;
		case 4:
			key = 103;
			break;
		case 5:
			key = 108;
			break;
		default:
			key = 101;
			break;
		}

		return key;
	}
	
	public static void clears()
	{
		KEYS_TEXT = null;
	}
	
	
}
