/*
 * Splits a variant into col, row and half, keeps a frame order, delegates drawing to
 * Game.renderer, and eases toward a target by halving the gap each step.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Mover
{
	public int[] frames;
	public boolean visible;
	public boolean selected;
	public int row;
	public int col;
	public int targetX;
	public int targetY;
	public int curX;
	public int curY;
	public int speed;
	public int half;
	public byte type;
	public byte variant;

	
	public Mover( byte variant, boolean swap )
	{
		this( variant );
		if( swap )
		{
			frames = new int[] { 11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		}
	}
	
	public Mover( byte variant )
	{
		this.variant = variant;
		type = 0;
		// Four columns per row: variant 6 gives column 2, row 1 and half 1.
		col = this.variant % 4;
		row = this.variant / 4;
		half = ( col < 2 ) ? 0 : 1;
		frames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	}
	
	public final void drawSprite( Graphics g )
	{
		Game.renderer.drawSprite( g, this );
	}
	
	public final void drawShadow( Graphics g )
	{
		Game.renderer.drawShadow( g, this );
	}
	
	public final void drawFront( Graphics g )
	{
		Game.renderer.drawFront( g, this );
	}
	
	public final void drawOverlay( Graphics g, boolean top )
	{
		Game.renderer.drawOverlay( g, this, top );
	}
	
	/**
	 * Returns -1 when already at the target, 0 on a snap, 2 when within speed / 5 after moving,
	 * and otherwise 1. For example, from x 0 to 20 at speed 50 one step reaches 10, and the
	 * remaining 10 gives 2.
	 */
	public final int moveStep()
	{
		if ( ( this.curX == this.targetX ) && ( this.curY == this.targetY ) )
		{
			return -1;
		}
		
		// Integer halving makes gaps of up to 3 on both axes snap.
		if( ( Math.abs( ( this.targetX - this.curX ) / 2 ) <= 1 ) && ( Math.abs( ( this.targetY - this.curY ) / 2 ) <= 1 ) )
		{
			this.curX = this.targetX;
			this.curY = this.targetY;
			return 0;
		}
		
		if( this.curX != this.targetX )
		{
			this.curX += ( this.targetX - this.curX ) / 2;
		}
		if( this.curY != this.targetY )
		{
			this.curY += ( this.targetY - this.curY ) / 2;
		}
		
		if( GameUtil.distance( this.curX, this.curY, this.targetX, this.targetY ) <= ( this.speed / 5 ) )
		{
			return 2;
		}
		else
		{
			return 1;
		}
	}
}
