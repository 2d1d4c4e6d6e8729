/*
 * Action whose execute sends the owning sprite's id and the value 2 through the shared network
 * client.
 */
package game;

public final class ActionTrigger implements Action {
   private final SpriteDef owner;

   ActionTrigger(SpriteDef owner) {
      this.owner = owner;
   }

   public final void execute() {
      NetworkClient.getInstance().sendIntShortByte(ConstTable.triggerEntry.value, this.owner.id, 2);
   }
}
