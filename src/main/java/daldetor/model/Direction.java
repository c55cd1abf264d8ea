package daldetor.model;

/** Sens d'un mot dans la grille. */
public enum Direction {
    /**
     * rowAt and colAt advance only on DOWN or ACROSS, so other constants stay put.
     */
    ACROSS, // horizontal, de gauche à droite
    DOWN    // vertical, de haut en bas
}
