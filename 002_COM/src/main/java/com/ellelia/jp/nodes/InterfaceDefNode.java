/*
 * Tags interface definitions; all behaviour comes from ClassOrInterfaceDefNode.
 */
package com.ellelia.jp.nodes;

public class InterfaceDefNode extends ClassOrInterfaceDefNode {
}
