/*
 * Sends the stored action id for the board of the current input dialog, with a fixed 1 as the last
 * argument, then refreshes the game.
 */
package game;

public final class PlayerTask
  implements Action
{
  PlayerTask(int value)
  {
    actionId = value;
  }
  
  public final void execute()
  {
    PlayerState element = Game.inputDialog;
    Board board = element.input;
    Dispatcher.getInstance().sendAction(board.id, actionId, 1);
    Game.refresh();
  }
  
  private final int actionId;
}
