package game;

public final class PlayerTask
  implements game.Action
{
  PlayerTask(int value)
  {
    actionId = value;
  }
  
  public final void execute()
  {
    PlayerState element = Game.player;
    Board board = element.board;
    Dispatcher.getInstance().sendAction(board.id, actionId, 1);
    Game.refresh();
  }
  
  private final int actionId;
}
