package jtest;

/**
 * This is an empty abstract class which is a base for every stub class.
 */
public abstract class Stub {}
