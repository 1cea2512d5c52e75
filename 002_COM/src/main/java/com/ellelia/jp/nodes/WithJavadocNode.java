package com.ellelia.jp.nodes;

import antlr.collections.AST;

import com.ellelia.jp.CU;
import com.ellelia.jp.javadoc.Javadoc;

import java.lang.reflect.Modifier;
import java.util.Vector;

public class WithJavadocNode extends NodeAST {
  private Javadoc _javadoc;
  private int modifiers;

  /**
   * This method is called by interface, class, variable, methods.
   */
  private void addJavadoc(JavadocNode node) {
    _javadoc = ensureJavadoc();
    Vector invariants = _javadoc.addComment(node);
    // pass it to top-class, if has any
    if (invariants != null && this instanceof ClassOrInterfaceDefNode == false) {
      WithJavadocNode klass = (WithJavadocNode) CU.topClass();
      klass.addInvariants(invariants);
    }
  }

  /**
   * A null list is ignored; every child must be a JavadocNode and is added in sibling order.
   */
  public void addJavadocList(AST list) {
    if (list == null) return;
    AST node = list.getFirstChild();
    while (node != null) {
      addJavadoc((JavadocNode) node);
      node = node.getNextSibling();
    }
  }

  // invariants can be added even to interfaces as they are
  // sent to top_class
  void addInvariants(Vector invariants) {
    Javadoc javadoc = ensureJavadoc();
    javadoc.addInvariants(invariants);
  }

  /**
   * Created lazily, so getJavadoc returns null until a comment or invariant arrives.
   */
  private Javadoc ensureJavadoc() {
    if (_javadoc == null) _javadoc = new Javadoc(this);
    return _javadoc;
  }

  public Javadoc getJavadoc() {
    return _javadoc;
  }

  /**
   * Modifiers start at 0, so this is false until setModifiers sets the static bit.
   */
  public boolean isStatic() {
    return Modifier.isStatic(modifiers);
  }

  public int getModifiers() {
    return modifiers;
  }

  public void setModifiers(int i) {
    modifiers = i;
  }
}
