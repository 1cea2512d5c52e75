/*
 * Final public class with no members, holding neither state nor behavior.
 */
package jtest;

public final class TestClassContainer
{
}
