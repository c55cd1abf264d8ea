package daldetor.model;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Un mot de la grille : son point de départ, son sens, sa réponse (déjà
 * canonisée), son indice et son numéro affiché.
 */
public final class WordEntry {

    public final int row;
    public final int col;
    public final Direction direction;
    /** Réponse canonisée (A–Z, sans accent). */
    public final String answer;
    public final String clue;

    /**
     * This stays 0 until setNumber is called.
     */
    private int number;

    public WordEntry(int row, int col, Direction direction, String answer, String clue) {
        this.row = row;
        this.col = col;
        this.direction = direction;
        // Only the canonical form is stored, so length() counts letters A–Z only. For example,
        // "Été" becomes "ETE", length 3.
        this.answer = canonicalize(answer);
        this.clue = clue;
    }

    public int length() {
        return answer.length();
    }

    /** Ligne de la case à l'{@code offset}-ième position du mot. */
    public int rowAt(int offset) {
        // offset is not checked against length().
        return direction == Direction.DOWN ? row + offset : row;
    }

    /** Colonne de la case à l'{@code offset}-ième position du mot. */
    public int colAt(int offset) {
        return direction == Direction.ACROSS ? col + offset : col;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /** Retire les accents et ne conserve que les lettres A–Z, en majuscules. */
    public static String canonicalize(String raw) {
        // NFD splits accented letters into a base letter plus marks, so É becomes E followed by a
        // mark, and the mark is then dropped.
        String decomposed = Normalizer.normalize(raw, Normalizer.Form.NFD);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (Character.getType(c) != Character.NON_SPACING_MARK) {
                sb.append(c);
            }
        }
        // With a fixed locale, the result does not depend on the default locale. NFD does not split
        // the ligatures, so Œ and Æ are spelt out: "cœur" becomes "COEUR". Spaces, hyphens and
        // digits are removed: "Île-de-France" becomes "ILEDEFRANCE".
        return sb.toString().toUpperCase(Locale.FRENCH).replace("Œ", "OE").replace("Æ", "AE")
                .replaceAll("[^A-Z]", "");
    }
}
