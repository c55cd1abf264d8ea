/*
 * Unit tests for grid building, numbering, letter canonicalisation and the engine's counting and
 * checking. They use small hand-made puzzles and the built-in library, with no window involved.
 */
package daldetor.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daldetor.model.Direction;
import daldetor.model.Puzzle;
import daldetor.model.PuzzleLibrary;
import daldetor.model.WordEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest {

    /**
     * Wraps the given entries in a puzzle whose title and theme do not matter to these tests.
     */
    private static Puzzle puzzle(WordEntry... entries) {
        return new Puzzle("Essai", "Test", List.of(entries));
    }

    @Test
    void builderRefusesACrossingWithTwoLetters() {
        // Cell (0,1) gets B from the across word and C from the down word. The build must fail,
        // and its message must name that cell.
        Puzzle p = puzzle(new WordEntry(0, 0, Direction.ACROSS, "AB", ""),
                new WordEntry(0, 1, Direction.DOWN, "CD", ""));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> PuzzleBuilder.build(p));
        assertTrue(e.getMessage().contains("(0,1)"), e.getMessage());
    }

    @Test
    void numbersFollowReadingOrderAndAreSharedByWordsStartingTogether() {
        WordEntry across = new WordEntry(0, 0, Direction.ACROSS, "ABC", "");
        WordEntry down = new WordEntry(0, 0, Direction.DOWN, "AXY", "");
        WordEntry down2 = new WordEntry(0, 2, Direction.DOWN, "CZ", "");
        WordEntry across2 = new WordEntry(2, 0, Direction.ACROSS, "YES", "");
        // The entries are given in reverse order, so the numbers come from grid positions and not
        // from list order. The across and down words both start at (0,0) and share 1. (0,2) gets 2
        // and (2,0) gets 3. The letters agree where words cross: C at (0,2) and Y at (2,0).
        CrosswordGrid grid = PuzzleBuilder.build(puzzle(across2, down2, down, across));
        assertEquals(1, across.getNumber());
        assertEquals(1, down.getNumber());
        assertEquals(2, down2.getNumber());
        assertEquals(3, across2.getNumber());
        // (1,0) lies inside the down word, not at a word start, so it has no number. (1,1) is
        // covered by no word, so it is black.
        assertEquals(0, grid.numberAt(1, 0));
        assertTrue(grid.isBlack(1, 1));
    }

    @Test
    void canonicalizeDropsAccentsAndNonLetters() {
        assertEquals("ETE", WordEntry.canonicalize("Été"));
        assertEquals("ILEDEFRANCE", WordEntry.canonicalize("île-de-France 2"));
        assertEquals("", WordEntry.canonicalize(" "));
        assertEquals("COEUR", WordEntry.canonicalize("cœur"));
    }

    @Test
    void engineCountsAndChecks() {
        // Relies on the first built-in grid having CHEVAL across on row 3, with six columns and a
        // black corner at (0,0).
        CrosswordEngine engine = new CrosswordEngine(PuzzleLibrary.all().get(0));
        WordEntry cheval = engine.findEntry(3, 0, Direction.ACROSS);
        assertFalse(engine.setUserLetter(0, 0, 'A'), "black cell");
        assertFalse(engine.setUserLetter(-1, 0, 'A'), "outside");
        // Column 6 lies one past the last column, so the write is refused like a negative row.
        assertFalse(engine.setUserLetter(3, 6, 'A'), "outside");

        // A lowercase letter is accepted. Only the wrong X at (3,1) is then flagged; blank cells
        // are not.
        assertTrue(engine.setUserLetter(3, 0, 'c'));
        engine.setUserLetter(3, 1, 'X');
        List<int[]> wrong = engine.findIncorrectFilledCells();
        assertEquals(1, wrong.size(), "empty cells are not flagged");
        assertEquals(3, wrong.get(0)[0]);
        assertEquals(1, wrong.get(0)[1]);

        engine.revealLetter(3, 0); // already right
        engine.revealLetter(3, 1); // wrong
        engine.revealLetter(3, 1); // again
        // Revealing an already correct letter does not count, and revealing the same cell twice
        // counts once, so the total is 1.
        assertEquals(1, engine.getLettersRevealed());
        assertFalse(engine.checkWordComplete(cheval));

        // Writes E, V, A, L in columns 2 to 5, completing CHEVAL after the C and the revealed H.
        for (int i = 0; i < 4; i++) engine.setUserLetter(3, 2 + i, "EVAL".charAt(i));
        assertTrue(engine.checkWordComplete(cheval));
        assertFalse(engine.isComplete());
        engine.revealGrid();
        assertTrue(engine.isComplete());
        assertTrue(engine.isRevealedEntirely());
    }

    @Test
    void builtInGridsBuildWithoutConflict() {
        List<Puzzle> all = PuzzleLibrary.all();
        // The library holds exactly three grids. Each must build without a conflict, and every
        // entry must then carry a number above 0.
        assertEquals(3, all.size());
        for (Puzzle p : all) {
            CrosswordGrid grid = PuzzleBuilder.build(p);
            for (WordEntry e : grid.getEntries())
                assertTrue(e.getNumber() > 0, p.getTitle() + " " + e.answer);
        }
    }
}
