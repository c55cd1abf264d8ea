package daldetor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grille classique : une liste de mots croisés (horizontaux et verticaux),
 * avec un nom et un thème.
 */
public final class Puzzle {

    private final String title;
    private final String theme;
    private final List<WordEntry> entries;

    public Puzzle(String title, String theme, List<WordEntry> entries) {
        this.title = title;
        this.theme = theme;
        // The list is copied, so later changes to the caller's list do not reach this puzzle. The
        // WordEntry objects themselves are shared.
        this.entries = new ArrayList<>(entries);
    }

    public String getTitle() {
        return title;
    }

    public String getTheme() {
        return theme;
    }

    public List<WordEntry> getEntries() {
        // This is a read-only view. setNumber can still be called on the entries it returns.
        return Collections.unmodifiableList(entries);
    }
}
