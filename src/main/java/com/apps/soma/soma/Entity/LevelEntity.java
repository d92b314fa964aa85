/*
 * Declares an empty class in the Entity package with no fields or behavior.
 */
package com.apps.soma.soma.Entity;

public class LevelEntity {
}
