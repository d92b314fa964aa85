/*
 * Declares an empty Serializable class with no fields, so its instances carry no state.
 */
package com.apps.soma.soma.Entity;

import java.io.Serializable;

public class ScholarshipEntity implements Serializable {
}
