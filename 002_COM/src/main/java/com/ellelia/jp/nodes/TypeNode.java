/*
 * Holds a type's signature text; it reads "NYI" until set and also serves as the node's string
 * form.
 */
package com.ellelia.jp.nodes;

public class TypeNode extends NodeAST {
  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  private String signature = "NYI";

  String toString0() {
    return signature;
  }
}
