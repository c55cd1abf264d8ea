/*
 * Holds the player's letters in a grid the same size as the CrosswordGrid that PuzzleBuilder
 * derives from the puzzle, and checks them against its solution. An empty cell is stored as a
 * space, so filled, correct and complete tests all compare this grid cell by cell with the
 * solution. The reveal methods copy solution letters into the player grid, and the counter tracks
 * how many cells that actually changed.
 */
package daldetor.engine;

import daldetor.model.Direction;
import daldetor.model.Puzzle;
import daldetor.model.WordEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Logique du jeu : état saisi par le joueur et vérifications.
 */
public class CrosswordEngine {

    private final CrosswordGrid grid;
    /**
     * Indexed [row][col] like the grid's arrays. A space means an empty cell, and black cells keep
     * their space because setUserLetter refuses to write there.
     */
    private final char[][] userGrid;
    /**
     * Counts only reveals that changed a cell, so revealing a correct letter again adds nothing.
     */
    private int lettersRevealed;
    /**
     * Set once revealGrid runs and never cleared, even if the player had already solved every
     * cell.
     */
    private boolean revealedEntirely;

    public CrosswordEngine(Puzzle puzzle) {
        this.grid = PuzzleBuilder.build(puzzle);
        this.userGrid = new char[grid.rows][grid.cols];
        // The new char array is full of '\0', so this fill is needed for isCellFilled and
        // findIncorrectFilledCells to treat every white cell as empty.
        for (char[] row : userGrid) Arrays.fill(row, ' ');
    }

    public CrosswordGrid getGrid() { return grid; }

    public List<WordEntry> getEntries() { return grid.getEntries(); }

    public boolean isBlack(int row, int col) { return grid.isBlack(row, col); }

    public char getUserLetter(int row, int col) { return userGrid[row][col]; }

    public boolean setUserLetter(int row, int col, char ch) {
        // Out-of-range or black cells are refused with false rather than an exception, and the
        // player grid is left untouched.
        if (row < 0 || row >= grid.rows || col < 0 || col >= grid.cols) return false;
        if (grid.isBlack(row, col)) return false;
        // Input is stored upper-cased, so 'a' and 'A' typed by the player end up as the same
        // letter in the comparisons below.
        userGrid[row][col] = Character.toUpperCase(ch);
        return true;
    }

    public boolean isCellCorrect(int row, int col) {
        return !grid.isBlack(row, col) && userGrid[row][col] == grid.solutionAt(row, col);
    }

    public boolean isCellFilled(int row, int col) {
        return !grid.isBlack(row, col) && userGrid[row][col] != ' ';
    }

    /** Cases remplies mais incorrectes ({row,col}). */
    public List<int[]> findIncorrectFilledCells() {
        // Empty cells are skipped, so a grid with nothing typed returns an empty list, not every
        // white cell.
        List<int[]> result = new ArrayList<>();
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.cols; c++)
                if (!grid.isBlack(r, c) && userGrid[r][c] != ' '
                        && userGrid[r][c] != grid.solutionAt(r, c))
                    result.add(new int[] { r, c });
        return result;
    }

    public void revealLetter(int row, int col) {
        if (grid.isBlack(row, col)) return;
        // For example, revealing a five-letter word with three correct letters and two blanks adds
        // 2 to the counter.
        if (userGrid[row][col] != grid.solutionAt(row, col))
            lettersRevealed++;
        userGrid[row][col] = grid.solutionAt(row, col);
    }

    public void revealWord(WordEntry entry) {
        for (int i = 0; i < entry.length(); i++)
            revealLetter(entry.rowAt(i), entry.colAt(i));
    }

    public void revealGrid() {
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.cols; c++)
                if (!grid.isBlack(r, c)) revealLetter(r, c);
        // Every white cell now holds its solution letter, so isComplete returns true after this
        // call.
        revealedEntirely = true;
    }

    public boolean isRevealedEntirely() { return revealedEntirely; }

    public int getLettersRevealed() { return lettersRevealed; }

    /** Grille intégralement et correctement remplie. */
    public boolean isComplete() {
        // An empty cell holds a space and fails the comparison, so a grid that is only partly
        // filled is never complete.
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.cols; c++)
                if (!grid.isBlack(r, c) && userGrid[r][c] != grid.solutionAt(r, c))
                    return false;
        return true;
    }

    public WordEntry findEntry(int row, int col, Direction direction) {
        return grid.entryAt(row, col, direction);
    }

    public boolean checkWordComplete(WordEntry entry) {
        // Uses isCellCorrect on each of the entry's cells, so one blank or wrong letter makes the
        // word unsolved.
        for (int i = 0; i < entry.length(); i++)
            if (!isCellCorrect(entry.rowAt(i), entry.colAt(i))) return false;
        return true;
    }
}
