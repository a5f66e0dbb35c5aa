package com.valdetra.fitness.utils.contacts;

/**
 * A postal address of a contact (a StructuredPostal row); any field may be null.
 */
public class Address {
    private final String poBox;
    private final String street;
    private final String city;
    private final String state;
    private final String postalCode;
    private final String country;
    private final String type;

    /**
     * The arguments follow the field order. All of them are Strings, so the compiler does not
     * catch two swapped arguments, such as city and state.
     */
    public Address(String poBox, String street, String city, String state, String postalCode, String country, String type) {
        this.poBox = poBox;
        this.street = street;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.type = type;
    }
}
