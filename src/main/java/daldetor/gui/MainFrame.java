/*
 * Main window: the board sits in the centre and the sidebar on the right, and both are wired to
 * one CrosswordEngine that is replaced for each puzzle. Board changes and every reveal button lead
 * to boardChanged. That method refreshes the clues and, once per puzzle, stops the clock and shows
 * the end message. Choosing a clue selects its word on the board, Check flashes the wrong letters,
 * and New puzzle loads the next index. loadPuzzle resets the engine, the sidebar, the elapsed
 * seconds and the finished flag together.
 */
package daldetor.gui;

import daldetor.engine.CrosswordEngine;
import daldetor.model.Puzzle;
import daldetor.model.PuzzleLibrary;
import daldetor.model.WordEntry;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Fenêtre principale : le plateau et la barre latérale, reliés au moteur.
 */
public class MainFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private so that the tests in the same package can reach the board, the sidebar and
     * the current engine.
     */
    final GridPanel board = new GridPanel();
    final SidebarPanel sidebar = new SidebarPanel();
    CrosswordEngine engine;
    private int puzzleIndex;
    private int elapsedSeconds;
    /**
     * Set when the end message has been shown, so that later changes to a complete grid show
     * nothing more.
     */
    private boolean finished;

    private final Timer clock = new Timer(1000, new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            // The count is incremented before it is passed on, so the first tick shows one second.
            sidebar.setElapsedSeconds(++elapsedSeconds);
        }
    });

    public MainFrame() {
        super("Mots croisés");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().setBackground(Theme.BG_TOP);
        add(board, BorderLayout.CENTER);
        add(sidebar, BorderLayout.EAST);

        board.setListener(new GridPanel.Listener() {

            public void onBoardChanged() {
                boardChanged();
            }
        });
        sidebar.getCluesPanel().setListener(new CluesPanel.Listener() {

            public void onClueChosen(WordEntry entry) {
                board.selectEntry(entry);
            }
        });
        sidebar.getCheckButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                board.flash(engine.findIncorrectFilledCells());
            }
        });
        sidebar.getRevealLetterButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With no selected cell the button does nothing.
                if (board.getSelectedRow() < 0) return;
                engine.revealLetter(board.getSelectedRow(), board.getSelectedCol());
                boardChanged();
            }
        });
        sidebar.getRevealWordButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                WordEntry active = board.getActiveEntry();
                // With no active word the button does nothing.
                if (active == null) return;
                engine.revealWord(active);
                boardChanged();
            }
        });
        sidebar.getRevealGridButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                engine.revealGrid();
                boardChanged();
            }
        });
        sidebar.getNewPuzzleButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                loadPuzzle(puzzleIndex + 1);
            }
        });

        // The first puzzle is loaded before pack, so the preferred sizes include its content.
        loadPuzzle(0);
        pack();
        setLocationRelativeTo(null);
    }

    /** Charge la grille d'indice donné (modulo le nombre de grilles) et relance le chrono. */
    private void loadPuzzle(int index) {
        List<Puzzle> puzzles = PuzzleLibrary.all();
        // The modulo wraps around. With three puzzles, index 3 goes back to 0.
        puzzleIndex = index % puzzles.size();
        Puzzle puzzle = puzzles.get(puzzleIndex);
        // A fresh engine drops every letter typed in the previous grid.
        engine = new CrosswordEngine(puzzle);
        board.setEngine(engine);
        sidebar.setPuzzle(puzzle);
        sidebar.getCluesPanel().setEngine(engine);
        elapsedSeconds = 0;
        finished = false;
        sidebar.setElapsedSeconds(0);
        // restart also cancels any pending tick, so the new count starts from zero.
        clock.restart();
    }

    /** Redessine, met à jour les indices et annonce la fin de la grille une seule fois. */
    private void boardChanged() {
        board.repaint();
        sidebar.getCluesPanel().refresh(board.getActiveEntry());
        // The finished test comes first, so a complete grid announces itself only once, however
        // many changes follow.
        if (finished || !engine.isComplete()) return;
        finished = true;
        clock.stop();
        // A fully revealed grid gets its own message; otherwise the time is shown as mm:ss. For
        // example, 75 seconds gives 75 / 60 = 1 and 75 % 60 = 15, so "01:15".
        String message = engine.isRevealedEntirely()
                ? "La grille a été révélée."
                : String.format("Bravo ! Grille terminée en %02d:%02d, %d lettre(s) révélée(s).",
                        elapsedSeconds / 60, elapsedSeconds % 60, engine.getLettersRevealed());
        JOptionPane.showMessageDialog(this, message, "Mots croisés", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
}
