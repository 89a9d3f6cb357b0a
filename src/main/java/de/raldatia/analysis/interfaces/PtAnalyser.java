package de.raldatia.analysis.interfaces;

import de.raldatia.datapool.interfaces.GroupAddress;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Analysis queries over preprocessed telegrams. Only getAllTriple, getValuesForKey and
 * calculatePercentage have defaults. Every other method must be implemented.
 */
public interface PtAnalyser {

    /**
     * @implNote liefert alle Telegramme gefiltert nach Gruppenadresse
     */
    List<PreprocessedTelegram> getPtByGa(GroupAddress ga);
    /**
     * @implNote liefert Liste mit allen Tripeln zurück
     * @return List<String> welche alle Tripels als String enthält
     */
    default List<String> getAllTriple(){
        // Throws UnsupportedOperationException unless an implementation overrides it. Callers get
        // no empty list as a fallback.
        throw new UnsupportedOperationException("Method not yet implemented");
    }
    /**
     * @implNote liefert alle Telegramme für Gruppenadresse
     * @return List<PreprocessedTelegram> welche GroupAddress A, value a oder Groupaddress B, Value b sein kann
     */
    default List<PreprocessedTelegram> getValuesForKey(GaValuesTriple tripleKey){
        // Throws UnsupportedOperationException unless overridden, so callers must know the
        // implementation supports it.
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    /**
     * @implNote berechnet Prozentsatz, wie oft ein Tripel in der GroupAdress B vorkommt
     */
    default double calculatePercentage (GaValuesTriple tripelKey , Object telegramValue , Object groupAddress){
        // Throws UnsupportedOperationException unless overridden. No default percentage such as
        // zero is returned.
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    /**
     * @implNote liefert die String-Repräsentation der Analyse der Nachfolgerbeziehung
     */
    String getSuccessorAnalysisByGa(GroupAddress ga, boolean output,float th , float th_ga);
    /**
     * @implNote liefert die String-Repräsentation der Analyse der Nachfolgerbeziehung
     */
    String getSuccessorAnalysisByGa(List<GroupAddress> gas, boolean output,float th , float th_ga);

    /**
     * @implNote liefert ein Text über die gesamte Liste an Telegrammen
     */
    String getProzessedTelegramsInfoString();

    /**
     * @implNote liefert den Minimalwert für eine Gruppenadresse zwischen einem Zeitintervall
     */
    String calculateMinValue (GroupAddress ga,LocalDateTime begin, LocalDateTime end);
    /**
     * @implNote liefert den Minimalwert für eine Gruppenadresse
     */
    String calculateMinValue (GroupAddress ga);
    /**
     * @implNote liefert den Maximalwert für eine Gruppeadresse zwischen einem Zeitintervall
     */
    String calculateMaxValue(GroupAddress ga,LocalDateTime begin, LocalDateTime end);
    /**
     * @implNote liefert den Maximalwert für eine Gruppeadresse
     */
    String calculateMaxValue(GroupAddress ga);
    /**
     * @implNote liefert die Periode einer Gruppenadresse
     */
    LocalDateTime[] getPeriod(GroupAddress ga);
    /**
     * @implNote liefert das durchschnittliche Intervall
     */
    long calculateInterval(GroupAddress ga, LocalDateTime start, LocalDateTime end);
    /**
     * @implNote liefert das durchschnittliche Intervall
     */
    long calculateInterval(GroupAddress ga);
}
