/*
 * Contract for finding three kinds of pattern. Each kind has a method that builds a list from the
 * telegrams it is given, and a method without arguments that returns a count.
 */
package de.raldatia.analysis.interfaces;

import de.raldatia.analysis.implementation.Periodicity;
import de.raldatia.analysis.implementation.Sequence;
import de.raldatia.analysis.implementation.Sincronicity;
import de.raldatia.datapool.interfaces.GroupAddressTelegram;

import java.util.List;

public interface PatternAnalyser {

    List<Sequence> getPossibleSequences(List<GroupAddressTelegram> telegrams);

    int getAmountOfPossibleSequences();

    List<Periodicity> getPossiblePeriodicities(List<GroupAddressTelegram> telegrams);

    int getAmountOfPossiblePeriodicities();

    List<Sincronicity> getPossibleSincronicities(List<GroupAddressTelegram> telegrams);

    int getAmountOfPossibleSincronicities();
}
