/*
 * Draws a centred crossword board, turns mouse presses into a selected cell and direction, and
 * turns typed keys into letters written through the engine. A press goes through select, and a
 * typed letter goes through setUserLetter and then step. Both end in changed, which repaints and
 * notifies the single listener. The selection (selRow, selCol, direction) and the flashed cells
 * are shared by the input handlers and paintComponent. setEngine must come first: until then
 * painting and mouse handling return early and no cell can be selected.
 */
package daldetor.gui;

import daldetor.engine.CrosswordEngine;
import daldetor.engine.CrosswordGrid;
import daldetor.model.Direction;
import daldetor.model.WordEntry;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Plateau : dessine la grille, sélectionne les mots et reçoit les lettres.
 */
public class GridPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Side of a square cell in pixels, shared by painting (through cellBounds) and mouse hit
     * testing, so both always agree.
     */
    private static final int CELL = 48;

    /** Prévenu quand la sélection ou une lettre change. */
    public interface Listener {

        void onBoardChanged();
    }

    private CrosswordEngine engine;
    private Listener listener;
    /**
     * -1 in both coordinates means nothing is selected; getActiveEntry, the key handlers and the
     * sidebar's letter button all test selRow < 0.
     */
    private int selRow = -1;
    private int selCol = -1;
    private Direction direction = Direction.ACROSS;
    /** Cases signalées par « Vérifier », tant que le clignotement dure. */
    private List<int[]> flashed = new ArrayList<>();
    /**
     * Fires once per restart, because setRepeats(false) is set in the constructor. It replaces the
     * list rather than clearing it, so the list handed to flash by the caller is never modified.
     */
    private final Timer flashTimer = new Timer(1200, new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            flashed = new ArrayList<>();
            repaint();
        }
    });

    public GridPanel() {
        setBackground(Theme.BG_TOP);
        setPreferredSize(new Dimension(560, 600));
        setFocusable(true);
        flashTimer.setRepeats(false);

        addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                // Focus is requested before the null check, so key events reach the board even
                // when the press lands before a grid is loaded.
                requestFocusInWindow();
                if (engine == null) return;
                CrosswordGrid grid = engine.getGrid();
                // Every cell is hit-tested. A press on a black cell or outside the grid matches
                // nothing, so the previous selection is kept.
                for (int r = 0; r < grid.rows; r++)
                    for (int c = 0; c < grid.cols; c++)
                        if (cellBounds(r, c).contains(e.getPoint()) && !engine.isBlack(r, c))
                            select(r, c);
            }
        });

        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                // Clears the current cell, then moves back one cell inside the word. On the word's
                // first cell the cursor stays put, because step refuses to leave the word.
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && selRow >= 0) {
                    engine.setUserLetter(selRow, selCol, ' ');
                    step(-1);
                }
            }

            public void keyTyped(KeyEvent e) {
                // With nothing selected, typed characters are ignored.
                if (selRow < 0) return;
                char ch = e.getKeyChar();
                // canonicalize maps accented letters to plain capitals ("Été" gives "ETE") and
                // drops non-letters, so a digit or a space becomes "". That is why the space is
                // tested on the raw character before the canonical form.
                String letter = WordEntry.canonicalize(String.valueOf(ch));
                // A space erases the cell but keeps the cursor where it is, unlike backspace.
                if (ch == ' ') {
                    engine.setUserLetter(selRow, selCol, ' ');
                    changed();
                } else if (letter.length() == 1) {
                    engine.setUserLetter(selRow, selCol, letter.charAt(0));
                    step(1);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Affiche une nouvelle grille, sans sélection. */
    public void setEngine(CrosswordEngine engine) {
        this.engine = engine;
        selRow = -1;
        selCol = -1;
        direction = Direction.ACROSS;
        flashed = new ArrayList<>();
        repaint();
    }

    /** Mot sélectionné, ou null. */
    public WordEntry getActiveEntry() {
        // It may still be null when a cell is selected but no word runs through it in the current
        // direction.
        return selRow < 0 ? null : engine.findEntry(selRow, selCol, direction);
    }

    public int getSelectedRow() {
        return selRow;
    }

    public int getSelectedCol() {
        return selCol;
    }

    /** Sélectionne un mot depuis sa première case, dans son sens. */
    public void selectEntry(WordEntry entry) {
        // Places the cursor on the word's first cell. Calling changed lets the listener refresh
        // the clue lists.
        selRow = entry.row;
        selCol = entry.col;
        direction = entry.direction;
        requestFocusInWindow();
        changed();
    }

    /** Fait clignoter les cases données ({row,col}). */
    public void flash(List<int[]> cells) {
        // The list is kept by reference. restart resets the 1200 ms delay, so a second check made
        // during a flash extends it.
        flashed = cells;
        flashTimer.restart();
        repaint();
    }

    /** Rectangle de la case, la grille étant centrée dans le panneau. */
    Rectangle cellBounds(int row, int col) {
        CrosswordGrid grid = engine.getGrid();
        // Integer halving centres the grid. For example, a width of 560 and 6 columns give x0 =
        // (560 - 288) / 2 = 136. A panel narrower than the grid gives a negative origin, and the
        // edges are clipped.
        int x0 = (getWidth() - grid.cols * CELL) / 2;
        int y0 = (getHeight() - grid.rows * CELL) / 2;
        return new Rectangle(x0 + col * CELL, y0 + row * CELL, CELL, CELL);
    }

    private void select(int row, int col) {
        Direction other = direction == Direction.ACROSS ? Direction.DOWN : Direction.ACROSS;
        // A second click switches the direction; a first one keeps it where a word runs that way.
        boolean switchDirection = row == selRow && col == selCol
                ? engine.findEntry(row, col, other) != null
                : engine.findEntry(row, col, direction) == null;
        // Example: a cell with only a down word, first pressed while the direction is ACROSS,
        // finds no across word there and switches to DOWN. A second press finds no across word
        // either, so it stays DOWN. On a crossing cell, a first press keeps the direction and a
        // second press flips it.
        if (switchDirection) direction = other;
        selRow = row;
        selCol = col;
        changed();
    }

    /** Avance ou recule d'une case dans le mot sélectionné, sans le quitter. */
    private void step(int delta) {
        WordEntry entry = getActiveEntry();
        // Position of the cursor within the word, measured along the word's axis.
        int offset = direction == Direction.ACROSS ? selCol - entry.col : selRow - entry.row;
        int next = offset + delta;
        // Example: in a 6-letter across word starting at column 0, with the cursor on column 5, a
        // delta of 1 gives next = 6, which is not below the length, so the cursor stays and only a
        // repaint and a notification occur.
        if (next >= 0 && next < entry.length()) {
            selRow = entry.rowAt(next);
            selCol = entry.colAt(next);
        }
        changed();
    }

    /**
     * Every selection or letter change ends here. MainFrame's listener uses it to refresh the
     * clues and to test whether the grid is complete.
     */
    private void changed() {
        repaint();
        if (listener != null) listener.onBoardChanged();
    }

    private boolean isFlashed(int row, int col) {
        for (int[] cell : flashed)
            if (cell[0] == row && cell[1] == col) return true;
        return false;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (engine == null) return;
        // A copy of the graphics context keeps the hint and colours from leaking to the caller; it
        // is disposed after the loop.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        CrosswordGrid grid = engine.getGrid();
        WordEntry active = getActiveEntry();
        for (int r = 0; r < grid.rows; r++) {
            for (int c = 0; c < grid.cols; c++) {
                Rectangle b = cellBounds(r, c);
                // Fill priority is black, then flashed, then selected cell, then active word, then
                // white, so a flashed cell shows its error colour even when it is the selected
                // one.
                if (engine.isBlack(r, c)) {
                    g2.setColor(Theme.CELL_BLACK);
                } else if (isFlashed(r, c)) {
                    g2.setColor(Theme.INCORRECT_FLASH);
                } else if (r == selRow && c == selCol) {
                    g2.setColor(Theme.SELECTED_CELL);
                } else if (active != null && (active == engine.findEntry(r, c, active.direction))) {
                    g2.setColor(Theme.SELECTED_WORD);
                } else {
                    g2.setColor(Theme.CELL_WHITE);
                }
                g2.fill(b);
                g2.setColor(Theme.GRID_LINE);
                g2.drawRect(b.x, b.y, b.width, b.height);
                // Black cells get only their fill and border.
                if (engine.isBlack(r, c)) continue;

                // A number of 0 means no word starts on this cell.
                int number = grid.numberAt(r, c);
                if (number != 0) {
                    g2.setFont(Theme.smallFont());
                    g2.setColor(Theme.NUMBER_INK);
                    // A baseline placed at the font's ascent puts the number's top against the
                    // cell's top edge, 3 px in from the left.
                    g2.drawString(String.valueOf(number), b.x + 3, b.y + g2.getFontMetrics().getAscent());
                }
                char letter = engine.getUserLetter(r, c);
                // A space marks an empty cell.
                if (letter != ' ') {
                    g2.setFont(Theme.titleFont());
                    g2.setColor(isFlashed(r, c) ? Theme.INCORRECT_INK : Theme.INK);
                    FontMetrics fm = g2.getFontMetrics();
                    String s = String.valueOf(letter);
                    // The letter is centred horizontally. Its baseline centres the
                    // ascent-to-descent box in the cell, then moves it 3 px lower.
                    g2.drawString(s, b.x + (CELL - fm.stringWidth(s)) / 2,
                            b.y + (CELL + fm.getAscent() - fm.getDescent()) / 2 + 3);
                }
            }
        }
        g2.dispose();
    }
}
