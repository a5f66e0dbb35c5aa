package com.valdetra.fitness.models;

/**
 * A sensor connected during a session; SessionManager keeps a list of them. Nothing in the app
 * reads or writes its fields yet, so it has none.
 */
public class AvailableSensor_Model {
}
