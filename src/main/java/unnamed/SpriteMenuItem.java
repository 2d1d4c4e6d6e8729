/*
 * Menu item whose paint draws frame 0 of the shared world icon centred at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteMenuItem extends MenuItem
{
	SpriteMenuItem( String pString )
	{
		super( pString, 1 );
	}



	public final void paint( Graphics g, int x, int y )
	{
                World.icon.draw( 0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g );
	}
}
