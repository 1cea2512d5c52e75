/*
 * Tags class definitions; all behaviour comes from ClassOrInterfaceDefNode.
 */
package com.ellelia.jp.nodes;

public class ClassDefNode extends ClassOrInterfaceDefNode {
}
