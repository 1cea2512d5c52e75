/*
 * A javadoc-bearing definition node that also stores the initializer's source lines and reads its
 * type's text from a child node.
 */
package com.ellelia.jp.nodes;

public class VariableDefNode extends WithJavadocNode {
  private String[] initializer;

  public void setInitializer(String[] initializer) {
    this.initializer = initializer;
  }

  public String[] getInitializer() {
    return initializer;
  }

  public String getTypeCode() {
    // 13: token type of the type child
    return ((NodeAST) this).getCodeSingleLine(13);
  }
}
