/*
 * Holds the game's shared state as static fields and supplies loading, drawing and random helpers
 * around it. The constructor reads the text table and the soft key icons. initSystemAttributes
 * then resets match state and builds the menu model, menu screen, renderer and viewport, so
 * screenWidth and screenHeight must be set before it runs. Image frames are created and loaded
 * lazily, so a frame that already has an image is returned as it is. drawSoftKeys draws an icon
 * for each soft key label and records which command ended up on each side of the screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Random;

import main.GameMIDlet;

public class CricketGame {
    public static int screenHeight;
    public static int gameMode;
    public static long lastTickTime;
    public static long frameStartTime;
    public static boolean gameOver;
    public static boolean soundMuted;
    public static boolean inputLocked;
    public static GameImage backgroundImage;
    public static MenuModel optionsMenu;
    public static GameRenderer gameRenderer;
    public static String[] gameTexts;
    /**
     * Set at the end of drawSoftKeys to the command ids after the side swap, so they describe what
     * is on screen; -1 means no command.
     */
    public static int leftSoftKeyCommand;
    public static int rightSoftKeyCommand;
    public static int menuSelection;
    public static Viewport viewport;
    public static ImageFrame mapLayer;
    public static String[] menuLabels;
    public static int cursorIndex;
    public static int rowSelection;
    public static ClockTicker clockTicker;
    public static boolean isExpanded;
    public static boolean autoPlay;
    public static byte tossResult;
    public static String[] tabLabels;
    public static LeagueTable leagueTable;
    public static GameImage backIcon;
    public static GameImage okIcon;
    public static GameImage noIcon;
    public static GameImage menuIcon;
    public static GameImage nextIcon;
    public static GameImage cancelIcon;
    public static GameImage pointerIcon;
    /**
     * Smaller of screenWidth and screenHeight, filled in by initSystemAttributes.
     */
    public static int minScreenDimension;
    public static byte bowlingSide;
    public static byte battingSide;
    public static byte skinIndex;
    public static int strike;
    public static byte teamIndexA;
    public static byte teamIndexB;
    public static byte currentInnings;
    public static int[] overBalls;
    public static byte playerOrder;
    public static int screenWidth;
    public static byte selectedTeam = 0;
    public static short difficultyLevel = 0;
    public static int minPlayers = 5;
    public static int runs = 0;
    public static int wickets = 0;
    public static int extras = 0;
    public static boolean[] optionFlags = new boolean[5];
    public static String playerName = "";
    /**
     * Shared by random and getRandomBelow; a Random built with no seed gives different sequences
     * between runs.
     */
    public static Random rnd = new Random();
    public static boolean hasSavedGame = false;
    public static int oversPerInnings = 5;
    public static int rowHeight = 40;
    public static boolean musicEnabled = false;
    public static boolean demoMode = false;
    public static boolean showHelp = true;
    public static int maxWickets = 10;
    public static boolean networkMode = false;
    public static boolean vibrationEnabled = true;
    public static String[] teamNames = {"INDIA", "NEW ZEALAND", "SOUTH AFRICA", "PAKISTAN", "ENGLAND", "AUSTRALIA",
            "SRI LANKA", "WEST INDIES"};
    public static String[] teamCodes = {"IND", "NZ", "RSA", "PAK", "ENG", "AUS", "SL", "WI"};
    public static int animationFrame = 0;
    public static boolean paused = false;
    /**
     * topSide and leftSide are the frame values drawPaletteFrame compares against: 0 draws in
     * columns, 1 in rows.
     */
    public static int topSide = 0;
    public static int leftSide = 1;
    public static int stateCounter;
    public static int userTeamId;
    public static boolean noTieBreakForUser;
    public static boolean soundEnabled;
    public GameScreen display;
    public MenuScreen menu;
    public Strings strings = Strings.instance;

    public CricketGame() {
        // Registers this instance on the shared Strings object before any text is read.
        strings.loader = this;
        menuLabels = new String[6];
        // Sized from TextConfig.textCount; readStrings fills one slot per line and does not check
        // the length, so the resource may hold at most that many lines.
        gameTexts = new String[TextConfig.textCount];
        readStrings(53248, gameTexts);
        loadIcons();
    }

    /**
     * Reuses the given frame or makes a new one, and loads the image only while the frame has
     * none, so calling it again for a loaded frame does no loading.
     */
    public static ImageFrame createImageFrameIfNeeded(ImageFrame imageFrame, int imageId) {
        ImageFrame frame;
        if (imageFrame == null) {
            frame = new ImageFrame();
        } else {
            frame = imageFrame;
        }
        if (frame.image == null) {
            frame.loadImage(imageId, null);
        }
        return frame;
    }

    /**
     * Same reuse rule as the plain overload, but a missing image is loaded through
     * loadPalettedImage with the given colors and map.
     */
    public static ImageFrame createImageFrameIfNeeded(ImageFrame imageFrame, int imageId, int[] paletteColors, byte[][] paletteMap) {
        ImageFrame frame;
        if (imageFrame == null) {
            frame = new ImageFrame();
        } else {
            frame = imageFrame;
        }
        if (frame.image == null) {
            frame.loadPalettedImage(imageId, paletteColors, paletteMap);
        }
        return frame;
    }

    /**
     * Decodes with the platform default charset.
     */
    public static String bytesToString(byte[] buffer) {
        return new String(buffer);
    }

    // Draws the image one strip at a time, shifting each strip by its remaining count.
    public static void drawPaletteFrame(Graphics g, GameImage paletteImg, int x, int y, int w, int h, int offset, int offsetY, int frame) {
        // Draws a mirrored copy of the image region that starts at offset. With w=3 and offset=10,
        // screen columns 0, 1 and 2 show image columns 12, 11 and 10, because the draw x moves 2
        // per column while the clip moves only 1.
        if (frame == topSide) {
            int remaining = w - 1;
            for (int pos = 0; pos < w; pos++) {
                g.setClip(x + pos, y, 1, h);
                g.drawImage(paletteImg, (x + pos) - offset - remaining, y - offsetY, 20);
                // The clip goes back to the full screen after every strip, so later drawing is not
                // confined to the last strip.
                g.setClip(0, 0, screenWidth, screenHeight);
                remaining--;
            }
            return;
        }
        // The row case mirrors vertically in the same way; any frame value other than topSide or
        // leftSide draws nothing.
        if (frame == leftSide) {
            int remaining = h - 1;
            for (int pos = 0; pos < h; pos++) {
                g.setClip(x, y + pos, w, 1);
                g.drawImage(paletteImg, x - offset, (y + pos) - offsetY - remaining, 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                remaining--;
            }
        }
    }

    /**
     * Nulls each slot in place; both branches return null, so the caller gets null whether or not
     * an array was passed.
     */
    public static String[] clearArray(String[] itemList) {
        if (itemList != null) {
            for (int i = itemList.length - 1; i >= 0; i--) {
                itemList[i] = null;
            }
            return null;
        }
        return itemList;
    }

    /**
     * Argument order does not matter. For random(7, 3): low is 3 and high is 7, nextInt() % 5 lies
     * in -4..4, its absolute value lies in 0..4, and the result is 3..7 inclusive.
     */
    public static int random(int max, int min) {
        if (min == max) {
            return max;
        }
        int low = Math.min(max, min);
        int high = Math.max(max, min);
        return Math.abs(rnd.nextInt() % ((high - low) + 1)) + low;
    }

    public static int getRandomBelow(int n) {
        return rnd.nextInt() % n;
    }

    /**
     * The icons are static and each is loaded only while null, so later instances share the images
     * already loaded.
     */
    public void loadIcons() {
        if (backIcon == null) {
            backIcon = ResourceLoader.getImage(31744);
        }
        if (okIcon == null) {
            okIcon = ResourceLoader.getImage(31753);
        }
        if (noIcon == null) {
            noIcon = ResourceLoader.getImage(31749);
        }
        if (menuIcon == null) {
            menuIcon = ResourceLoader.getImage(31746);
        }
        if (nextIcon == null) {
            nextIcon = ResourceLoader.getImage(31748);
        }
        if (pointerIcon == null) {
            pointerIcon = ResourceLoader.getImage(31751);
        }
        if (cancelIcon == null) {
            cancelIcon = ResourceLoader.getImage(31750);
        }
    }

    public void drawSoftKeys(int rightKey, int leftKey, Graphics g, boolean selectedTab) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // Unless GameMIDlet.rightSoftKeyFirst is set, the two ids are swapped, so the icon logic
        // below and the stored commands refer to screen sides.
        if (!GameMIDlet.rightSoftKeyFirst) {
            int temp = rightKey;
            rightKey = leftKey;
            leftKey = temp;
        }
        Strings.font.setStyle(Strings.softKeyStyle);
        int softkeyRowY = (screenHeight - Strings.font.getTextHeight("A")) - 2;
        // A side is drawn only when its id is not -1 and has a label. The icon is chosen by exact
        // label text, and a label matching none of the listed words draws no icon.
        if (!(leftKey == -1 || Strings.commandLabels.getLabel(leftKey) == null)) {
            String leftKeyText = Strings.commandLabels.getLabel(leftKey);
            // Left icons sit 5 pixels in from the left edge and 5 above the bottom edge.
            int leftIconX = 5;
            if (leftKeyText.equals("Select") || leftKeyText.equals("Yes") || leftKeyText.equals("Save") || leftKeyText.equals("Submit") || leftKeyText.equals("Ok")) {
                g.drawImage(okIcon, leftIconX, (screenHeight - okIcon.getHeight()) - 5, 20);
            }
            if (leftKeyText.equals("Next")) {
                g.drawImage(nextIcon, leftIconX, (screenHeight - nextIcon.getHeight()) - 5, 20);
            }
            if (leftKeyText.equals("Menu")) {
                g.drawImage(menuIcon, leftIconX, (screenHeight - menuIcon.getHeight()) - 5, 20);
            }
        }
        if (rightKey != -1 && Strings.commandLabels.getLabel(rightKey) != null) {
            String rightKeyText = Strings.commandLabels.getLabel(rightKey);
            // Right icons end 5 pixels from the right edge, except Back, which is drawn flush to
            // the bottom-right corner.
            int rightIconX = screenWidth - 5;
            if (rightKeyText.equals("No")) {
                g.drawImage(noIcon, rightIconX - noIcon.getWidth(), (screenHeight - noIcon.getHeight()) - 5, 20);
            }
            if (rightKeyText.equals("Menu")) {
                g.drawImage(menuIcon, rightIconX - menuIcon.getWidth(), (screenHeight - menuIcon.getHeight()) - 5, 20);
            }
            if (rightKeyText.equals("Back")) {
                g.drawImage(backIcon, screenWidth - backIcon.getWidth(), screenHeight - backIcon.getHeight(), 20);
            }
        }
        leftSoftKeyCommand = leftKey;
        rightSoftKeyCommand = rightKey;
    }

    // Lines end at CR/LF, '~' stands for a line break and '#' ends the list.
    public void readStrings(int idx, String[] stringsToSet) {
        int i = 0;
        byte[] array = ResourceLoader.getBytes(idx);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        // Each byte read becomes one char directly.
        char c = (char) byteArrayInputStream.read();
        // '#' ends the list only at the start of a line; inside a line it is kept as text. The
        // data must contain such a '#' for the loop to stop.
        while (c != '#') {
            stringsToSet[i] = "";
            while (c != '\n' && c != '\r') {
                if (c == '~') {
                    c = '\n';
                }
                stringsToSet[i] = stringsToSet[i] + c;
                c = (char) byteArrayInputStream.read();
            }
            // After each line one more CR or LF is skipped, so CRLF counts as a single break; a
            // further blank line yields an empty string entry.
            c = (char) byteArrayInputStream.read();
            if (c == '\n' || c == '\r') {
                c = (char) byteArrayInputStream.read();
            }
            i++;
        }
    }

    public int[] getPaletteColors(int paletteId) {
        // Only ids 0 and 1 have palettes; -1 and any id from 2 up give null.
        if (paletteId == -1 || paletteId >= 2) {
            return null;
        }
        int[] firstColors = { 16777215, 16777215, 6733550, 12307626, 2246289, 2439548, 7505003, 2044765, 1976142, 4675907, 10399892, 13471275, 2634856, 7824964, 15842180, 2906045, 4665108, 11966056, 16700761, 1976142, 3706610, 14415568, 6454368, 14424088, 1860819, 16671254 };
        int[] secondColors = { 16777215, 16777215, 3684665, 12307626, 1513495, 987151, 7505003, 1381909, 0, 4675907, 10399892, 13471275, 395275, 7824964, 15842180, 2633264, 4665108, 11966056, 16700761, 0, 2500390, 14415568, 6454368, 14424088, 1974046, 12962507 };
        // Both 26-entry arrays are built anew on each call, so each caller gets its own arrays.
        int[][] colors = { firstColors, secondColors };
        return colors[paletteId];
    }

    public byte[][] getPaletteTable(int paletteType) {
        // Types 1, 2, 4 and 5 share the same first row and differ in the second; any other type
        // returns the two-slot array with both rows null.
        byte[][] table = new byte[2][];
        switch (paletteType) {
            case 1:
                table[0] = new byte[] { -1, 0, -1, -87, 86, 31, -3, -51, 111, -88, -88, 59, 115, 53, 4, -26, -92, 14, 34, 65, 40, 87, 76, 74, -90, -86, -80, 19, 46, 32, 70, -90, 106, -14, -103, 73, 114, -106, 124, -112, 91, 0, -7, -65, 52, -72, 111, 0, -124, -124, -102, 64, 64, 97, 37, 75, 61, -79, 57, -118, 29 };
                table[1] = new byte[] { -1, 16, 7, 15, 5, 1, 20, 14, 18, 17, 2, 3, 6, 19, 4, 13, 12 };
                break;
            case 2:
                table[0] = new byte[] { -1, 0, -1, -87, 86, 31, -3, -51, 111, -88, -88, 59, 115, 53, 4, -26, -92, 14, 34, 65, 40, 87, 76, 74, -90, -86, -80, 19, 46, 32, 70, -90, 106, -14, -103, 73, 114, -106, 124, -112, 91, 0, -7, -65, 52, -72, 111, 0, -124, -124, -102, 64, 64, 97, 37, 75, 61, -79, 57, -118, 29 };
                table[1] = new byte[] { -1, 16, 7, 11, 15, 5, 1, 20, 14, 8, 10, 17, 2, 3, 6, 4, 13, 12, 9 };
                break;
            case 4:
                table[0] = new byte[] { -1, 0, -1, -87, 86, 31, -3, -51, 111, -88, -88, 59, 115, 53, 4, -26, -92, 14, 34, 65, 40, 87, 76, 74, -90, -86, -80, 19, 46, 32, 70, -90, 106, -14, -103, 73, 114, -106, 124, -112, 91, 0, -7, -65, 52, -72, 111, 0, -124, -124, -102, 64, 64, 97, 37, 75, 61, -79, 57, -118, 29 };
                table[1] = new byte[] { -1, 16, 7, 15, 5, 20, 6, 19, 14, 4 };
                break;
            case 5:
                table[0] = new byte[] { -1, 0, -1, -87, 86, 31, -3, -51, 111, -88, -88, 59, 115, 53, 4, -26, -92, 14, 34, 65, 40, 87, 76, 74, -90, -86, -80, 19, 46, 32, 70, -90, 106, -14, -103, 73, 114, -106, 124, -112, 91, 0, -7, -65, 52, -72, 111, 0, -124, -124, -102, 64, 64, 97, 37, 75, 61, -79, 57, -118, 29 };
                table[1] = new byte[] { -1, 10, 16, 7, 17, 15, 5, 20, 6, 4, 8 };
                break;
            default:
                break;
        }
        return table;
    }

    public void initSystemAttributes() {
        // Resets match state on every call: overBalls, leagueTable, the menus and the tab labels
        // are rebuilt each time, while gameRenderer, backgroundImage and viewport are kept once
        // created.
        gameOver = false;
        playerOrder = 0;
        soundMuted = false;
        currentInnings = -1;
        leagueTable = new LeagueTable();
        overBalls = new int[14];
        mapLayer = new ImageFrame();
        mapLayer.loadImage(40960, null);
        tabLabels = new String[7];
        for (int i = 0; i < tabLabels.length; i++) {
            tabLabels[i] = new String();
        }
        optionsMenu = new MenuModel();
        Strings.commandLabels = ResourceLoader.loadStringTable(4096);
        // Strings.commandLabels and strings.load both read resource 4096.
        strings.load(4096);
        if (gameRenderer == null) {
            gameRenderer = new GameRenderer(strings, this);
        }
        if (backgroundImage == null) {
            backgroundImage = ResourceLoader.getImage(44032);
        }
        menu = new MenuScreen();
        if (viewport == null) {
            // Sized from screenWidth and screenHeight, so those must already be set; an existing
            // viewport keeps its old size.
            viewport = new Viewport(screenWidth, screenHeight);
        }
        // Every resource read in this method comes before ResourceLoader.release().
        ResourceLoader.release();
        // A square screen takes its side.
        if (screenWidth > screenHeight) {
            minScreenDimension = screenHeight;
        } else {
            minScreenDimension = screenWidth;
        }
    }
}
