/*
 * Places the carried building at the view's cursor unless that spot is blocked, then clears the
 * placing, selection and drag state and refreshes the view.
 */
package unnamed;

public final class PlaceItemAction implements Action
{
	private View view;
	private final Building item;

	PlaceItemAction( View mapView, Building rec )
	{
		view = mapView;
		item = rec;
	}



	public final void execute()
	{
            if( View.isBlocked( view, Formatter.byId( (int) item.templateId ) ) ) return;

            Inventory.getInstance().place( View.getCursor( view ).layer, View.getCursor( view ).x, View.getCursor( view ).y, View.getOrientation( view ), View.getVariant( view ), item.typeId );
            View.placing = false;
            view.selectedIndex = -1;
            View.setSelection( view, -1 );
            View.dragging = false;
            view.placeBuilding( item );
            // Stackable buildings have their count raised by one after each placement.
            if( View.isStackable( item ) ) item.count++;

            Session.trigger( Session.placeEvent );
            View.refresh( view );
	}
}
