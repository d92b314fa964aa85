package com.apps.soma.soma.datasets;

/**
 * Only the element type of a list in ScholarshipListActivity; nothing reads its members.
 */
public class ScholarshipModal {
}
