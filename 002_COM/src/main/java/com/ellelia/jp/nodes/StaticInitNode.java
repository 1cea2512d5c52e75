/*
 * A method definition subclass that adds no members or behaviour.
 */
package com.ellelia.jp.nodes;

public class StaticInitNode extends MethodDefNode {
}
