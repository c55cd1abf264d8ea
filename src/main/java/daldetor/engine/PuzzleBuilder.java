package daldetor.engine;

import daldetor.model.Direction;
import daldetor.model.Puzzle;
import daldetor.model.WordEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Construit la topologie d'une grille à partir d'un {@link Puzzle} :
 * cases noires et blanches, solution, numérotation selon les conventions
 * mots-croisés et index des mots par case.
 */
public final class PuzzleBuilder {

    private PuzzleBuilder() {
    }

    public static CrosswordGrid build(Puzzle puzzle) {
        List<WordEntry> entries = puzzle.getEntries();

        // Dimensions calculées depuis l'extrémité de chaque entrée.
        int rows = 0, cols = 0;
        // Size is the farthest end cell plus one. With no entries, rows and cols stay 0.
        for (WordEntry e : entries) {
            rows = Math.max(rows, e.rowAt(e.length() - 1) + 1);
            cols = Math.max(cols, e.colAt(e.length() - 1) + 1);
        }

        boolean[][] black = new boolean[rows][cols];
        // Every cell starts black, and only cells covered by some entry turn white.
        for (boolean[] row : black) Arrays.fill(row, true);
        char[][] solution = new char[rows][cols];

        // Cases blanches et solution, avec détection des conflits Across/Down.
        for (WordEntry e : entries) {
            for (int i = 0; i < e.length(); i++) {
                int r = e.rowAt(i), c = e.colAt(i);
                char ch = e.answer.charAt(i);
                // A white cell must get the same letter from every entry that crosses it. A
                // mismatch aborts the whole build, and a repeated matching letter is accepted.
                if (!black[r][c] && solution[r][c] != ch)
                    throw new IllegalStateException("Grille « " + puzzle.getTitle() + " » : conflit à la case ("
                            + r + "," + c + ") entre '" + solution[r][c] + "' et '" + ch + "' (mot \"" + e.answer + "\").");
                black[r][c] = false;
                solution[r][c] = ch;
            }
        }

        // Numérotation : numéro partagé si Across et Down démarrent sur la même case.
        TreeSet<Long> startCells = new TreeSet<>();
        for (WordEntry e : entries)
            startCells.add((long) e.row * cols + e.col);
        int[][] numbers = new int[rows][cols];
        int next = 1;
        for (long key : startCells) {
            // This reverses the key: 13 / 5 = 2 and 13 % 5 = 3.
            int r = (int) (key / cols), c = (int) (key % cols);
            numbers[r][c] = next++;
        }

        // Index case -> mot par direction, et numéro attribué à chaque entrée.
        WordEntry[][] acrossAt = new WordEntry[rows][cols];
        WordEntry[][] downAt = new WordEntry[rows][cols];
        for (WordEntry e : entries) {
            // This writes the number into the puzzle's own entries, so they are numbered once a
            // grid has been built.
            e.setNumber(numbers[e.row][e.col]);
            for (int i = 0; i < e.length(); i++) {
                int r = e.rowAt(i), c = e.colAt(i);
                if (e.direction == Direction.ACROSS)
                    acrossAt[r][c] = e;
                else
                    downAt[r][c] = e;
            }
        }

        return new CrosswordGrid(puzzle, rows, cols, black, solution, numbers, acrossAt, downAt,
                new ArrayList<>(entries));
    }
}
