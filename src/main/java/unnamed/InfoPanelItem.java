/*
 * Menu item that draws a unit sprite in an icon cell and, when its icon type matches the active
 * tab, fills the info panel with the unit's label, position, detail and owner name.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoPanelItem extends MenuItem
{
	private final Unit sprite;
	private final byte iconType;

	InfoPanelItem( GameEngine pMenu, String pString, Action action, Unit unit, byte icon )
	{
		super( pString, action );
		sprite = unit;
		iconType = icon;
	}



	public final void paint( Graphics g, int x, int y )
	{
                // Adding half the icon size to x and y centres the sprite in its icon cell.
                sprite.draw( g, x + ClientInfo.iconSize / 2, y + ClientInfo.iconSize / 2, Graphics.HCENTER | Graphics.VCENTER );
	}



	public final void showDetails()
	{
		if( iconType == ClientInfo.activeTab )
		{
			ClientInfo.clearInfo();
			GameEngine.selectUnit( sprite );
			String pre = "";
			// Kinds 20, 10, 40 and 50 get a label prefix; any other kind keeps an empty prefix.
			if( sprite.kind == 20 ) pre = Strings.kind20Label;
			else
			if( sprite.kind == 10 ) pre = Strings.kind10Label;
			else
			if( sprite.kind == 40 ) pre = Strings.kind40Label;
			else
			if( sprite.kind == 50 ) pre = Strings.kind50Label;
                        ClientInfo.addInfo(pre + Formatter.formatName(sprite));
                        ClientInfo.addInfo(Game.formatPosition(sprite.position[0], sprite.position[1], true));
                        ClientInfo.addInfo(Strings.detailLabel + Formatter.formatDetail(sprite));
                        ClientInfo.addInfo(Strings.ownerLabels[0] + GameEngine.owner.name);
		}
	}
}
