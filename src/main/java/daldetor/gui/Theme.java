/*
 * Keeps the GUI's shared colours and fonts as static members of a class that cannot be
 * instantiated, so components draw on one palette instead of building their own values. Colours
 * are created once as constants. Each font method builds a new Font on every call.
 */
package daldetor.gui;

import java.awt.Color;
import java.awt.Font;

/**
 * Centralised palette and font definitions shared by all GUI components.
 */
public final class Theme {

    /**
     * The private constructor blocks instantiation, so all access goes through the static members.
     */
    private Theme() {
    }

    // --- Window background ---
    public static final Color BG_TOP = new Color(0x12, 0x14, 0x18);

    // --- Panels ---
    public static final Color PANEL_BG = new Color(0x16, 0x1C, 0x22);
    /**
     * Used by the sidebar as the background of the neutral action buttons.
     */
    public static final Color PANEL_BG_LIGHT = new Color(0x20, 0x28, 0x30);

    // --- Cells ---
    public static final Color CELL_WHITE = new Color(0xFD, 0xFB, 0xF3);
    public static final Color CELL_BLACK = new Color(0x14, 0x14, 0x14);
    public static final Color GRID_LINE = new Color(0x2A, 0x2A, 0x2A);
    public static final Color INK = new Color(0x1A, 0x1A, 0x1A);
    public static final Color NUMBER_INK = new Color(0x6A, 0x62, 0x50);
    public static final Color SELECTED_CELL = new Color(0xF5, 0xD6, 0x7A);
    public static final Color SELECTED_WORD = new Color(0xF0, 0xE6, 0xB8);
    public static final Color INCORRECT_FLASH = new Color(0xF6, 0xC6, 0xC0);
    public static final Color INCORRECT_INK = new Color(0xB0, 0x24, 0x1A);

    // --- Text & accents ---
    public static final Color TEXT_LIGHT = new Color(0xEC, 0xF4, 0xEC);
    public static final Color TEXT_MUTED = new Color(0xA6, 0xB4, 0xBC);
    public static final Color TEXT_DARK = new Color(0x1A, 0x1A, 0x1A);
    /**
     * Serves both as the status-label text colour and as the new-puzzle button background.
     */
    public static final Color ACCENT = new Color(0xE0, 0xB0, 0x20);
    public static final Color SUCCESS = new Color(0x2E, 0x9E, 0x4C);
    public static final Color DANGER = new Color(0xD8, 0x34, 0x2A);

    // --- Fonts ---
    public static Font titleFont() {
        // Sizes are in points: 24 for titles, 15 for headings, 13 for body and clue text, and 11
        // for small text.
        return new Font(Font.SANS_SERIF, Font.BOLD, 24);
    }

    public static Font headingFont() {
        return new Font(Font.SANS_SERIF, Font.BOLD, 15);
    }

    public static Font bodyFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 13);
    }

    public static Font bodyBoldFont() {
        return new Font(Font.SANS_SERIF, Font.BOLD, 13);
    }

    public static Font smallFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    }

    public static Font clueFont() {
        // Returns the same family, style and size as bodyFont, but as a separate method; changing
        // one does not change the other.
        return new Font(Font.SANS_SERIF, Font.PLAIN, 13);
    }
}
