package com.valdetra.fitness.utils.contacts;

/**
 * A phone number of a contact; type is the raw value of the provider's TYPE column.
 */
public class Phone {
    private final String number;
    private final String type;

    /**
     * Both values are stored as given. Only this constructor sets them.
     */
    public Phone(String number, String type) {
        this.number = number;
        this.type = type;
    }
}
