/*
 * A shared scroll indicator. setRange sizes the thumb, or disables the bar when the content fits.
 * setOffset turns the scroll offset into a thumb position stored in hundredths of a pixel. paint
 * draws the thumb only while scrolling is active, meaning a jump of more than 5, a key held or a
 * drag. setRange is meant to be called before setOffset so that the sizes are known.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar
{
	
	private static ScrollBar instance;

	private int visibleSize;
	private int totalSize;
	private int thumbSize;
	private int startOffset;
	private int endOffset;
	private int thumbPosition;
	private boolean disabled = false;

	static { Static.regClass(91); initStatics(); }

	public static ScrollBar getInstance()
	{
		if ( instance == null )
			return instance = new ScrollBar();
		else
			return instance;
	}

	public void setRange( int totalSize, int visibleSize )
	{

		// When content fits, the earlier sizes are kept, but neither setOffset nor paint does
		// anything.
		if ( totalSize < visibleSize )
		{
			this.disabled = true;
			return;
		}

		this.disabled = false;

		this.totalSize = totalSize;
		this.visibleSize = visibleSize;
		// The thumb scales with the visible share: total 400 and visible 100 give 100 * 100 / 400
		// = 25 pixels, with a minimum of 1.
		thumbSize = visibleSize * visibleSize / totalSize;
		if ( thumbSize <= 0 ) thumbSize = 1;
	}
	public void setOffset( int startOffset, int endOffset )
	{
		this.startOffset = startOffset;
		this.endOffset = endOffset;

		if ( disabled ) return;
		// The offsets are stored even when the bar is disabled, but the position only updates
		// while scrolling is active, so otherwise the thumb keeps its last place.
		if ( GameUtils.absValue( endOffset - startOffset ) > 5
			|| Game.input.keyStates != 0
			|| Game.input.dragging )
		{
			final int adjustedTotalSize = ( totalSize * 100 / 100 );
			final int adjustedVisibleSize = ( visibleSize * 100 / 100 );
			// Example: start 150, total 400 and visible 100 give ratio 37 and position 3700, which
			// paint divides by 100 to draw at y 37.
			final int scrollRatio = ( startOffset * 100 / adjustedTotalSize );
			thumbPosition = scrollRatio * adjustedVisibleSize;
		}
	}
	public void paint( final Graphics canvas, final int targetX )
	{
		if ( disabled ) return;
		if ( GameUtils.absValue( endOffset - startOffset ) > 5
			|| Game.input.keyStates != 0
			|| Game.input.dragging )
		{
			canvas.setColor( 6201499 );
			// Clips to a strip 6 pixels wide starting one pixel left of targetX, with one pixel of
			// margin above and below the visible height.
			canvas.setClip( targetX - 1, -1, 5 + 1, visibleSize + 2 );
			canvas.fillRect( targetX, 0 + ( thumbPosition / 100 ), 4, thumbSize );
		}
	}

	public static void initStatics() {}

	public static void clears() {
		instance = null;
	}
}
