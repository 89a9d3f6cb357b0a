/*
 * A Pattern that carries a list of time distances and an average duration, both as java.sql.Time.
 * They are set by the constructor and can be replaced through the setters.
 */
package de.raldatia.analysis.implementation;

import java.sql.Time;
import java.util.List;

public class Periodicity extends Pattern {
    private List<Time> timeDistances;
    private Time averageDuration;

    public Periodicity(String ID, List<Time> timeDistances, Time averageDuration){
        super(ID);
        // The list is stored by reference, so later changes the caller makes to it show up through
        // getTimeDistances.
        this.timeDistances = timeDistances;
        this.averageDuration = averageDuration;
    }

    public List<Time> getTimeDistances() {
        return timeDistances;
    }

    public void setTimeDistances(List<Time> timeDistances) {
        this.timeDistances = timeDistances;
    }

    public Time getAverageDuration() {
        return averageDuration;
    }

    public void setAverageDuration(Time averageDuration) {
        this.averageDuration = averageDuration;
    }
}
