package unnamed;

import DucHuy.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen extends GameScreen {
   public static LoginScreen instance;
   public InputField nameField = new InputField();
   public InputField passwordField = new InputField();
   public InputField confirmField = new InputField();
   public InputField codeField = new InputField();
   private int focus;
   private int scrollY;
   private int targetScrollY;
   private MenuItem modeItem;
   MenuItem submitItem;
   private MenuItem editItem;
   MenuItem menuItem;
   boolean remember = true;
   MenuItem rootItem;
   public boolean registering = false;
   String nickname;
   public int left;
   public int top;
   public int width;
   public int height;
   public int selectorX;
   public int selectorY;
   public int boxWidth;
   public int boxTop;
   public long startTime;
   public static int gameState;
   public static String lastMessage;
   public static boolean connected;
   public static boolean menuActive;
   public static boolean offline;
   private String[] menuLabels;
   public int itemHeight;
   public int topOffset;
   private byte selectedItem;
   String savedName;
   String savedPass;
   private boolean pressed;
   private static String[] strings;

   static {
      Static.regClass(27);
      initStrings();
   }

   // Decodes the packed string table: each chunk is prefixed by its length.
   public static void initStrings() {
      String[] result = Static.blank(36);
      int count = 0;
      int len = "".length();
      char chunk = '\u000b';
      int i = -1;

      outer:
      while (true) {
         i++;
         String part = Static.chunk("", i, chunk);
         int stage = -1;

         while (true) {
            String decoded = decodeString(decodeChars(part));
            switch(stage) {
            case 0:
               result[count++] = decoded;
               if ((i += chunk) < len) {
                  chunk = "".charAt(i);
                  break;
               }

               strings = result;
               gameState = 0;
               connected = false;
               return;
            default:
               result[count++] = decoded;
               if ((i += chunk) < len) {
                  chunk = "".charAt(i);
                  continue outer;
               }

               len = "".length();
               chunk = '\b';
               i = -1;
               break;
            }

            i++;
            part = Static.chunk("", i, chunk);
            stage = 0;
         }
      }
   }

   public static LoginScreen getInstance() {
      if (instance == null) {
         instance = new LoginScreen();
      }

      return instance;
   }

   public final void onExit() {
      Game.showPrompt(Strings.exitLabel, 54);
   }

   public final void enter() {
      this.createItems();
      super.enter();
      Game.resetPointer();
      if (Game.autoSelect) {
         this.selectedItem = 0;
      }

      menuActive = true;
      this.rightCommand = this.menuItem;
      if (this.savedName.equals("") && this.nameField.text.equals("")) {
         this.menuLabels = new String[]{strings[9], strings[19]};
         return;
      }

      this.menuLabels = new String[]{
         new StringBuffer(strings[30])
            .append(!this.nameField.text.equals("") ? new StringBuffer(strings[4]).append(this.nameField.text).toString() : "")
            .toString(),
         strings[9],
         strings[19]
      };
   }

   public final void loadAssets() {
      this.startTime = System.currentTimeMillis();
      Images.showLoading(Strings.loadingText);

      try {
         if (GameMidlet.platform == 6) {
            iconImage = Image.createImage(strings[22]);
         } else {
            iconImage = Image.createImage(new StringBuffer(Strings.imagePath()).append(strings[24]).toString());
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.passwordField.createItem();
      this.scrollY = -50;
      Game.background.setDuration(26);
      GameMidlet.stage.startX = GameMidlet.stage.startY = Session.rows * 24 / 2 + 30;
      Camera.getInstance().viewWidth = Camera.getInstance().viewHeight = 200;
      this.nameField.setFocused(true);
      this.passwordField.setFocused(false);
      this.focus = 0;
      this.nameField.setFocused(true);
   }

   public final void createItems() {
      this.rootItem = new MenuItem(Strings.startLabel, 0);
      this.editItem = new MenuItem(Strings.submitLabel, 3);
      this.submitItem = new MenuItem(Strings.okLabel, 1);
      this.modeItem = new MenuItem(Strings.loginLabel, 2);
      this.menuItem = new MenuItem(Strings.okLabel, 104);
      this.leftCommand = this.rootItem;
   }

   public LoginScreen() {
      this.nickname = strings[6];
      this.startTime = 0L;
      this.menuLabels = new String[]{strings[9], strings[30], strings[19]};
      this.savedName = "";
      this.savedPass = "";
      this.layout();
      this.nameField.setFocused(true);
      this.nameField.index = 0;
      this.passwordField.index = 2;
      this.confirmField.index = 2;
      this.codeField.index = 0;
      this.codeField.hint = strings[34];
      this.focus = 0;
      if (GameUtils.loadString(GameUtils.text) == null) {
         Formatter.reset();
      }
   }

   public final void layout() {
      if (Game.screenHeight > 200) {
         this.targetScrollY = Game.bottomY - 80;
      } else {
         this.targetScrollY = Game.bottomY - 65;
      }

      this.scrollY = -50;
      this.boxWidth = Game.defaultLimit - 30;
      if (this.boxWidth < 70) {
         this.boxWidth = 70;
      }

      if (this.boxWidth > 99) {
         this.boxWidth = 99;
      }

      this.boxTop = (Game.defaultLimit - this.boxWidth >> 1) + 29;
      if (Game.defaultLimit <= 128) {
         this.boxWidth = 80;
         this.boxTop = (Game.defaultLimit - this.boxWidth >> 1) + 20;
      }

      this.boxTop -= (ConfigValues.scale - 1) * 40;
      Game.painter.show(this);
      this.scrollY = this.targetScrollY = this.top / 2;
      Camera.getInstance().stage = GameMidlet.stage;
      Camera.getInstance().refresh();
   }

   public final void handleKey(int key, int arg) {
      switch(key) {
      case 0:
         this.registering = true;
         Game.painter.show(this);
         return;
      case 1:
         this.registering = false;
         Game.painter.show(this);
         return;
      case 2:
         Game.showPrompt(Strings.exitLabel, 54);
         return;
      case 3:
         Game.showPromptWith(Strings.quitLabel, 55, null);
         return;
      case 4:
         Game.form.open(Strings.shopLabel, 100, 3);
         return;
      case 5:
         SettingsScreen.getInstance().show();
         return;
      case 6:
         GameMidlet.openUrl(new StringBuffer(strings[15]).append(GameMidlet.platform).toString());
         return;
      case 7:
         GameMidlet.openUrl(
            new StringBuffer(strings[3])
               .append(GameMidlet.platform)
               .append(strings[8])
               .append(GameMidlet.version)
               .toString()
         );
         return;
      case 8:
         if (!this.nickname.equals("")) {
            GameMidlet.openUrl(new StringBuffer(strings[20]).append(this.nickname).toString());
            return;
         }

         if (!NetworkClient.getInstance().connected) {
            Game.showNotice(Strings.noAccountMsg);
            Game.connect();
         } else {
            Game.showWaiting(Strings.loggingIn);
         }

         ReportPacketSender.getInstance().sendByteString((byte) 5, null);
         return;
      case 9:
         Game.showAlert(new StringBuffer(Strings.errorPrefix).append(Strings.backLabel).toString());
         Formatter.open();
         return;
      case 10:
         AccountManager.addEntry(this.nameField.text.toLowerCase(), this.passwordField.text);
         return;
      case 11:
         return;
      default:
         return;
      }
   }

   private void toggleMode() {
      if (!this.remember) {
         this.remember = true;
         this.modeItem.label = Strings.registerLabel;
      } else {
         this.remember = false;
         this.modeItem.label = Strings.loginLabel;
      }
   }

   public final void onCommand(int id, int arg) {
      switch(id) {
      case 0:
         Vector context = new Vector();
         MenuItem accountItem = new MenuItem(Strings.accountLabel, 2);
         if (!this.nameField.text.equals("") && !this.passwordField.text.equals("")) {
            context.addElement(new MenuItem(strings[25], 10));
         }

         context.addElement(new MenuItem(strings[26], new AccountManager()));
         context.addElement(new MenuItem(Strings.aboutLabel, 5));
         context.addElement(new MenuItem(Strings.backLabel, 9));
         context.addElement(accountItem);
         Menu.getInstance().show(context, 0);
         return;
      case 1:
         menuActive = true;
         this.leftCommand = this.rootItem;
         this.rightCommand = this.menuItem;
         this.selectedItem = 0;
         this.menuLabels = new String[]{
            new StringBuffer(strings[18])
               .append(!this.nameField.text.equals("") ? new StringBuffer(strings[10]).append(this.nameField.text).toString() : "")
               .toString(),
            strings[33],
            strings[11]
         };
         return;
      case 2:
         this.toggleMode();
         return;
      case 3:
         if (this.nameField.text.equals("")) {
            Game.showAlert(Strings.registerErrors[0]);
         } else if (this.passwordField.text.equals("")) {
            Game.showAlert(Strings.registerErrors[1]);
         } else if (this.confirmField.text.equals("")) {
            Game.showAlert(Strings.registerErrors[2]);
         } else if (!this.passwordField.text.equals(this.confirmField.text)) {
            Game.showAlert(Strings.registerErrors[3]);
         } else {
            Game.resetPointer();
            this.startTime = System.currentTimeMillis();
            if (this.codeField.text.equals("")) {
               showOptions();
            } else {
               Game.showPrompt(strings[16], 102);
            }
         }
         return;
      case 50:
         Game.showAlert(Strings.notImplementedMsg);
         return;
      case 51:
         this.submitLogin();
         return;
      case 52:
         return;
      case 53:
         GameMidlet.openUrl(strings[21]);
         return;
      case 54:
         GameMidlet.exit();
         return;
      case 55:
         connected = false;
         this.saveData();
         Formatter.clear(strings[27]);
         GameMidlet.exit();
         return;
      case 100:
         String input;
         if (!(input = Game.form.field.text).equals("")) {
            new LinkScreen(input).show();
         }
         return;
      case 101:
         this.submitLogin();
         return;
      case 102:
         showOptions();
         return;
      case 103:
         return;
      case 104:
         this.activateItem();
         break;
      default:
         break;
      }
   }

   private void submitLogin() {
      Game.showWaiting(Strings.loggingIn);
      Game.connect();
      ReportPacketSender.getInstance().sendLabeledStrings(this.nameField.text.toLowerCase(), this.passwordField.text, this.codeField.text);
      this.registering = false;
      this.rightCommand = this.submitItem;
      Game.painter.show(this);
   }

   private static void showOptions() {
      Vector items = new Vector();
      items.addElement(new MenuItem(Strings.loginButton, 51));
      items.addElement(new MenuItem(Strings.cancelLabel, 52));
      items.addElement(new MenuItem(Strings.helpLabel, 53));
      Game.showMenu(Strings.menuTitle, items);
   }

   public final void update() {
      // quit if the clock was moved back
      if ((System.currentTimeMillis() - this.startTime) / 1000L < -5L) {
         GameMidlet.instance.notifyDestroyed();
      }

      if (!menuActive && this == Game.currentScreen && Game.currentDialog == null) {
         this.nameField.update();
         this.passwordField.update();
         if (this.registering) {
            this.confirmField.update();
            this.codeField.update();
         }

         if (this.nameField.focused) {
            this.centerCommand = this.nameField.createItem();
         } else if (this.passwordField.focused) {
            this.centerCommand = this.passwordField.createItem();
         } else if (this.confirmField.focused) {
            this.centerCommand = this.confirmField.createItem();
         }
      } else {
         this.centerCommand = null;
      }

      if (this.scrollY != this.targetScrollY) {
         this.scrollY += (this.targetScrollY - this.scrollY) >> 1;
      }

      if (this.registering) {
         this.rightCommand = this.editItem;
      } else if (this.focus == 2) {
         this.centerCommand = this.modeItem;
      }

      Game.background.update();
   }

   public final void handleKey(int key) {
      if (this.nameField.focused) {
         this.nameField.handleKey(key);
      } else if (this.passwordField.focused) {
         this.passwordField.handleKey(key);
      } else if (this.confirmField.focused) {
         this.confirmField.handleKey(key);
      } else if (this.codeField.focused) {
         this.codeField.handleKey(key);
      }

      super.handleKey(key);
   }

   public final void paint(Graphics g) {
      this.paintOverlay(g);
      super.paint(g);
      Game.drawGame(g);
   }

   public final void paintOverlay(Graphics g) {
      Game.background.drawBack(g);
      Game.background.drawOverlay(g);
      Game.drawAlert(g);
      if (menuActive) {
         Game.painter.drawFrame(g, this.left, this.top, this.width, this.height, 0);
         g.translate(this.left, this.top + this.topOffset);
         if (this.selectedItem != -1) {
            Game.painter.drawSelection(g, 5 * ConfigValues.scale, this.selectedItem * this.itemHeight, this.width - 10 * ConfigValues.scale, this.itemHeight);
         }

         for(int i = 0; i < this.menuLabels.length; ++i) {
            Game.font.drawString(g, this.menuLabels[i], this.width / 2, i * this.itemHeight + this.itemHeight / 2 - Game.font.getHeight() / 2, 2);
         }
      } else if (Game.overlay == null && this == Game.currentScreen) {
         Game.painter.drawFrame(g, this.left, this.top, this.width, this.height, 0);
         g.setClip(this.left + 4, this.top + 4, this.width - 8, this.height - 8);
         if (!this.nickname.equals("") && SettingsScreen.getInstance().options[4] == 0) {
            Game.painter.drawText(g, new StringBuffer(strings[7]).append(this.nickname).toString(), this.left + this.width - 8, this.top + this.height - ConfigValues.lineHeight - 4, 1);
         }

         this.nameField.paint(g);
         g.setClip(this.left + 4, this.top + 4, this.width - 8, this.height - 8);
         int textWidth;
         int labelX;
         if ((textWidth = Game.font.stringWidth(new StringBuffer(Strings.nameLabel).append("").toString())) < this.nameField.posX - this.left) {
            labelX = (this.nameField.posX - this.left - textWidth) / 2 + ConfigValues.padding;
         } else {
            labelX = this.nameField.posX - textWidth - 5;
         }

         Game.painter.drawText(g, Strings.nameLabel, this.left + labelX, this.nameField.posY + this.nameField.height / 2 - ConfigValues.lineHeight / 2, 0);
         Game.painter
            .drawText(g, new StringBuffer(Strings.passwordLabel).append("").toString(), this.left + labelX, this.passwordField.posY + this.nameField.height / 2 - ConfigValues.lineHeight / 2, 0);
         if (!this.registering) {
            Game.painter.drawSelector(g, this.selectorX, this.selectorY, this.focus, this.remember);
         } else {
            Game.painter
               .drawText(
                  g, Strings.confirmLabel, this.left + labelX, this.confirmField.posY + this.nameField.height / 2 - ConfigValues.lineHeight, 0
               );
            Game.painter.drawText(g, new StringBuffer(Strings.passwordLabel).append("").toString(), this.left + labelX, this.confirmField.posY + this.nameField.height / 2, 0);
            Game.painter.drawText(
               g, strings[31], this.left + labelX, this.codeField.posY + this.nameField.height / 2 - ConfigValues.lineHeight, 0
            );
            Game.painter.drawText(
               g, strings[0], this.left + labelX, this.codeField.posY + this.nameField.height / 2, 0
            );
            this.confirmField.paint(g);
            this.codeField.paint(g);
         }

         this.passwordField.paint(g);
      }

      Game.drawAlert(g);
      if (iconImage != null) {
         g.drawImage(iconImage, Game.imageX, this.scrollY, Graphics.HCENTER | Graphics.VCENTER);
      }
   }

   public final void handleInput() {
      if (menuActive) {
         if (Game.isKeyPressed(2)) {
            this.selectedItem--;
            if (this.selectedItem < 0) {
               this.selectedItem = (byte) (this.menuLabels.length - 1);
            }
         } else if (Game.isKeyPressed(8)) {
            this.selectedItem++;
            if (this.selectedItem >= this.menuLabels.length) {
               this.selectedItem = 0;
            }
         }

         if (Game.pointerPressed) {
            for(int i = 0; i < this.menuLabels.length; ++i) {
               if (Game.isPointerIn(this.left, this.top + this.topOffset + i * this.itemHeight, this.width, this.itemHeight)) {
                  this.selectedItem = (byte)i;
                  Game.pointerPressed = false;
                  this.pressed = true;
                  break;
               }
            }
         }

         if (this.pressed) {
            if (Game.pointerHeld && !Game.isPointerIn(this.left, this.top + this.topOffset + this.selectedItem * this.itemHeight, this.width, this.itemHeight)) {
               this.selectedItem = -1;
            }

            if (Game.pointerReleased) {
               Game.pointerReleased = false;
               this.pressed = false;
               if (this.selectedItem != -1) {
                  this.activateItem();
               }
            }
         }

         super.handleInput();
      } else {
         if (Game.pointerReleased && Game.isPointerIn(0, 0, Game.defaultLimit, Game.screenHeight) && Game.isPointerIn(this.selectorX - 10, this.selectorY, 70, GameScreen.defaultLimit * ConfigValues.scale + 10)) {
            this.toggleMode();
         }

         if (Game.keys[2]) {
            if (this.focus > 0) {
               --this.focus;
            } else if (this.registering) {
               this.focus = 3;
            } else {
               this.focus = 2;
            }
         }

         if (Game.keys[8]) {
            if (this.focus < (this.registering ? 3 : 2)) {
               ++this.focus;
            } else {
               this.focus = 0;
            }
         }

         if (Game.keys[2] || Game.keys[8]) {
            Game.resetBlink();
            if (this.focus == 0) {
               this.nameField.setFocused(true);
               this.passwordField.setFocused(false);
               this.confirmField.setFocused(false);
               this.codeField.setFocused(false);
            } else if (this.focus == 1) {
               this.nameField.setFocused(false);
               this.passwordField.setFocused(true);
               this.confirmField.setFocused(false);
               this.codeField.setFocused(false);
            } else if (this.focus == 2) {
               this.nameField.setFocused(false);
               this.passwordField.setFocused(false);
               this.centerCommand = null;
               if (this.registering) {
                  this.confirmField.setFocused(true);
                  this.codeField.setFocused(false);
               }
            } else {
               this.nameField.setFocused(false);
               this.passwordField.setFocused(false);
               this.confirmField.setFocused(false);
               this.codeField.setFocused(true);
            }
         }

         super.handleInput();
      }
   }

   private void activateItem() {
      switch(this.selectedItem) {
      case 0:
         if (this.menuLabels.length == 2) {
            new ChoiceScreen().show();
            return;
         }

         if (offline) {
            ServerScreen.getInstance().show();
            return;
         }

         String name = this.nameField.text.toLowerCase().trim();
         String password = this.passwordField.text;
         if (!name.equals("")) {
            if (password.equals("")) {
               this.focus = 1;
               this.nameField.setFocused(false);
               this.passwordField.setFocused(true);
               return;
            }

            ServerScreen.getInstance().show();
         }
         return;
      case 1:
         if (this.menuLabels.length != 2) {
            ChoiceScreen choice = new ChoiceScreen();
            if (!this.savedName.equals("") && this.nameField.text.equals("")) {
               Game.showConfirm(strings[29], choice);
               return;
            }

            choice.show();
            return;
         }
      case 2:
         this.showDialog();
         break;
      default:
         break;
      }
   }

   private void showDialog() {
      ConfirmScreen confirm = new ConfirmScreen(this);
      if (!this.savedName.equals("") && this.nameField.text.equals("")) {
         Game.showConfirm(strings[2], confirm);
      } else {
         confirm.show();
      }
   }

   public final void saveData() {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(byteStream);

      try {
         out.writeUTF(strings[17]);
         out.writeByte(mode);
         out.writeUTF(this.nickname);
         out.writeUTF(this.savedName);
         out.writeUTF(this.savedPass);
         if (this.remember) {
            out.writeUTF(getInstance().nameField.text);
            out.writeUTF(getInstance().passwordField.text);
         }

         out.writeInt(gameState);
         out.writeBoolean(connected);
         out.writeBoolean(offline);
         GameUtils.saveRecord(strings[32], byteStream.toByteArray());
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void setNickname(String nickname) {
      this.nickname = nickname;
   }

   public final void sendLogin() {
      Game.connect();
      ReportPacketSender.getInstance().sendNameHash(getInstance().nickname.hashCode());
      if (menuActive && (this.selectedItem == 0 && this.menuLabels.length == 2 || this.selectedItem == 1 && this.menuLabels.length == 3)) {
         PacketSender writer = ReportPacketSender.getInstance();
         writer.startMessage((byte) -12);
         writer.sendMessage();
         return;
      }

      if (this.nameField.text.equals("")) {
         ReportPacketSender.getInstance().sendThreeStrings(this.savedName, this.savedPass, strings[12]);
         offline = true;
         return;
      }

      offline = false;
      this.savedName = "";
      this.savedPass = "";
      ReportPacketSender.getInstance()
         .sendThreeStrings(this.nameField.text.toLowerCase(), this.passwordField.text, strings[5]);
   }

   public final void startLogin(String name, String pass) {
      this.savedName = name;
      this.savedPass = pass;
      this.nameField.setText("");
      this.passwordField.setText("");
      offline = true;
      menuActive = false;
      this.sendLogin();
   }

   private static char[] decodeChars(String s) {
      char[] arr = s.toCharArray();
      if (arr.length == 1) {
         arr[0] ^= '\u0005';
      }

      int len;
      int i = 0;

      for(len = arr.length; len > i; ++i) {
         arr[i] = (char) (arr[i] ^ (char) keyAt(i % 7));
      }

      return arr;
   }

   // XOR key for the given position within a 7-character cycle
   private static int keyAt(int i) {
      int[] arr = new int[] {80, 88, 17, 55, 49, 95, 5};
      return arr[i];
   }

   private static String decodeString(char[] arr) {
      return new String(arr);
   }

   public static void clears() {
      instance = null;
      gameState = 0;
      lastMessage = null;
      connected = false;
      menuActive = false;
      offline = false;
      strings = null;
   }
}
