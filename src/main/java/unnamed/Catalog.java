package unnamed;

import java.util.Hashtable;

/** The templates of the units and items and the recipes of the crafts, by id, as the server sends them. */
public final class Catalog {
	public static Hashtable templates = new Hashtable();
	public static Hashtable recipes = new Hashtable();

	/** The template of the id; a nameless one where the server sent none. */
	public static EntityTemplate getTemplate(int id) {
		EntityTemplate template = (EntityTemplate) templates.get(new Integer(id));
		if (template == null) {
			template = new EntityTemplate();
			template.id = id;
			// The placeholder is stored, so later calls share it until the server's template
			// replaces the entry.
			templates.put(new Integer(id), template);
		}
		return template;
	}

	/** The recipe of the craft; one that takes nothing where the server sent none. */
	public static RewardSpec getRecipe(short id) {
		// Keys are Integer, so the short is boxed as an Integer; a missing recipe is made anew
		// each call and never stored.
		RewardSpec recipe = (RewardSpec) recipes.get(new Integer(id));
		return recipe != null ? recipe : new RewardSpec();
	}
}
