package com.apps.soma.soma.datasets;

import java.io.Serializable;

/**
 * Only the element type of MatchedScholarshipStages' list; nothing reads its members.
 */
public class Scholarship implements Serializable {
}
