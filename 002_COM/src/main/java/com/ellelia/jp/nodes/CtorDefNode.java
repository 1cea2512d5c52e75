/*
 * Marks a constructor definition; behaviour is inherited from MethodDefNode.
 */
package com.ellelia.jp.nodes;

public class CtorDefNode extends MethodDefNode {
}
