package game;

import javax.microedition.lcdui.Displayable;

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
	public String labelsA[];
	private String labelsB[];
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
		cinitclone();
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
				this.labelsA = new String[] { "", KEYS_TEXT[ 22 ], KEYS_TEXT[ 27 ], "", KEYS_TEXT[ 29 ], KEYS_TEXT[ 10 ],  KEYS_TEXT[ 28 ], KEYS_TEXT[ 6 ] };
				this.labelsB = new String[] { KEYS_TEXT[ 12 ], KEYS_TEXT[ 26 ], KEYS_TEXT[ 0 ], Messages.confirmLabel,  KEYS_TEXT[ 5 ], KEYS_TEXT[ 25 ], KEYS_TEXT[ 9 ], Messages.hideLabel,  KEYS_TEXT[ 4 ], KEYS_TEXT[ 23 ],  KEYS_TEXT[ 7 ], "" };
				
				this.upperLabels = new String[ this.labelsB.length ];
				
				for( int i = 0; i < 12; i++ )
				{
					upperLabels[ i ] = this.labelsB[i].toUpperCase();
				}
				
				upperLabels[ 3 ] = this.labelsB[ 3 ];
				
				this.plainLabels = new String[ this.labelsB.length ];
				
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
				
				this.keyCodes = new byte[] { -6, -1, 0, -7, -3, -2, -4, -5 };
			}
			else
			{
				Game.keypadOnSide = true;
				// keypad strip along the right side of the screen
				this.cellWidth = ( Game.screenWidth / 6 ) << 1;
				Game.screenWidth -= cellWidth + 1;
				this.top = 1;
				this.cellHeight = ( (Displayable) Game.canvas ).getHeight();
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
				String keys[] = {
						"", 
						KEYS_TEXT[ 13 ], 
						KEYS_TEXT[ 15 ], 
						KEYS_TEXT[ 22 ],
						KEYS_TEXT[ 29 ], 
						KEYS_TEXT[ 28 ], 
						"", 
						KEYS_TEXT[ 10 ] 
				};
				this.labelsA = keys;
				this.labelsB = new String[] { 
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
				
				this.upperLabels = new String[ this.labelsB.length ];
				
				for( int i = 0; i < 11; i++ )
				{
					upperLabels[ i ] = this.labelsB[i].toUpperCase();
				}
				
				upperLabels[ 11 ] = this.labelsB[ 11 ];
				
				this.plainLabels = new String[ this.labelsB.length ];
				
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
		
			KeypadMenu kp = this;
			
			if ( Game.isPointerIn( kp.originX, kp.originY, kp.stride * kp.colSpacing, kp.pageSize * kp.rowSpacing ) )
			{
				if ( Game.pointerPressed )
				{
					int nx = ( Game.pointerX - kp.originX ) / kp.colSpacing; 
					int ny = ( Game.pointerY - kp.originY ) / kp.rowSpacing;
					kp.selectedIndex = ( kp.stride * ny ) + nx;
					
					int actionID = kp.selectedIndex;
					
					KeypadMenu kpm = kp;
					
					if ( Game.keypadOnSide && ( actionID < 9 ) )
					{
						Game.canvas.leyPressed( (int) ( 49 + actionID ) );
					}
					else 
					if ( !Game.keypadOnSide && ( (actionID % 4) != 3 ) )
					{
						// skip the action column of every row
						int code = (int) ( 49 + actionID );
						code -= actionID / 4;
				
						Game.canvas.leyPressed( code );
					}
					else
					{
					switch ( actionID )
					{
					case 3:
						kpm.activateSelection();
						break;
					case 7:
					case 9:
						kpm.pressed = false;
						break;
					case 10:
						Game.canvas.leyPressed( (int) ( 48 ) );
						break;
					case 11:
						if ( ! Game.keypadOnSide )
							Game.canvas.leyPressed( (int) ( 48 ) );
						else
						kpm.activateSelection();
						break;
					default:
						break;
					}
					}
					
					Game.pointerPressed = false;
					
				}
				if ( Game.pointerReleased && kp.selectedIndex != -1 )
				{
					kp.selectedIndex = -1;
					Game.pointerReleased = false;
				}
			}
			
			return;
		}
		
		KeypadMenu kp = this;
		
		if( kp.holding && Game.pointerReleased )
		{
			kp.holding = false;
			
			// long press switches the input mode, short press opens the number pad
			if ( ( System.currentTimeMillis() / 10 ) - kp.holdStart > 40 )
			{
				Board.nextInputMode();
				kp.updateLabels();
			}
			else
			{
				kp.selectedIndex = -1;
				kp.pressed = true;
			}
		}
		
		if ( Game.isPointerIn( kp.left, kp.top, kp.cols * kp.gapX, kp.rows * kp.gapY ) )
		{
			if ( Game.pointerPressed )
			{
				int nx = ( Game.pointerX - kp.left ) / kp.gapX; 
				int ny = ( Game.pointerY - kp.top ) / kp.gapY;
				kp.selectedIndex = ( kp.cols * ny ) + nx;
				
				if ( kp.selectedIndex == 2 )
				{
					kp.holdStart = System.currentTimeMillis() / 10;
					kp.holding = true;
				}
				else
					Game.canvas.leyPressed( kp.keyCodes[ kp.selectedIndex ] );
				Game.pointerPressed = false;
			}
			if ( Game.pointerReleased && kp.selectedIndex != -1 )
			{
				int k = kp.selectedIndex;
				if ( k != 2 && k < kp.keyCodes.length )
					Game.canvas.leyReleased( kp.keyCodes[ k ] );
				kp.selectedIndex = -1;
				Game.pointerReleased = false;
			}
		}
	}
	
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
				activeLabels = labelsB;
				break;
			default:
				break;
		}
	}
	
	
	private static String KEYS_TEXT[];
	public static void cinitclone() {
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
			decodeSeq[i] ^= getDPos(i);
		}
		return new String(decodeSeq);
	}
	
	private static int getDPos( int isel) {
		int rpos = 0;
		switch (isel % 7) {
		case 0:
			rpos = 113;
			break;
		case 1:
			rpos = 1;
			break;
		case 2:
			rpos = 126;
			break;
		case 3:
			rpos = 2;
			break;
		case 4:
			rpos = 103;
			break;
		case 5:
			rpos = 108;
			break;
		default:
			rpos = 101;
			break;
		}

		return rpos;
	}
	
	public static void clears()
	{
		KEYS_TEXT = null;
	}
	
	
}
