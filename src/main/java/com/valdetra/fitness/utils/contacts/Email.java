package com.valdetra.fitness.utils.contacts;

/**
 * An e-mail address of a contact; type is the raw value of the provider's TYPE column.
 */
public class Email {
    private final String address;
    private final String type;

    /**
     * Both values are stored as given, without checks.
     */
    public Email(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }
}
