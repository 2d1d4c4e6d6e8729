package app.net;

public final class CountLimitOption
  implements Action
{
	static
	{
		Static.regClass(130);
		initStatics();
	}
	
  public final void execute() 
  { 
    GameEngine.inputBox.show(StringPool.groupO[1], new Handler(this), 1);
    GameEngine.inputBox.field.setEditable(true); 
    GameEngine.inputBox.field.setText(String.valueOf(limit));
  }
  
  public static void initStatics() {
    limit = 50;
    String data = GameUtil.loadString(StringPool.groupM[3]);
    
    if (data != null) 
    {
      try 
      { 
        limit = Integer.parseInt(data);
      }
      catch (NumberFormatException e) {
        // keeps the default limit
      }
    }
  }

  public static void clears()
  {
    limit = 0;
  }

  public static int limit;
}
