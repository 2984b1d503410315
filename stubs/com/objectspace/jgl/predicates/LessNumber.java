/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.predicates;

/** Only subclassed here (by a comparator that supplies its own execute), never used as a predicate. */
public class LessNumber
{
}
