package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen
extends GameScene {
    public TileSlot nameField = new TileSlot();
    public TileSlot passwordField = new TileSlot();
    public TileSlot confirmField = new TileSlot();
    public TileSlot inviteField = new TileSlot();
    private int focusIndex;
    private int scrollY;
    private int targetScrollY;
    private MenuItem toggleItem;
    MenuItem cancelItem;
    private MenuItem registerItem;
    MenuItem startItem;
    boolean showPassword = true;
    MenuItem defaultItem;
    public boolean registerMode = false;
    String nickname;
    public static LoginScreen instance = null;
    public int menuX;
    public int menuY;
    public int menuWidth;
    public int menuHeight;
    public int hintX;
    public int hintY;
    public int panelHeight;
    public int panelTop;
    public long startTime;
    public static int sessionCount = 0;
    public static String savedUser = null;
    public static boolean autoLogin = false;
    public static boolean menuOpen = false;
    public static boolean loginFailed = false;
    private String[] menuLabels;
    public int rowHeight;
    public int rowOffset;
    private byte selectedRow;
    String userId;
    String sessionKey;
    private boolean dragging;
    private static String[] strings;

    static {
        Static.regClass(27);
        initStatics();
    }

    // Unpacks the encoded string table into strings.
    public static void initStatics() {
        String[] decoded = Static.blank(36);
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
                String value = decode(toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        sessionCount = 0;
                        autoLogin = false;
                        return;
                    default:
                        decoded[count++] = value;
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

    public static LoginScreen getInstance() {
        if (instance == null) {
            instance = new LoginScreen();
        }
        return instance;
    }

    public final void onLeave() {
        GameEngine.showConfirm(Messages.exitQuestion, 54);
    }

    public final void enter() {
        this.createButtons();
        super.enter();
        GameEngine.closeDialogs();
        if (GameEngine.keypadMode) {
            this.selectedRow = 0;
        }
        menuOpen = true;
        this.rightCommand = this.startItem;
        if (this.userId.equals("") && this.nameField.text.equals("")) {
            this.menuLabels = new String[]{strings[9], strings[19]};
            return;
        }
        this.menuLabels = new String[]{new StringBuffer(strings[30]).append(!this.nameField.text.equals("") ? new StringBuffer(strings[4]).append(this.nameField.text).toString() : "").toString(), strings[9], strings[19]};
    }

    public final void loadResources() {
        this.startTime = System.currentTimeMillis();
        Loader.show(Messages.loadingText);
        try {
            if (GameMidlet.platform == 6) {
                iconImage = Image.createImage(strings[22]);
            } else {
                iconImage = Image.createImage(new StringBuffer(Messages.imageFolder()).append(strings[24]).toString());
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        this.passwordField.getCommand();
        this.scrollY = -50;
        GameEngine.background.setMode(26);
        StageDefinition stageDefinition = GameMidlet.stage;
        stageDefinition.x = stageDefinition.targetX = GameState.columns * 24 / 2 + 30;
        Camera camera = Camera.getInstance();
        Camera.getInstance().offsetY = 200;
        camera.offsetX = 200;
        this.nameField.setFocused(true);
        this.passwordField.setFocused(false);
        this.focusIndex = 0;
        this.nameField.setFocused(true);
    }

    public final void createButtons() {
        this.defaultItem = new MenuItem(Messages.menuLabel, 0);
        this.registerItem = new MenuItem(Messages.registerLabel, 3);
        this.cancelItem = new MenuItem(Messages.okLabel, 1);
        this.toggleItem = new MenuItem(Messages.rememberLabel, 2);
        this.startItem = new MenuItem(Messages.okLabel, 104);
        this.leftCommand = this.defaultItem;
    }

    public LoginScreen() {
        this.nickname = strings[6];
        this.startTime = 0L;
        this.menuLabels = new String[]{strings[9], strings[30], strings[19]};
        this.userId = "";
        this.sessionKey = "";
        this.layoutPanel();
        this.nameField.setFocused(true);
        this.nameField.index = 0;
        this.passwordField.index = 2;
        this.confirmField.index = 2;
        this.inviteField.index = 0;
        this.inviteField.hint = strings[34];
        this.focusIndex = 0;
        if (GameUtil.loadString(GameUtil.text) == null) {
            SpriteTable.createDefaults();
        }
    }

    public final void layoutPanel() {
        if (GameEngine.screenHeight > 200) {
            this.targetScrollY = GameEngine.bottomY - 80;
        } else {
            this.targetScrollY = GameEngine.bottomY - 65;
        }
        this.scrollY = -50;
        this.panelHeight = GameEngine.screenWidth - 30;
        if (this.panelHeight < 70) {
            this.panelHeight = 70;
        }
        if (this.panelHeight > 99) {
            this.panelHeight = 99;
        }
        this.panelTop = 29 + (GameEngine.screenWidth - this.panelHeight >> 1);
        if (GameEngine.screenWidth <= 128) {
            this.panelHeight = 80;
            this.panelTop = 20 + (GameEngine.screenWidth - this.panelHeight >> 1);
        }
        this.panelTop -= (Config.scale - 1) * 40;
        GameEngine.screenFrame.layout(this);
        this.targetScrollY = this.menuY / 2;
        this.scrollY = this.targetScrollY;
        Camera.getInstance().target = GameMidlet.stage;
        Camera.getInstance().snap();
    }

    public final void handleCommand(int id, int arg) {
        switch (id) {
            case 0: {
                this.registerMode = true;
                GameEngine.screenFrame.layout(this);
                return;
            }
            case 1: {
                this.registerMode = false;
                GameEngine.screenFrame.layout(this);
                return;
            }
            case 2: {
                GameEngine.showConfirm(Messages.exitQuestion, 54);
                return;
            }
            case 3: {
                GameEngine.showQuestion(Messages.logoutQuestion, 55, null);
                return;
            }
            case 4: {
                GameEngine.inputBox.show(Messages.findUserPrompt, 100, 3);
                return;
            }
            case 5: {
                SettingsScreen.getInstance().show();
                return;
            }
            case 6: {
                GameMidlet.openUrl(new StringBuffer(strings[15]).append(GameMidlet.platform).toString());
                return;
            }
            case 7: {
                GameMidlet.openUrl(new StringBuffer(strings[3]).append(GameMidlet.platform).append(strings[8]).append(GameMidlet.version).toString());
                return;
            }
            case 8: {
                if (!this.nickname.equals("")) {
                    GameMidlet.openUrl(new StringBuffer(strings[20]).append(this.nickname).toString());
                    return;
                }
                if (!ServerLink.getInstance().connected) {
                    GameEngine.showWaitingText(Messages.connectingText);
                    GameEngine.connect();
                } else {
                    GameEngine.showWaiting();
                }
                StatsReporter.getInstance().sendByteString((byte) 5, null);
                return;
            }
            case 9: {
                GameEngine.showMessage(new StringBuffer().append(Messages.aboutText).append(Messages.aboutLabel).toString());
                SpriteTable.clear();
                return;
            }
            case 10: {
                AccountMenu.submit(this.nameField.text.toLowerCase(), this.passwordField.text);
                return;
            }
            case 11:
        }
    }

    private void toggleRemember() {
        if (!showPassword) {
            showPassword = true;
            toggleItem.label = Messages.rememberOnLabel;
            return;
        }
        showPassword = false;
        toggleItem.label = Messages.rememberLabel;
    }

    public final void handleMenuItem(int id, int arg) {
        switch (id) {
            case 0: {
                Vector vector = new Vector();
                MenuItem menuItem = new MenuItem(Messages.exitLabel, 2);
                if (!nameField.text.equals("") && !passwordField.text.equals("")) {
                    vector.addElement(new MenuItem(strings[25], 10));
                }
                vector.addElement(new MenuItem(strings[26], new AccountMenu()));
                vector.addElement(new MenuItem(Messages.settingsLabel, 5));
                vector.addElement(new MenuItem(Messages.aboutLabel, 9));
                vector.addElement(menuItem);
                MenuHost.getInstance().show(vector, 0);
                return;
            }
            case 1: {
                menuOpen = true;
                this.rightCommand = this.startItem;
                this.leftCommand = this.defaultItem;
                this.selectedRow = 0;
                this.menuLabels = new String[]{new StringBuffer(strings[18]).append(!nameField.text.equals("") ? new StringBuffer(strings[10]).append(this.nameField.text).toString() : "").toString(), strings[33], strings[11]};
                return;
            }
            case 2: {
                this.toggleRemember();
                return;
            }
            case 3: {
                if (nameField.text.equals("")) {
                    GameEngine.showMessage(Messages.registerErrors[0]);
                    return;
                }
                if (passwordField.text.equals("")) {
                    GameEngine.showMessage(Messages.registerErrors[1]);
                    return;
                }
                if (confirmField.text.equals("")) {
                    GameEngine.showMessage(Messages.registerErrors[2]);
                    return;
                }
                if (!passwordField.text.equals(this.confirmField.text)) {
                    GameEngine.showMessage(Messages.registerErrors[3]);
                    return;
                }
                GameEngine.closeDialogs();
                this.startTime = System.currentTimeMillis();
                if (this.inviteField.text.equals("")) {
                    LoginScreen.showOptionsMenu();
                    return;
                }
                GameEngine.showConfirm(strings[16], 102);
                return;
            }
            case 50: {
                GameEngine.showMessage(Messages.registerNotice);
                return;
            }
            case 51: {
                this.doLogin();
                return;
            }
            case 52: {
                return;
            }
            case 53: {
                GameMidlet.openUrl(strings[21]);
                return;
            }
            case 54: {
                GameMidlet.exit();
                return;
            }
            case 55: {
                LoginScreen.autoLogin = false;
                this.saveState();
                SpriteTable.remove(strings[27]);
                GameMidlet.exit();
                return;
            }
            case 100: {
                InputBox promptDialog = GameEngine.inputBox;
                TileSlot unit = promptDialog.field;
                String code = unit.text;
                if (code.equals("")) return;
                new UserLookup(code).start();
                return;
            }
            case 101: {
                this.doLogin();
                return;
            }
            case 102: {
                LoginScreen.showOptionsMenu();
                return;
            }
            case 103: {
                return;
            }
            case 104: {
                this.activateSelected();
            }
        }
    }

    private void doLogin() {
        GameEngine.showWaiting();
        GameEngine.connect();
        StatsReporter.getInstance().sendStringTriple(this.nameField.text.toLowerCase(), this.passwordField.text, this.inviteField.text);
        this.registerMode = false;
        this.rightCommand = this.cancelItem;
        GameEngine.screenFrame.layout(this);
    }

    private static void showOptionsMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem(Messages.acceptLabel, 51));
        vector.addElement(new MenuItem(Messages.declineLabel, 52));
        vector.addElement(new MenuItem(Messages.termsLabel, 53));
        GameEngine.showChoice(Messages.termsTitle, vector);
    }

    public final void update() {
        // Quits when the clock has been set back.
        if ((System.currentTimeMillis() - this.startTime) / 1000L < -5L) {
            GameMidlet.instance.notifyDestroyed();
        }
        if (!menuOpen && this == GameEngine.currentScreen && GameEngine.popup == null && !menuOpen) {
            this.nameField.update();
            this.passwordField.update();
            if (this.registerMode) {
                this.confirmField.update();
                this.inviteField.update();
            }
            if (this.nameField.focused) {
                this.centerCommand = this.nameField.getCommand();
            } else if (this.passwordField.focused) {
                this.centerCommand = this.passwordField.getCommand();
            } else if (this.confirmField.focused) {
                this.centerCommand = this.confirmField.getCommand();
            }
        } else {
            this.centerCommand = null;
        }
        if (this.targetScrollY != this.scrollY) {
            this.scrollY += this.targetScrollY - this.scrollY >> 1;
        }
        if (this.registerMode) {
            this.rightCommand = this.registerItem;
        } else if (this.focusIndex == 2) {
            this.centerCommand = this.toggleItem;
        }
        GameEngine.background.update();
    }

    public final void onInput(int keyCode) {
        if (this.nameField.focused) {
            this.nameField.keyPressed(keyCode);
        } else if (this.passwordField.focused) {
            this.passwordField.keyPressed(keyCode);
        } else if (this.confirmField.focused) {
            this.confirmField.keyPressed(keyCode);
        } else if (this.inviteField.focused) {
            this.inviteField.keyPressed(keyCode);
        }
        super.onInput(keyCode);
    }

    public final void render(Graphics graphics) {
        this.renderOverlay(graphics);
        super.render(graphics);
        GameEngine.paintDialogs(graphics);
    }

    public final void renderOverlay(Graphics graphics) {
        GameEngine.background.paint(graphics);
        GameEngine.background.paintOverlay(graphics);
        GameEngine.resetClip(graphics);
        if (menuOpen) {
            GameEngine.screenFrame.paintFrame(graphics, this.menuX, this.menuY, this.menuWidth, this.menuHeight, 0);
            graphics.translate(this.menuX, this.menuY + this.rowOffset);
            if (this.selectedRow != -1) {
                GameEngine.screenFrame.paintSelection(graphics, 5 * Config.scale, this.selectedRow * this.rowHeight, this.menuWidth - 10 * Config.scale, this.rowHeight);
            }
            for (int i = 0; i < this.menuLabels.length; ++i) {
                GameEngine.font.drawString(graphics, this.menuLabels[i], this.menuWidth / 2, i * this.rowHeight + this.rowHeight / 2 - GameEngine.font.getHeight() / 2, 2);
            }
        } else if (GameEngine.overlay == null && this == GameEngine.currentScreen) {
            GameEngine.screenFrame.paintFrame(graphics, this.menuX, this.menuY, this.menuWidth, this.menuHeight, 0);
            graphics.setClip(this.menuX + 4, this.menuY + 4, this.menuWidth - 8, this.menuHeight - 8);
            if (!this.nickname.equals("") && SettingsScreen.getInstance().options[4] == 0) {
                GameEngine.screenFrame.drawText(graphics, new StringBuffer(strings[7]).append(this.nickname).toString(), this.menuX + this.menuWidth - 8, this.menuY + this.menuHeight - Config.fontHeight - 4, 1);
            }
            this.nameField.paint(graphics);
            graphics.setClip(this.menuX + 4, this.menuY + 4, this.menuWidth - 8, this.menuHeight - 8);
            int labelX;
            int textWidth = GameEngine.font.stringWidth(new StringBuffer(Messages.userLabel).append("").toString());
            if (textWidth < this.nameField.left - this.menuX) {
                labelX = (this.nameField.left - this.menuX - textWidth) / 2 + Config.marginX;
            } else {
                labelX = this.nameField.left - textWidth - 5;
            }
            GameEngine.screenFrame.drawText(graphics, Messages.userLabel, this.menuX + labelX, this.nameField.top + this.nameField.height / 2 - Config.fontHeight / 2, 0);
            GameEngine.screenFrame.drawText(graphics, new StringBuffer(Messages.passwordLabel).append("").toString(), this.menuX + labelX, this.passwordField.top + this.nameField.height / 2 - Config.fontHeight / 2, 0);
            if (!this.registerMode) {
                GameEngine.screenFrame.paintCheckBox(graphics, this.hintX, this.hintY, this.focusIndex, this.showPassword);
            } else {
                GameEngine.screenFrame.drawText(graphics, Messages.retypeLabel, this.menuX + labelX, this.confirmField.top + this.nameField.height / 2 - Config.fontHeight, 0);
                GameEngine.screenFrame.drawText(graphics, new StringBuffer(Messages.passwordLabel).append("").toString(), this.menuX + labelX, this.confirmField.top + this.nameField.height / 2, 0);
                GameEngine.screenFrame.drawText(graphics, strings[31], this.menuX + labelX, this.inviteField.top + this.nameField.height / 2 - Config.fontHeight, 0);
                GameEngine.screenFrame.drawText(graphics, strings[0], this.menuX + labelX, this.inviteField.top + this.nameField.height / 2, 0);
                this.confirmField.paint(graphics);
                this.inviteField.paint(graphics);
            }
            this.passwordField.paint(graphics);
        }
        GameEngine.resetClip(graphics);
        if (iconImage != null) {
            graphics.drawImage(iconImage, GameEngine.centerX, this.scrollY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void handleInput() {
        if (menuOpen) {
            if (GameEngine.isKeyPressed(2)) {
                --this.selectedRow;
                if (this.selectedRow < 0) {
                    this.selectedRow = (byte)(this.menuLabels.length - 1);
                }
            } else if (GameEngine.isKeyPressed(8)) {
                ++this.selectedRow;
                if (this.selectedRow >= this.menuLabels.length) {
                    this.selectedRow = 0;
                }
            }
            if (GameEngine.pointerPressed) {
                for (int i = 0; i < this.menuLabels.length; ++i) {
                    int n = this.menuY + this.rowOffset + i * this.rowHeight;
                    if (!GameEngine.isPointerIn(this.menuX, n, this.menuWidth, this.rowHeight)) continue;
                    this.selectedRow = (byte)i;
                    GameEngine.pointerPressed = false;
                    this.dragging = true;
                    break;
                }
            }
            if (this.dragging) {
                int n = this.menuY + this.rowOffset + this.selectedRow * this.rowHeight;
                if (GameEngine.pointerDragged && !GameEngine.isPointerIn(this.menuX, n, this.menuWidth, this.rowHeight)) {
                    this.selectedRow = -1;
                }
                if (GameEngine.pointerReleased) {
                    GameEngine.pointerReleased = false;
                    this.dragging = false;
                    if (this.selectedRow != -1) {
                        this.activateSelected();
                    }
                }
            }
            super.handleInput();
            return;
        }
        if (GameEngine.pointerReleased && GameEngine.isReleasedIn(0, 0, GameEngine.screenWidth, GameEngine.screenHeight) && GameEngine.isReleasedIn(this.hintX - 10, this.hintY, 70, GameScene.maxPages * Config.scale + 10)) {
            this.toggleRemember();
        }
        if (GameEngine.keyStates[2]) {
            if (this.focusIndex > 0) {
                --this.focusIndex;
            } else if (this.registerMode) {
                this.focusIndex = 3;
            } else {
                this.focusIndex = 2;
            }
        }
        if (GameEngine.keyStates[8]) {
            if (this.focusIndex < (this.registerMode ? 3 : 2)) {
                ++this.focusIndex;
            } else {
                this.focusIndex = 0;
            }
        }
        if (GameEngine.keyStates[2] || GameEngine.keyStates[8]) {
            GameEngine.resetBlink();
            if (this.focusIndex == 0) {
                this.nameField.setFocused(true);
                this.passwordField.setFocused(false);
                this.confirmField.setFocused(false);
                this.inviteField.setFocused(false);
            } else if (this.focusIndex == 1) {
                this.nameField.setFocused(false);
                this.passwordField.setFocused(true);
                this.confirmField.setFocused(false);
                this.inviteField.setFocused(false);
            } else if (this.focusIndex == 2) {
                this.nameField.setFocused(false);
                this.passwordField.setFocused(false);
                this.centerCommand = null;
                if (this.registerMode) {
                    this.confirmField.setFocused(true);
                    this.inviteField.setFocused(false);
                }
            } else {
                this.nameField.setFocused(false);
                this.passwordField.setFocused(false);
                this.confirmField.setFocused(false);
                this.inviteField.setFocused(true);
            }
        }
        super.handleInput();
    }

    private void activateSelected() {
        switch (this.selectedRow) {
            case 0: {
                if (this.menuLabels.length == 2) {
                    new ConfirmMenu().show();
                    return;
                }
                if (loginFailed) {
                    MenuState.getInstance().show();
                    return;
                }
                String name = this.nameField.text.toLowerCase().trim();
                String password = this.passwordField.text;
                if (name.equals("")) return;
                if (password.equals("")) {
                    this.focusIndex = 1;
                    this.nameField.setFocused(false);
                    this.passwordField.setFocused(true);
                    return;
                }
                MenuState.getInstance().show();
                return;
            }
            case 1: {
                if (this.menuLabels.length != 2) {
                    ConfirmMenu confirmMenu = new ConfirmMenu();
                    if (!this.userId.equals("") && this.nameField.text.equals("")) {
                        GameEngine.confirmThen(strings[29], confirmMenu);
                        return;
                    }
                    confirmMenu.show();
                    return;
                }
            }
            case 2: {
                this.openRegister();
            }
        }
    }

    private void openRegister() {
        RegisterMenu registerMenu = new RegisterMenu(this);
        if (!this.userId.equals("") && this.nameField.text.equals("")) {
            GameEngine.confirmThen(strings[2], registerMenu);
            return;
        }
        registerMenu.show();
    }

    public final void saveState() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeUTF(strings[17]);
            dataOutputStream.writeByte(mode);
            dataOutputStream.writeUTF(this.nickname);
            dataOutputStream.writeUTF(this.userId);
            dataOutputStream.writeUTF(this.sessionKey);
            if (showPassword) {
                dataOutputStream.writeUTF(getInstance().nameField.text);
                dataOutputStream.writeUTF(getInstance().passwordField.text);
            }
            dataOutputStream.writeInt(sessionCount);
            dataOutputStream.writeBoolean(autoLogin);
            dataOutputStream.writeBoolean(loginFailed);
            GameUtil.saveRecord(strings[32], byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void submitLogin() {
        GameEngine.connect();
        StatsReporter.getInstance().sendNameHash(getInstance().nickname.hashCode());
        if (menuOpen && (this.selectedRow == 0 && this.menuLabels.length == 2 || this.selectedRow == 1 && this.menuLabels.length == 3)) {
            PacketSender session = StatsReporter.getInstance();
            session.newMessage((byte) -12);
            session.sendMessage();
            return;
        }
        if (this.nameField.text.equals("")) {
            StatsReporter.getInstance().sendThreeStrings(this.userId, this.sessionKey, strings[12]);
            loginFailed = true;
            return;
        }
        loginFailed = false;
        this.userId = "";
        this.sessionKey = "";
        StatsReporter.getInstance().sendThreeStrings(this.nameField.text.toLowerCase(), this.passwordField.text, strings[5]);
    }

    public final void beginSession(String userId, String sessionKey) {
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.nameField.setText("");
        this.passwordField.setText("");
        loginFailed = true;
        menuOpen = false;
        this.submitLogin();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 5;
        }
        return chars;
    }

    // XORs each character with a key that repeats every seven positions.
    private static String decode(char[] chars) {
        int length = chars.length;
        char[] buffer = chars;
        for (int i = 0; length > i; i++) {
            char current = buffer[i];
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
            buffer[i] = (char) (current ^ key);
        }
        return new String(buffer);
    }

    public static void clears() {
        instance = null;
        sessionCount = 0;
        savedUser = null;
        autoLogin = false;
        menuOpen = false;
        loginFailed = false;
        strings = null;
    }
}
