/*
 * End-to-end tests that build and show a real MainFrame before each test and dispose every window
 * after it. Input is simulated by dispatching synthetic mouse and key events to the board on the
 * Swing thread. Results are read from the engine, from the sidebar's labels and lists found by
 * walking the component tree, and from pixel colours of the board painted into an image. The
 * end-of-grid dialog is modal, so messageAfter starts the action asynchronously and polls for the
 * dialog instead of waiting on the action. Showing the frame needs a display.
 */
package daldetor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daldetor.model.WordEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the started window's real classes, with mouse and key events on the board. */
class MainFrameTest {

    private MainFrame frame;

    @BeforeEach
    void start() {
        onEdt(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() {
        onEdt(() -> {
            // Disposes every window, including any message dialog a test left open.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    void startShowsTheFirstGridWithItsStatusAndClues() {
        assertEquals("Mots croisés", frame.getTitle());
        assertEquals(Theme.BG_TOP, frame.getContentPane().getBackground());
        assertTrue(labels().contains("Grille n°1 — Animaux"));
        assertEquals("CHEVAL", lists().get(0).getModel().getElementAt(0).answer);
        // The first grid has six down clues, and the first one carries number 1.
        assertEquals(6, lists().get(1).getModel().getSize());
        assertEquals(1, lists().get(1).getModel().getElementAt(0).getNumber());
    }

    @Test
    void boardDrawsCellsLinesNumbersAndLetters() {
        click(3, 0);
        type("c");
        BufferedImage img = paint();
        assertEquals(Theme.CELL_BLACK, corner(img, 0, 0));
        assertEquals(Theme.CELL_WHITE, corner(img, 6, 1));
        Rectangle b = frame.board.cellBounds(6, 1);
        // x = b.x is the cell's left edge, where drawRect paints the grid line; 20 px down avoids
        // the number in the top corner.
        assertEquals(Theme.GRID_LINE, new Color(img.getRGB(b.x, b.y + 20)));
        assertTrue(has(img, 3, 0, Theme.INK));
        // (0,3) starts a word and shows a number; (6,1) starts none.
        assertTrue(has(img, 0, 3, Theme.NUMBER_INK));
        assertFalse(has(img, 6, 1, Theme.NUMBER_INK));
    }

    @Test
    void clicksSelectAWordAndASecondClickSwitchesDirection() {
        click(0, 0);
        // No cell has been selected yet, and a press on a black cell selects nothing.
        assertNull(frame.board.getActiveEntry(), "black cell");
        click(1, 0);
        assertEquals("VACHE", active(), "only a down word runs here");
        click(1, 0);
        assertEquals("VACHE", active(), "no across word to switch to");
        click(3, 0);
        assertEquals("VACHE", active(), "the direction is kept");
        click(3, 0);
        assertEquals("CHEVAL", active());
        assertEquals("CHEVAL", lists().get(0).getSelectedValue().answer);
        // Selecting the across word leaves no selection in the down list.
        assertNull(lists().get(1).getSelectedValue());
        BufferedImage img = paint();
        assertEquals(Theme.SELECTED_CELL, corner(img, 3, 0));
        // (3,5), the last cell of CHEVAL, shows the word colour; (4,0) lies outside it.
        assertEquals(Theme.SELECTED_WORD, corner(img, 3, 5));
        assertEquals(Theme.CELL_WHITE, corner(img, 4, 0));
    }

    @Test
    void choosingAClueSelectsItsWordForTyping() {
        click(3, 4);
        // Index 3 of the down list is ZEBRE, which starts at (2,2); typing a letter there moves
        // the cursor down to row 3.
        onEdt(() -> lists().get(1).setSelectedIndex(3));
        assertEquals("ZEBRE", active());
        assertEquals(2, frame.board.getSelectedRow());
        type("z");
        assertEquals('Z', frame.engine.getUserLetter(2, 2));
        assertEquals(3, frame.board.getSelectedRow());
        JList<WordEntry> down = lists().get(1);
        // A release on the clue that is already selected selects its word again, bringing the
        // cursor back to the word's first row.
        onEdt(() -> down.dispatchEvent(new MouseEvent(down, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertEquals(2, frame.board.getSelectedRow(), "a click on the selected clue starts its word again");
    }

    @Test
    void typingWritesPlainLettersStepsAndErases() {
        click(3, 0);
        // é is stored as E. After the last letter the cursor stays on column 5, so backspace
        // clears column 5 and moves to column 4.
        type("chéval");
        assertEquals("CHEVAL", row3());
        assertTrue(clueText(lists().get(0), 0).contains("\u2713"));
        press(KeyEvent.VK_BACK_SPACE);
        assertEquals("CHEVA ", row3());
        assertEquals(4, frame.board.getSelectedCol());
        type(" ");
        assertEquals("CHEV  ", row3());
        assertEquals(4, frame.board.getSelectedCol());
        // A digit writes nothing, and the check mark goes because the word is no longer complete.
        type("1");
        assertEquals("CHEV  ", row3());
        assertFalse(clueText(lists().get(0), 0).contains("\u2713"));
    }

    @Test
    void checkFlashesWrongLettersForAMoment() throws InterruptedException {
        click(3, 0);
        type("x");
        onEdt(() -> frame.sidebar.getCheckButton().doClick());
        BufferedImage img = paint();
        assertEquals(Theme.INCORRECT_FLASH, corner(img, 3, 0));
        assertTrue(has(img, 3, 0, Theme.INCORRECT_INK));
        assertEquals(Theme.SELECTED_CELL, corner(img, 3, 1), "empty cells are not flagged");
        // 1600 ms outlasts the 1200 ms flash. The cell then returns to the word colour, because
        // typing moved the selection to (3,1).
        Thread.sleep(1600);
        assertEquals(Theme.SELECTED_WORD, corner(paint(), 3, 0));
    }

    @Test
    void hintsRevealTheSelectedLetterOrWordOnly() {
        // With no selection, both reveal buttons leave the count at 0.
        onEdt(() -> frame.sidebar.getRevealLetterButton().doClick());
        onEdt(() -> frame.sidebar.getRevealWordButton().doClick());
        assertEquals(0, frame.engine.getLettersRevealed());
        click(1, 0);
        onEdt(() -> frame.sidebar.getRevealLetterButton().doClick());
        assertEquals('V', frame.engine.getUserLetter(1, 0));
        assertEquals(' ', frame.engine.getUserLetter(2, 0));
        onEdt(() -> frame.sidebar.getRevealWordButton().doClick());
        assertEquals('E', frame.engine.getUserLetter(5, 0));
        // The revealed V counts 1 and revealing VACHE adds its four other cells, giving 5. The V
        // is not counted twice.
        assertEquals(5, frame.engine.getLettersRevealed());
        assertTrue(clueText(lists().get(1), 1).contains("\u2713"));
    }

    @Test
    void revealingTheGridFinishesItWithOneMessage() throws InterruptedException {
        String message = messageAfter(() -> frame.sidebar.getRevealGridButton().doClick());
        assertTrue(message.contains("révélée"), message);
        assertTrue(frame.engine.isComplete());
        // The grid is already finished, so a second reveal shows no dialog within the polling
        // time.
        assertNull(messageAfter(() -> frame.sidebar.getRevealGridButton().doClick()));
    }

    @Test
    void typingTheLastLetterSaysBravoWithTheRevealedCount() throws InterruptedException {
        click(3, 0);
        // Counts one revealed letter at (3,0).
        onEdt(() -> frame.sidebar.getRevealLetterButton().doClick());
        for (int r = 0; r < 7; r++)
            for (int c = 0; c < 6; c++)
                if (!frame.engine.isBlack(r, c) && !(r == 3 && c == 5))
                    frame.engine.setUserLetter(r, c, frame.engine.getGrid().solutionAt(r, c));
        click(3, 5);
        String message = messageAfter(() -> frame.board.dispatchEvent(typed('l')));
        // The test finishes well within ten seconds, so the time reads 00:0x. The message also
        // reports the one revealed letter.
        assertTrue(message.startsWith("Bravo") && message.contains("00:0") && message.contains("1 lettre"), message);
    }

    @Test
    void newGridLoadsTheNextOneAndWrapsAround() {
        click(3, 0);
        type("c");
        onEdt(() -> frame.sidebar.getNewPuzzleButton().doClick());
        assertTrue(labels().contains("Grille n°2 — Nature"));
        assertNull(frame.board.getActiveEntry());
        assertEquals("RIVIERE", lists().get(0).getModel().getElementAt(0).answer);
        onEdt(() -> frame.sidebar.getNewPuzzleButton().doClick());
        assertTrue(labels().contains("Grille n°3 — Cuisine"));
        onEdt(() -> frame.sidebar.getNewPuzzleButton().doClick());
        assertTrue(labels().contains("Grille n°1 — Animaux"));
        assertEquals(' ', frame.engine.getUserLetter(3, 0));
    }

    @Test
    void timerTicksAndStopsWhenTheGridIsComplete() throws InterruptedException {
        // 1300 ms allows at least one tick of the one-second clock.
        Thread.sleep(1300);
        assertTrue(labels().contains("00:01"), labels().toString());
        onEdt(() -> frame.sidebar.getNewPuzzleButton().doClick());
        assertTrue(labels().contains("00:00"), "back to zero");
        Thread.sleep(1300);
        assertTrue(labels().contains("00:01"), "running again");
        messageAfter(() -> frame.sidebar.getRevealGridButton().doClick());
        List<String> stopped = labels();
        Thread.sleep(1200);
        // Once the grid is complete the clock is stopped, so the labels stay the same through
        // another 1200 ms.
        assertEquals(stopped, labels());
    }

    // --- Helpers ---

    private static void onEdt(Runnable r) {
        try {
            // invokeAndWait throws checked exceptions; rethrowing them as an AssertionError fails
            // the test with the cause attached.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void click(int row, int col) {
        onEdt(() -> {
            Rectangle b = frame.board.cellBounds(row, col);
            // A press at the centre of the cell's rectangle, in board coordinates, goes through
            // the board's own hit test.
            frame.board.dispatchEvent(new MouseEvent(frame.board, MouseEvent.MOUSE_PRESSED, 0, 0,
                    (int) b.getCenterX(), (int) b.getCenterY(), 1, false, MouseEvent.BUTTON1));
        });
    }

    private void type(String keys) {
        onEdt(() -> {
            for (char ch : keys.toCharArray()) frame.board.dispatchEvent(typed(ch));
        });
    }

    private KeyEvent typed(char ch) {
        // Swing requires KEY_TYPED events to carry VK_UNDEFINED as their key code and the
        // character itself.
        return new KeyEvent(frame.board, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
    }

    private void press(int keyCode) {
        onEdt(() -> frame.board.dispatchEvent(
                new KeyEvent(frame.board, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    private String active() {
        WordEntry e = frame.board.getActiveEntry();
        return e == null ? null : e.answer;
    }

    private String row3() {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < 6; c++) sb.append(frame.engine.getUserLetter(3, c));
        return sb.toString();
    }

    private BufferedImage paint() {
        // Painted on the Swing thread into an image the size of the board, so pixel colours can be
        // read back.
        BufferedImage img = new BufferedImage(frame.board.getWidth(), frame.board.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            Graphics2D g = img.createGraphics();
            frame.board.paint(g);
            g.dispose();
        });
        return img;
    }

    /** Colour near the cell's lower right corner, where no number or letter is drawn. */
    private Color corner(BufferedImage img, int row, int col) {
        Rectangle b = frame.board.cellBounds(row, col);
        // 6 px inside the lower-right corner, away from both the border line and the centred
        // letter.
        return new Color(img.getRGB(b.x + b.width - 6, b.y + b.height - 6));
    }

    private boolean has(BufferedImage img, int row, int col, Color colour) {
        Rectangle b = frame.board.cellBounds(row, col);
        // Starting one pixel in skips the top and left grid lines.
        for (int x = b.x + 1; x < b.x + b.width; x++)
            for (int y = b.y + 1; y < b.y + b.height; y++)
                if (img.getRGB(x, y) == colour.getRGB()) return true;
        return false;
    }

    /**
     * Depth-first walk that appends matching components to found in container order, descending
     * into every container.
     */
    private static <T> List<T> find(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) find((Container) c, type, found);
        }
        return found;
    }

    private List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (JLabel l : find(frame.getContentPane(), JLabel.class, new ArrayList<JLabel>())) texts.add(l.getText());
        return texts;
    }

    @SuppressWarnings("unchecked")
    private List<JList<WordEntry>> lists() {
        List<JList<WordEntry>> lists = new ArrayList<>();
        for (JList<?> l : find(frame.getContentPane(), JList.class, new ArrayList<JList>())) lists.add((JList<WordEntry>) l);
        // Across first, whatever the order the split pane holds them in.
        lists.sort(Comparator.comparing(l -> l.getModel().getElementAt(0).direction));
        return lists;
    }

    /** The clue's rendered text, read on the Swing thread that paints with the same renderer. */
    private static String clueText(JList<WordEntry> list, int index) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        String[] text = new String[1];
        onEdt(() -> text[0] = ((JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(index), index, false, false)).getText());
        return text[0];
    }

    /** Runs the action on the Swing thread and returns the message it shows, closing it; null if none comes. */
    private static String messageAfter(Runnable action) throws InterruptedException {
        // invokeLater is used rather than onEdt because the modal dialog would block invokeAndWait
        // until the dialog closed. Polling lasts at most 20 × 100 ms = 2 s.
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = find((JDialog) w, JOptionPane.class, new ArrayList<JOptionPane>()).get(0);
                    onEdt(w::dispose);
                    // The pane is found before the dialog is disposed, and its message object is
                    // still read after disposal.
                    return (String) pane.getMessage();
                }
        }
        return null;
    }
}
