package game;

import game.DucHuy.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerSession extends HudScreen {

    public static PlayerSession instance;

    public Board nameField = new Board();

    public Board passwordField = new Board();

    public Board confirmField = new Board();

    public Board serverField = new Board();

    private int focusIndex;

    private int scrollY;

    private int targetScrollY;

    private MenuEntry toggleItem;

    MenuEntry loginItem;

    private MenuEntry menuItem;

    MenuEntry cancelItem;

    boolean registerMode = true;

    MenuEntry defaultItem;

    public boolean hasConfirm = false;

    String accountName;

    public int boundsX;

    public int boundsY;

    public int boundsWidth;

    public int boundsHeight;

    public int hintX;

    public int hintY;

    public int itemWidth;

    public int itemY;

    public long lastTickMillis;

    public static int retryCount;

    public static String pendingName;

    public static boolean waitingReply;

    public static boolean showingMenu;

    public static boolean needsLogin;

    private String[] menuLabels;

    public int rowHeight;

    public int topOffset;

    private byte selectedRow;

    String sessionId;

    String authToken;

    private boolean touchHeld;

    private static String[] strings;

    // Fills the string table from the packed, masked data.
    public static void initStatics() {
        String[] table = Static.blank(36);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000b';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int pass = -1;
            while (true) {
                String text = unscramble(toChars(chunk));
                switch (pass) {
                    case 0:
                        table[count++] = text;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = table;
                        retryCount = 0;
                        waitingReply = false;
                        return;
                    default:
                        table[count++] = text;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\b';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                pass = 0;
            }
        }
    }

    public static PlayerSession getInstance() {
        if (instance == null) {
            instance = new PlayerSession();
        }
        return instance;
    }

    public final void onShow() {
        Game.prompt(Messages.exitPrompt, 54);
    }

    public final void enterFullScreen() {
        createItems();
        super.enterFullScreen();
        Game.resetSession();
        if (Game.fromMenu) {
            selectedRow = 0;
        }
        showingMenu = true;
        rightCommand = cancelItem;
        if (sessionId.equals("") && nameField.text.equals("")) {
            menuLabels = new String[]{strings[9],
                                      strings[19]
            };
        } else {
            menuLabels = new String[]{new StringBuffer().append(strings[30])
                .append(nameField.text.equals("") ? "" : new StringBuffer().append(strings[4]).append(nameField.text).toString()).toString(), strings[9],
                                      strings[19]
            };
        }
    }

    public final void loadResources() {
        lastTickMillis = System.currentTimeMillis();
        Animator.showLoading(Messages.loadingText);
        try {
            if (GameMidlet.mode == 6) {
                logoImage = Image.createImage(strings[22]);
            } else {
                logoImage = Image.createImage(new StringBuffer().append(Messages.baseUrl()).append(strings[24]).toString());
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        passwordField.toMenuItem();
        scrollY = -50;
        Game.scene.setState(26);
        GameMidlet.stage.startX = GameMidlet.stage.startY = DisplayMetrics.level * 24 / 2 + 30;
        CameraView.getInstance().targetX = 200;
        CameraView.getInstance().targetY = 200;
        nameField.setActive(true);
        passwordField.setActive(false);
        focusIndex = 0;
        nameField.setActive(true);
    }

    public final void createItems() {
        defaultItem = new MenuEntry(Messages.registerLabel, 0);
        menuItem = new MenuEntry(Messages.submitLabel, 3);
        loginItem = new MenuEntry(Messages.okLabel, 1);
        toggleItem = new MenuEntry(Messages.rememberOffLabel, 2);
        cancelItem = new MenuEntry(Messages.okLabel, 104);
        leftCommand = defaultItem;
    }

    public PlayerSession() {
        accountName = strings[6];
        lastTickMillis = 0L;
        menuLabels = new String[]{
            strings[9], strings[30], strings[19]
        };
        sessionId = "";
        authToken = "";
        layout();
        nameField.setActive(true);
        nameField.index = 0;
        passwordField.index = 2;
        confirmField.index = 2;
        serverField.index = 0;
        serverField.hint = strings[34];
        focusIndex = 0;
        if (GameUtil.loadText(GameUtil.pendingText) == null) {
            SpriteRegistry.show();
        }
    }

    public final void layout() {
        if (Game.viewHeight > 200) {
            targetScrollY = Game.bottomY - 80;
        } else {
            targetScrollY = Game.bottomY - 65;
        }
        scrollY = -50;
        itemWidth = Game.viewWidth - 30;
        if (itemWidth < 70) {
            itemWidth = 70;
        }
        if (itemWidth > 99) {
            itemWidth = 99;
        }
        itemY = (Game.viewWidth - itemWidth >> 1) + 29;
        if (Game.viewWidth <= 128) {
            itemWidth = 80;
            itemY = (Game.viewWidth - itemWidth >> 1) + 20;
        }
        itemY -= (Zoom.scale - 1) * 40;
        Game.ui.setScreen(this);
        targetScrollY = boundsY / 2;
        scrollY = targetScrollY;
        CameraView.getInstance().stage = GameMidlet.stage;
        CameraView.getInstance().refresh();
    }

    public final void handleAction(int i, int param2) {
        switch (i) {
        default:
            break;

        case 9:
            Game.showError(new StringBuffer().append(Messages.helpText).append(Messages.helpLabel).toString());
            SpriteRegistry.reset();
            break;

        case 8:
            if (!accountName.equals("")) {
                GameMidlet.openUrl(new StringBuffer().append(strings[20]).append(accountName).toString());
                break;
            }
            if (!NetworkConnection.getInstance().connected) {
                Game.showInfo(Messages.notConnectedText);
                Game.connect();
            } else {
                Game.showWaiting();
            }
            EventSender.getInstance().sendByteString((byte) 5, null);
            break;

        case 7:
            GameMidlet.openUrl(new StringBuffer().append(strings[3]).append(GameMidlet.mode).append(strings[8]).append(GameMidlet.versionName).toString());
            break;
        case 6:
            GameMidlet.openUrl(new StringBuffer().append(strings[15]).append(GameMidlet.mode).toString());
            break;
        case 5: 
            ProfileScreen.getInstance().execute();
            break;
        case 4:
            Game.inputDialog.open(Messages.inputTitle, 100, 3);
            break;
        case 3:
            Game.openScreen(Messages.resetPrompt, 55, null);
            break;
        case 2:
            Game.prompt(Messages.exitPrompt, 54);
            break;

        case 10:
            EntryListScreen.addEntry(nameField.text.toLowerCase(), passwordField.text);
            break;

        case 1:
            hasConfirm = false;
            Game.ui.setScreen(this);
            break;

        case 0:
            hasConfirm = true;
            Game.ui.setScreen(this);
            break;
        }
    }

    private void toggleMode() {
        if (!registerMode) {
            registerMode = true;
            toggleItem.label = Messages.rememberOnLabel;
        } else {
            registerMode = false;
            toggleItem.label = Messages.rememberOffLabel;
        }
    }

    public final void onKeyPressed(int i, int param2) {
        switch (i) {
        default:
            break;

        case 2:
            toggleMode();
            break;
        case 55: 
            waitingReply = false;
            saveState();
            SpriteRegistry.remove(strings[27]);
            GameMidlet.exit();
            break;

        case 3:
            if (nameField.text.equals("")) {
                Game.showError(Messages.registerErrors[0]);
                break;
            }
            if (passwordField.text.equals("")) {
                Game.showError(Messages.registerErrors[1]);
                break;
            }
            if (confirmField.text.equals("")) {
                Game.showError(Messages.registerErrors[2]);
                break;
            }
            if (!passwordField.text.equals(confirmField.text)) {
                Game.showError(Messages.registerErrors[3]);
                break;
            }
            Game.resetSession();
            lastTickMillis = System.currentTimeMillis();
            if (serverField.text.equals("")) {
                showAccountMenu();
            } else {
                Game.prompt(strings[16], 102);
            }
            break;
        case 54: 
            GameMidlet.exit();
            break;

        case 100: 
            String s = Game.inputDialog.input.text;
            if (s.equals("")) {
                break;
            }
            (new LoginTask(s)).execute();
            break;

        case 51: // '3'
        case 101: 
            submitLogin();
            break;
        case 102: 
            showAccountMenu();
            break;
        case 52: // '4'
            break;
        case 53: // '5'
            GameMidlet.openUrl(strings[21]);
            break;
        case 50: // '2'
            Game.showError(Messages.notAvailableText);
            break;
        case 104: 
            confirmSelection();
            break;
        case 103: 
            break;

        case 1:
            showingMenu = true;
            leftCommand = defaultItem;
            rightCommand = cancelItem;
            selectedRow = 0;
            menuLabels = new String[]{
                new StringBuffer().append(strings[18]).append(nameField.text.equals("") ? "" : new StringBuffer().append(strings[10]).append(nameField.text).toString()).toString(), strings[33], strings[11]
            };
            break;

        case 0:
            Vector vector = new Vector();
            MenuEntry toggleEntry = new MenuEntry(Messages.rememberLabel, 2);
            if (!nameField.text.equals("") && !passwordField.text.equals("")) {
                vector.addElement(new MenuEntry(strings[25], 10));
            }
            vector.addElement(new MenuEntry(strings[26], new EntryListScreen()));
            vector.addElement(new MenuEntry(Messages.profileLabel, 5));
            vector.addElement(new MenuEntry(Messages.helpLabel, 9));
            vector.addElement(toggleEntry);
            MenuHost.getInstance().show(vector, 0);
            break;
        }
    }

    private void submitLogin() {
        Game.showWaiting();
        Game.connect();
        EventSender.getInstance().sendStringsWithLog(nameField.text.toLowerCase(), passwordField.text, serverField.text);
        hasConfirm = false;
        rightCommand = loginItem;
        Game.ui.setScreen(this);
    }

    private static void showAccountMenu() {
        Vector vector;
        (vector = new Vector()).addElement(new MenuEntry(Messages.yesLabel, 51));
        vector.addElement(new MenuEntry(Messages.noLabel, 52));
        vector.addElement(new MenuEntry(Messages.websiteLabel, 53));
        Game.showMenu(Messages.registerConfirmTitle, vector);
    }

    public final void updateLogic() {
        // Quit when the clock has been turned back by more than five seconds.
        if ((System.currentTimeMillis() - lastTickMillis) / 1000L < -5L) {
            GameMidlet.midlet.notifyDestroyed();
        }
        if (!showingMenu && this == Game.currentScreen && Game.activeDialog == null && !showingMenu) {
            nameField.update();
            passwordField.update();
            if (hasConfirm) {
                confirmField.update();
                serverField.update();
            }
            if (nameField.focused) {
                centerCommand = nameField.toMenuItem();
            } else if (passwordField.focused) {
                centerCommand = passwordField.toMenuItem();
            } else if (confirmField.focused) {
                centerCommand = confirmField.toMenuItem();
            }
        } else {
            centerCommand = null;
        }
        if (targetScrollY != scrollY) {
            scrollY += targetScrollY - scrollY >> 1;
        }
        if (hasConfirm) {
            rightCommand = menuItem;
        } else if (focusIndex == 2) {
            centerCommand = toggleItem;
        }
        Game.scene.update();
    }

    public final void onEvent(int i) {
        if (nameField.focused) {
            nameField.onEvent(i);
        } else if (passwordField.focused) {
            passwordField.onEvent(i);
        } else if (confirmField.focused) {
            confirmField.onEvent(i);
        } else if (serverField.focused) {
            serverField.onEvent(i);
        }
        super.onEvent(i);
    }

    public final void paint(Graphics graphics) {
        paintOverlay(graphics);
        super.paint(graphics);
        Game.drawOverlay(graphics);
    }

    public final void paintOverlay(Graphics graphics) {
        Game.scene.drawBackground(graphics);
        Game.scene.drawForeground(graphics);
        Game.drawHud(graphics);
        if (showingMenu) {
            Game.ui.drawPanel(graphics, boundsX, boundsY, boundsWidth, boundsHeight, 0);
            graphics.translate(boundsX, boundsY + topOffset);
            if (selectedRow != -1) {
                Game.ui.drawHighlight(graphics, 5 * Zoom.scale, selectedRow * rowHeight, boundsWidth - 10 * Zoom.scale, rowHeight);
            }
            for (int i = 0; i < menuLabels.length; i++) {
                Game.font.drawString(graphics, menuLabels[i], boundsWidth / 2, i * rowHeight + rowHeight / 2 - Game.font.fontHeight() / 2, 2);
            }
        } else if (Game.overlay == null && this == Game.currentScreen) {
            Game.ui.drawPanel(graphics, boundsX, boundsY, boundsWidth, boundsHeight, 0);
            graphics.setClip(boundsX + 4, boundsY + 4, boundsWidth - 8, boundsHeight - 8);
            if (!accountName.equals("") && ProfileScreen.getInstance().options[4] == 0) {
                Game.ui.drawText(graphics, new StringBuffer().append(strings[7]).append(accountName).toString(), boundsX + boundsWidth - 8, boundsY + boundsHeight - Zoom.lineHeight - 4, 1);
            }
            nameField.draw(graphics);
            graphics.setClip(boundsX + 4, boundsY + 4, boundsWidth - 8, boundsHeight - 8);
            int textWidth = Game.font.stringWidth(new StringBuffer().append(Messages.usernameLabel).append("").toString());
            int labelX;
            if (textWidth < nameField.posX - boundsX) {
                labelX = (nameField.posX - boundsX - textWidth) / 2 + Zoom.margin;
            } else {
                labelX = nameField.posX - textWidth - 5;
            }
            Game.ui.drawText(graphics, Messages.usernameLabel, boundsX + labelX, nameField.posY + nameField.height / 2 - Zoom.lineHeight / 2, 0);
            Game.ui.drawText(graphics, new StringBuffer().append(Messages.passwordLabel).append("").toString(), boundsX + labelX, passwordField.posY + nameField.height / 2 - Zoom.lineHeight / 2, 0);
            if (!hasConfirm) {
                Game.ui.drawSelector(graphics, hintX, hintY, focusIndex, registerMode);
            } else {
                Game.ui.drawText(graphics, Messages.confirmPasswordLabel, boundsX + labelX, confirmField.posY + nameField.height / 2 - Zoom.lineHeight, 0);
                Game.ui.drawText(graphics, new StringBuffer().append(Messages.passwordLabel).append("").toString(), boundsX + labelX, confirmField.posY + nameField.height / 2, 0);
                Game.ui.drawText(graphics, strings[31], boundsX + labelX, serverField.posY + nameField.height / 2 - Zoom.lineHeight, 0);
                Game.ui.drawText(graphics, strings[0], boundsX + labelX, serverField.posY + nameField.height / 2, 0);
                confirmField.draw(graphics);
                serverField.draw(graphics);
            }
            passwordField.draw(graphics);
        }
        Game.drawHud(graphics);
        if (logoImage != null) {
            graphics.drawImage(logoImage, Game.centerX, scrollY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {
        if (showingMenu) {
            if (Game.isKeyPressed(2)) {
                selectedRow--;
                if (selectedRow < 0) {
                    selectedRow = (byte) (menuLabels.length - 1);
                }
            } else if (Game.isKeyPressed(8)) {
                selectedRow++;
                if (selectedRow >= menuLabels.length) {
                    selectedRow = 0;
                }
            }
            if (Game.pointerPressed) {
                for (int i = 0; i < menuLabels.length; i++) {
                    if (Game.isPointerIn(boundsX, boundsY + topOffset + i * rowHeight, boundsWidth, rowHeight)) {
                        selectedRow = (byte) i;
                        Game.pointerPressed = false;
                        touchHeld = true;
                        break;
                    }
                }
            }
            if (touchHeld) {
                if (Game.pointerDragged) {
                    boolean onRow = Game.isPointerIn(boundsX, boundsY + topOffset + selectedRow * rowHeight, boundsWidth, rowHeight);
                    if (!onRow) {
                        selectedRow = -1;
                    }
                }
                if (Game.pointerReleased) {
                    Game.pointerReleased = false;
                    touchHeld = false;
                    if (selectedRow != -1) {
                        confirmSelection();
                    }
                }
            }
            super.update();
            return;
        }
        if (Game.pointerReleased && Game.isPointerIn(0, 0, Game.viewWidth, Game.viewHeight) && Game.isPointerIn(hintX - 10, hintY, 70, sizeLimit * Zoom.scale + 10)) {
            toggleMode();
        }
        if (Game.keyStates[2]) {
            if (focusIndex > 0) {
                focusIndex--;
            } else if (hasConfirm) {
                focusIndex = 3;
            } else {
                focusIndex = 2;
            }
        }
        if (Game.keyStates[8]) {
            if (focusIndex < (hasConfirm ? 3 : 2)) {
                focusIndex++;
            } else {
                focusIndex = 0;
            }
        }
        if (Game.keyStates[2] || Game.keyStates[8]) {
            Game.resetBlink();
            if (focusIndex == 0) {
                nameField.setActive(true);
                passwordField.setActive(false);
                confirmField.setActive(false);
                serverField.setActive(false);
            } else if (focusIndex == 1) {
                nameField.setActive(false);
                passwordField.setActive(true);
                confirmField.setActive(false);
                serverField.setActive(false);
            } else if (focusIndex == 2) {
                nameField.setActive(false);
                passwordField.setActive(false);
                centerCommand = null;
                if (hasConfirm) {
                    confirmField.setActive(true);
                    serverField.setActive(false);
                }
            } else {
                nameField.setActive(false);
                passwordField.setActive(false);
                confirmField.setActive(false);
                serverField.setActive(true);
            }
        }
        super.update();
    }

    private void confirmSelection() {
        switch (selectedRow) {
        case 0:
            if (menuLabels.length == 2) {
                (new RegisterScreen()).execute();
            } else if (needsLogin) {
                ConnectScreen.getInstance().execute();
            } else {
                String name = nameField.text.toLowerCase().trim();
                String password = passwordField.text;
                if (!name.equals("")) {
                    if (password.equals("")) {
                        focusIndex = 1;
                        nameField.setActive(false);
                        passwordField.setActive(true);
                    } else {
                        ConnectScreen.getInstance().execute();
                    }
                }
            }
            break;

        case 1:
            if (menuLabels.length != 2) {
                RegisterScreen registerScreen = new RegisterScreen();
                if (!sessionId.equals("") && nameField.text.equals("")) {
                    Game.showDialog(strings[29], registerScreen);
                } else {
                    registerScreen.execute();
                }
                break;
            }
            // In the two-entry menu the second entry is the recovery entry.
        case 2:
            startRegister();
            break;
        }
    }

    private void startRegister() {
        RecoverScreen recoverScreen = new RecoverScreen(this);
        if (!sessionId.equals("") && nameField.text.equals("")) {
            Game.showDialog(strings[2], recoverScreen);
            return;
        }
        recoverScreen.execute();
    }

    public final void saveState() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF(strings[17]);
            out.writeByte(screenState);
            out.writeUTF(accountName);
            out.writeUTF(sessionId);
            out.writeUTF(authToken);
            if (registerMode) {
                out.writeUTF(getInstance().nameField.text);
                out.writeUTF(getInstance().passwordField.text);
            }
            out.writeInt(retryCount);
            out.writeBoolean(waitingReply);
            out.writeBoolean(needsLogin);
            GameUtil.saveRecord(strings[32], bytes.toByteArray());
            out.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void setAccountName(String name) {
        accountName = name;
    }

    public final void connect() {
        Game.connect();
        EventSender.getInstance().sendNameHash(getInstance().accountName.hashCode());
        if (showingMenu && (selectedRow == 0 && menuLabels.length == 2 || selectedRow == 1 && menuLabels.length == 3))  {
            BaseProcessor processor = EventSender.getInstance();
            processor.createMessage((byte) -12);
            processor.sendMessage();
        } else if (nameField.text.equals("")) {
            EventSender.getInstance().sendStringTriple(sessionId, authToken, strings[12]);
            needsLogin = true;
        } else {
            needsLogin = false;
            sessionId = "";
            authToken = "";
            EventSender.getInstance().sendStringTriple(nameField.text.toLowerCase(), passwordField.text, strings[5]);
        }
    }

    public final void startSession(String newSessionId, String newAuthToken) {
        sessionId = newSessionId;
        authToken = newAuthToken;
        nameField.setText("");
        passwordField.setText("");
        needsLogin = true;
        showingMenu = false;
        connect();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 5;
        }
        return chars;
    }

    private static String unscramble(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 55;
                    break;
                case 4:
                    key = 49;
                    break;
                case 5:
                    key = 95;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars);
    }

    public static void clears() {
        instance = null;
        retryCount = 0;
        pendingName = null;
        waitingReply = false;
        showingMenu = false;
        needsLogin = false;
        strings = null;
    }

    static {
        Static.regClass(27);
        initStatics();
    }
}
