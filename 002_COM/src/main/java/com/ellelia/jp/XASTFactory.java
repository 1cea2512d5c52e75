/*
 * Supplies the parser with tree nodes whose Java class depends on the token type, so later passes
 * can cast by type; for example, Rcnst treats type 7 nodes as SlistNode. Every create variant goes
 * through createNode, which picks a subclass and then sets the node's type and text through
 * initialize.
 */
package com.ellelia.jp;

import COM.ellelia.util.Util;

import antlr.ASTFactory;
import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

import com.ellelia.jp.nodes.ClassDefNode;
import com.ellelia.jp.nodes.CtorDefNode;
import com.ellelia.jp.nodes.DotNode;
import com.ellelia.jp.nodes.IdentNode;
import com.ellelia.jp.nodes.InstanceInitNode;
import com.ellelia.jp.nodes.InterfaceDefNode;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeAST;
import com.ellelia.jp.nodes.PackageNode;
import com.ellelia.jp.nodes.ParameterDefNode;
import com.ellelia.jp.nodes.SlistNode;
import com.ellelia.jp.nodes.StaticInitNode;
import com.ellelia.jp.nodes.TypeNode;
import com.ellelia.jp.nodes.VariableDefNode;

class XASTFactory  extends ASTFactory implements XJavaLexerTokenTypes
{
  public AST create() {Util.NYI(); return null;}

  public AST create(int type){return createNode(type,"");}
  public AST create(int type,String txt){return createNode(type,txt);}
  /**
   * Copies only the type and text of the given node into a fresh node, so its children and
   * siblings are not carried over; a null node gives null.
   */
  public AST create(AST n){if (n==null) return null;
    CommonAST tbl = (CommonAST)n;
    return createNode(tbl.getType(),tbl.getText());}
  public AST create(Token tok){return createNode(tok.getType(),tok.getText());}

  private AST createNode(int tokenType,String text)
  {
    CommonAST n;
    switch (tokenType) {
      case 7:
        n = new SlistNode();
        break;
      case 8:
        n = new CtorDefNode();
        break;
      case 9:
        n = new MethodDefNode();
        break;
      case 10:
        n = new VariableDefNode();
        break;
      case 11:
        n = new InstanceInitNode();
        break;
      case 12:
        n = new StaticInitNode();
        break;
      case 13:
        n = new TypeNode();
        break;
      case 14:
        n = new ClassDefNode();
        break;
      case 15:
        n = new InterfaceDefNode();
        break;
      case 16:
      case 41:
        n = new PackageNode();
        break;
      case 21:
        n = new ParameterDefNode();
        break;
      case 55:
        n = new IdentNode();
        break;
      case 56:
        n = new DotNode();
        break;
      // Types without a dedicated class, including the array type nodes that ParseUtil casts to
      // NodeAST, get a plain NodeAST.
      default:
        n = new NodeAST();
        break;
    }
    n.initialize(tokenType,text);
    return n;
  }
}
