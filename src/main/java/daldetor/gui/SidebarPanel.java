/*
 * Builds the crossword sidebar: a header stack holding the title, the puzzle status and elapsed
 * time, a two-column grid of five action buttons, and the clue list filling the rest of the panel.
 * The panel only lays out and formats. The buttons and the clue panel are handed out through
 * getters, so outside code attaches the listeners and fills in the clues. setPuzzle and
 * setElapsedSeconds only rewrite label text, so they can be called any number of times, for
 * example on each timer tick.
 */
package daldetor.gui;

import daldetor.model.Puzzle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Sidebar: status, action buttons, clue lists.
 */
public class SidebarPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel statusLabel = new JLabel(" ");
    private final JLabel timerLabel = new JLabel("00:00");

    private final RoundButton checkButton = new RoundButton("Vérifier", Theme.PANEL_BG_LIGHT);
    private final RoundButton revealLetterButton = new RoundButton("Indice : lettre", Theme.PANEL_BG_LIGHT);
    private final RoundButton revealWordButton = new RoundButton("Indice : mot", Theme.PANEL_BG_LIGHT);
    private final RoundButton revealGridButton = new RoundButton("Révéler la grille", Theme.DANGER);
    private final RoundButton newPuzzleButton = new RoundButton("Nouvelle grille", Theme.ACCENT);

    private final CluesPanel cluesPanel = new CluesPanel();

    public SidebarPanel() {
        // The width of 400 sets how wide the sidebar asks to be; the small height leaves the
        // vertical size to the parent layout.
        setPreferredSize(new Dimension(400, 10));
        setBackground(Theme.PANEL_BG);
        setBorder(new EmptyBorder(18, 18, 18, 18));
        setLayout(new BorderLayout(0, 12));

        // Header
        JLabel title = new JLabel("Mots croisés");
        title.setFont(Theme.titleFont());
        title.setForeground(Theme.TEXT_LIGHT);

        statusLabel.setFont(Theme.headingFont());
        statusLabel.setForeground(Theme.ACCENT);
        timerLabel.setFont(Theme.bodyBoldFont());
        timerLabel.setForeground(Theme.TEXT_MUTED);

        JPanel top = new JPanel();
        top.setOpaque(false);
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        // BoxLayout places children by their alignmentX, so the three labels and the button grid
        // (set later) all use LEFT_ALIGNMENT to sit flush left; mixed alignments would shift them
        // sideways.
        title.setAlignmentX(LEFT_ALIGNMENT);
        statusLabel.setAlignmentX(LEFT_ALIGNMENT);
        timerLabel.setAlignmentX(LEFT_ALIGNMENT);
        top.add(title);
        top.add(Box.createVerticalStrut(8));
        top.add(statusLabel);
        top.add(Box.createVerticalStrut(2));
        top.add(timerLabel);
        top.add(Box.createVerticalStrut(10));

        // Zero rows with two columns lets GridLayout add rows as needed: the five buttons fill
        // three rows, and the last row holds only the reveal-grid button.
        JPanel buttons = new JPanel(new GridLayout(0, 2, 8, 6));
        buttons.setOpaque(false);
        // Contrasting foreground for each button's background.
        checkButton.setForeground(Theme.TEXT_LIGHT);
        revealLetterButton.setForeground(Theme.TEXT_LIGHT);
        revealWordButton.setForeground(Theme.TEXT_LIGHT);
        revealGridButton.setForeground(Theme.TEXT_LIGHT);
        // The new-puzzle button sits on the light gold ACCENT background, so it takes dark text;
        // the others sit on dark or red backgrounds and take light text.
        newPuzzleButton.setForeground(Theme.TEXT_DARK);
        buttons.add(checkButton);
        buttons.add(newPuzzleButton);
        buttons.add(revealLetterButton);
        buttons.add(revealWordButton);
        buttons.add(revealGridButton);
        buttons.setAlignmentX(LEFT_ALIGNMENT);
        top.add(buttons);

        add(top, BorderLayout.NORTH);
        // CENTER gives the clue panel all the height left below the header.
        add(cluesPanel, BorderLayout.CENTER);
    }

    public void setPuzzle(Puzzle puzzle) {
        // Dereferences puzzle directly, so a null argument throws NullPointerException.
        statusLabel.setText(puzzle.getTitle() + " — " + puzzle.getTheme());
    }

    public void setElapsedSeconds(int seconds) {
        // For example, 125 seconds gives m=2 and s=5, shown as "02:05". Minutes are not wrapped at
        // 60, so 3600 shows "60:00", and the minutes field grows past two digits after 99 minutes.
        int m = seconds / 60;
        int s = seconds % 60;
        timerLabel.setText(String.format("%02d:%02d", m, s));
    }

    public CluesPanel getCluesPanel() {
        return cluesPanel;
    }

    public RoundButton getCheckButton() {
        return checkButton;
    }

    public RoundButton getRevealLetterButton() {
        return revealLetterButton;
    }

    public RoundButton getRevealWordButton() {
        return revealWordButton;
    }

    public RoundButton getRevealGridButton() {
        return revealGridButton;
    }

    public RoundButton getNewPuzzleButton() {
        return newPuzzleButton;
    }
}
