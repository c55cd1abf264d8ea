/*
 * Keeps the layout and answers of a puzzle as parallel [row][col] arrays that PuzzleBuilder fills,
 * and exposes them through read-only accessors. The accessors index the arrays directly, so
 * callers must pass coordinates inside rows and cols.
 */
package daldetor.engine;

import daldetor.model.Direction;
import daldetor.model.Puzzle;
import daldetor.model.WordEntry;

import java.util.Collections;
import java.util.List;

/**
 * Topologie et solution d'une grille, dérivées d'un {@link Puzzle}.
 * Créée par {@link PuzzleBuilder}.
 */
public final class CrosswordGrid {

    public final Puzzle puzzle;
    public final int rows;
    public final int cols;

    /**
     * True for every cell that no entry covers.
     */
    final boolean[][] black;
    final char[][] solution;
    /**
     * Holds 0 on cells where no entry starts, and the clue number elsewhere.
     */
    final int[][] numbers;
    /**
     * Null on cells that no across word covers. downAt follows the same rule for down words.
     */
    final WordEntry[][] acrossAt;
    final WordEntry[][] downAt;
    private final List<WordEntry> entries;

    CrosswordGrid(Puzzle puzzle, int rows, int cols,
                  boolean[][] black, char[][] solution, int[][] numbers,
                  WordEntry[][] acrossAt, WordEntry[][] downAt,
                  List<WordEntry> entries) {
        this.puzzle = puzzle;
        this.rows = rows;
        this.cols = cols;
        this.black = black;
        this.solution = solution;
        this.numbers = numbers;
        this.acrossAt = acrossAt;
        this.downAt = downAt;
        this.entries = entries;
    }

    public boolean isBlack(int row, int col) {
        return black[row][col];
    }

    public char solutionAt(int row, int col) {
        return solution[row][col];
    }

    public int numberAt(int row, int col) {
        return numbers[row][col];
    }

    public WordEntry entryAt(int row, int col, Direction direction) {
        // Any direction other than ACROSS is looked up in downAt.
        return direction == Direction.ACROSS ? acrossAt[row][col] : downAt[row][col];
    }

    public List<WordEntry> getEntries() {
        // The wrapper blocks changes through this view, but the WordEntry objects inside are the
        // shared ones.
        return Collections.unmodifiableList(entries);
    }
}
