/*
 * Per-frame sprite data. draw looks up spriteId in BaseTable and draws that image centered on (x,
 * y), skipping entries whose id is -1.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {

	public final void draw( Graphics g, int x, int y )
	{
		SpriteImage t = BaseTable.getSprite( spriteId );
		if( t.id != -1 )
		{
			g.drawRegion( t.image, 0, 0, t.width, t.height, 0, x, y, 3 );
		}
	}
	
	public short spriteId;

	public boolean active;

	public short frameId;

	public byte offsetX;

	public byte offsetY;

	public int width;

	public int height;

	public String caption;
	
}
