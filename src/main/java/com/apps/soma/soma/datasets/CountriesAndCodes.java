package com.apps.soma.soma.datasets;

/**
 * Only the element type of a list in LogoutFragment; nothing reads its members.
 */
public class CountriesAndCodes {
}
