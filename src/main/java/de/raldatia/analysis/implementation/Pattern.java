package de.raldatia.analysis.implementation;

/**
 * @implNote Basis der Muster (Periodicity, Sequence, Sincronicity), erkennbar an ihrer ID
 */
public abstract class Pattern {
    private final String ID;

    /**
     * The ID is set once in the constructor and never changes.
     */
    public Pattern(String ID) {
        this.ID = ID;
    }
}
