/*
 * Builds the three fixed puzzles of the game: each builder lists WordEntry objects by starting
 * row, column and direction, then wraps them in a Puzzle with a title and theme. all() calls the
 * builders in a fixed order (animals, nature, cooking) and returns them as a read-only list. Every
 * call creates new Puzzle and WordEntry objects, so display numbers set on one call's entries
 * never affect another call's.
 */
package daldetor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trois grilles classiques embarquées dans le code.
 */
public final class PuzzleLibrary {

    /**
     * The private constructor stops instantiation, since the class only offers static methods.
     */
    private PuzzleLibrary() {
    }

    /** Toutes les grilles disponibles. */
    public static List<Puzzle> all() {
        List<Puzzle> list = new ArrayList<Puzzle>();
        list.add(animaux());
        list.add(nature());
        list.add(cuisine());
        // The wrapper makes the list read-only: callers cannot add or remove puzzles, though the
        // Puzzle objects themselves are shared with them.
        return Collections.unmodifiableList(list);
    }

    // ========================================================================
    // Grille 1 : Animaux
    // ========================================================================
    private static Puzzle animaux() {
        List<WordEntry> e = new ArrayList<WordEntry>();
        // The across word fixes the crossing letters. Each down word must have the matching letter
        // on row 3. For example, VACHE starts at (1,0), so offset 2 gives row 3, column 0, which
        // holds 'C', the first letter of CHEVAL.
        e.add(new WordEntry(3, 0, Direction.ACROSS, "CHEVAL",
                "Équidé que l'on monte et qui tire les carrosses"));
        e.add(new WordEntry(1, 0, Direction.DOWN, "VACHE", "Femelle du taureau, elle donne du lait"));
        e.add(new WordEntry(2, 1, Direction.DOWN, "CHIEN", "Meilleur ami de l'homme"));
        e.add(new WordEntry(2, 2, Direction.DOWN, "ZEBRE", "Équidé sauvage rayé de noir et de blanc"));
        e.add(new WordEntry(0, 3, Direction.DOWN, "LOUVE", "Femelle du loup"));
        e.add(new WordEntry(2, 4, Direction.DOWN, "RAT", "Petit rongeur à longue queue, craint des maisons"));
        e.add(new WordEntry(3, 5, Direction.DOWN, "LOUP", "Canidé sauvage qui vit en meute"));
        return new Puzzle("Grille n°1", "Animaux", e);
    }

    // ========================================================================
    // Grille 2 : Nature
    // ========================================================================
    private static Puzzle nature() {
        List<WordEntry> e = new ArrayList<WordEntry>();
        // Every down word starts on row 0, so its first letter must equal the RIVIERE letter in
        // its column. For example, column 4 holds E, which starts ETANG.
        e.add(new WordEntry(0, 0, Direction.ACROSS, "RIVIERE", "Cours d'eau qui se jette dans un fleuve"));
        e.add(new WordEntry(0, 0, Direction.DOWN, "ROSEE", "Fines gouttelettes d'eau sur l'herbe au petit matin"));
        e.add(new WordEntry(0, 1, Direction.DOWN, "ILE", "Terre entourée d'eau de tous côtés"));
        e.add(new WordEntry(0, 2, Direction.DOWN, "VENT", "Air en mouvement"));
        e.add(new WordEntry(0, 3, Direction.DOWN, "ILOT", "Petite île"));
        e.add(new WordEntry(0, 4, Direction.DOWN, "ETANG", "Petite étendue d'eau stagnante"));
        e.add(new WordEntry(0, 5, Direction.DOWN, "ROC", "Masse de pierre très dure"));
        e.add(new WordEntry(0, 6, Direction.DOWN, "ETE", "Saison la plus chaude de l'année"));
        return new Puzzle("Grille n°2", "Nature", e);
    }

    // ========================================================================
    // Grille 3 : Cuisine
    // ========================================================================
    private static Puzzle cuisine() {
        List<WordEntry> e = new ArrayList<WordEntry>();
        // The crossings fall on row 1. SUCRE starts one row higher at (0,2), so its offset 1, the
        // letter U, meets the U of POULET in column 2.
        e.add(new WordEntry(1, 0, Direction.ACROSS, "POULET", "Volaille que l'on rôtit au four"));
        e.add(new WordEntry(1, 0, Direction.DOWN, "PAIN", "Aliment de base fait de farine, d'eau et de levure"));
        e.add(new WordEntry(1, 1, Direction.DOWN, "OEUF", "Pondu par la poule, il se mange à la coque ou au plat"));
        e.add(new WordEntry(0, 2, Direction.DOWN, "SUCRE", "Ingrédient qui adoucit le café"));
        e.add(new WordEntry(1, 3, Direction.DOWN, "LAIT", "Boisson blanche donnée par la vache"));
        e.add(new WordEntry(1, 4, Direction.DOWN, "EPICE", "Substance aromatique comme le poivre ou le safran"));
        e.add(new WordEntry(1, 5, Direction.DOWN, "THE", "Boisson chaude infusée à partir de feuilles séchées"));
        return new Puzzle("Grille n°3", "Cuisine", e);
    }
}
