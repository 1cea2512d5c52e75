/*
 * Empty class whose single instances serve as the NO_STUB_GENERATED sentinel in Stubs and
 * TestClass.
 */
package jtest;

public class NoStubGenerated {}
