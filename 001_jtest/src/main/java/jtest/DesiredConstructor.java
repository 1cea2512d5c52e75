/*
 * Empty public marker class with no members; it carries no state or behavior.
 */
package jtest;

public class DesiredConstructor {}
