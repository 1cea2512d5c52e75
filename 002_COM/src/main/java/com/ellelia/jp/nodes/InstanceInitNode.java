/*
 * Marks an instance initializer, handled like a method definition.
 */
package com.ellelia.jp.nodes;

public class InstanceInitNode extends MethodDefNode {
}
