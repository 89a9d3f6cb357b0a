package de.raldatia.datapool.interfaces;

/**
 * @implNote Telegramm welches einen Wert zu einer Gruppenadresse dann letztendlich beinhaltet
 */
public interface GroupAddressValueTelegram<T> extends GroupAddressTelegram {
    String getTyp();

    String getInterpretedValue();

    byte[] getRawValue();

    /**
     * Declared as Number so one accessor can return both integer and floating values.
     */
    Number getValue();

    boolean isResponse();
}
