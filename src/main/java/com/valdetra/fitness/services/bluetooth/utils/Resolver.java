/*
 * Declares a public class that has no fields and no methods.
 */
package com.valdetra.fitness.services.bluetooth.utils;

public class Resolver {
}
