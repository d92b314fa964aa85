/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.apps.soma.soma.datasets;

public class MajorModal {
}
