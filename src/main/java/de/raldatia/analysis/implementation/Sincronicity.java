package de.raldatia.analysis.implementation;

import java.sql.Time;

/**
 * A Pattern that carries only a tolerance, given as a java.sql.Time at construction.
 */
public class Sincronicity extends Pattern{
    private Time tolerance;

    public Sincronicity(String ID, Time tolerance) {
        super(ID);
        this.tolerance = tolerance;
    }

    public Time getTolerance() {
        return tolerance;
    }
}
