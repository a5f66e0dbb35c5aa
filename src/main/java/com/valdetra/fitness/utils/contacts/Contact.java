/*
 * Mutable holder for one address-book contact, filled field by field through setters. The three
 * lists start empty, so getEmail returns an empty list, never null, until setEmail replaces it.
 * Setters store the list they are given, not a copy, so later changes to that list show in the
 * contact.
 */
package com.valdetra.fitness.utils.contacts;

import android.net.Uri;

import java.util.ArrayList;

/**
 * A contact of the device's address book as ContactManager reads it: id, names, phones, e-mails,
 * postal addresses and the photo Uri (null when the contact has no photo).
 */
public class Contact {
    private String id;
    private String firstName;
    private String lastName;
    private String displayName;
    private ArrayList<Phone> phone = new ArrayList<>();
    private ArrayList<Email> email = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Null when the contact has no photo.
     */
    private Uri photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhone(ArrayList<Phone> phone) {
        this.phone = phone;
    }

    /**
     * Returns the contact's own list; adding to or removing from it changes the contact.
     */
    public ArrayList<Email> getEmail() {
        return email;
    }

    public void setEmail(ArrayList<Email> email) {
        this.email = email;
    }

    public void setAddresses(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }

    public Uri getPhoto() {
        return photo;
    }

    public void setPhoto(Uri photo) {
        this.photo = photo;
    }
}
