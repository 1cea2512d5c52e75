/*
 * Walks a parse tree and rebuilds Java source text from it into a line buffer, which getCode later
 * returns as an array of lines. The process method dispatches on node type. Some types only
 * recurse into their children, leaf types print their text plus a space, and operator types print
 * their operands around their text. Many binary types wrap the whole expression in parentheses,
 * which keeps the tree's grouping whatever the operator precedence. A line ends only when println
 * or getCode flushes the shared buffer.
 */
package com.ellelia.jp;

import COM.ellelia.util.Assert;
import COM.ellelia.util.Util;
import COM.ellelia.util.UString;

import antlr.collections.AST;

import com.ellelia.jp.nodes.SlistNode;

import java.io.PrintStream;
import java.util.Vector;

/**
Reconstruction of Syntax Tree. Reproduces the parse tree as java source code. */
public class Rcnst implements XJavaTokenTypes
{
  /**Creates an object for reconstructing java */
  public Rcnst() {}
  /** Not yet implemented. */
  public Rcnst(PrintStream ps) { Util.NYI(); }

  /** Append source represented by tree n to output. */
  public void process(AST n)
  {
    int type = n.getType();
    switch (type)
    {
      case 5:
      case 13:
      case 18:
      case 19:
      case 21:
      case 27:
      case 28:
      case 150: processChildren(n);
        break; //just process children
      case 6:
        println("{");
        // Each child ends its own line with ';' after it. The closing brace is left in the buffer
        // for whatever prints next.
        processChildrenLines(n,';');
        print("}");
        break;
      case 7: {
        println("{");
        // This type is rebuilt from the text lines stored in the SlistNode rather than from its
        // children; the cast relies on XASTFactory creating an SlistNode for this type.
        String[] lines = ((SlistNode) n).getLines();
        for( int i = 0; i < lines.length; i++ ) {
          println(lines[i]);
        }
        println("}");
      }
        break;
      case 8:
      case 10:
        processChildren(n);
        break;
      case 9:
        processChildren(n); println();
        break;
      // The first child is printed before the word "class", and processChildrenFrom then prints
      // the remaining children after it.
      case 14: processChildren(
        n.getFirstChild()); print("class "); processChildrenFrom(n,1); break;
      case 17: //Array Declaration (Usually, bracket pairs)
        //E.g., int[][] xyz;
      {
        // There are three shapes: no child prints a bare "[]", a child of type 28 is printed
        // inside the brackets, and any other child is printed before "[]". Nested array nodes
        // therefore turn int[][] into "int [][]".
        AST child = n.getFirstChild();
        if (child == null)
        {
          print("[]");
        }
        else if (child.getType()==28){
          print('[');
          processChildren(n);
          print(']');
        }
        else
        {
          processChildren(n);
          print("[]");
        }
        break;
      }
      case 20: print('(');processChildrenSeparated(n,',');print(')');
        break;
      case 23:
      {
        print('(');
        AST e1 = n.getFirstChild();
        process(e1);
        print(')');
        process(e1.getNextSibling());
        break;
      }
      case 24:
      {
        AST prefix = n.getFirstChild();
        process(prefix);
        print('[');
        process(prefix.getNextSibling());
        print(']');
        break;
      }
      case 25:
      case 26:
      processChildren(n); print(n.getText()); break;
      case 29:
        print("{");
        processChildrenSeparated(n,',');
        print("}");
        break;
      case 31:
      case 32:
      case 128:
      case 129:
        print(n.getText());
        processChildren(n);
        break;
      case 34:
        print('(');
        processChildrenSeparated(n,',');
        print(')');
        break;
      case 35:
      case 36:
      case 37:
        processChildren(n);
        break;
      case 39:
      case 40:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 58:
      case 59:
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
      case 66:
      case 68:
      case 69:
      case 70:
      case 74:
      case 85:
      case 91:
      case 130:
      case 131:
      case 132:
      case 133:
      case 134:
      case 136:
      case 137:
      case 138:
      case 139:
      case 144: //terminal node
        print(n.getText() + ' ');
        break;
      case 41:
      case 43:
      case 78:
      case 81:
      case 83:
      case 84:
      case 86:
      case 87:
      case 88:
      case 89:
      case 90:
      case 92:
      case 93:
      case 94:
      case 118: {
        print(n.getText() + ' ');
        processChildren(n);
        break;
      }
      case 55: print(n.getText()+' '); break; //Just output the atom text
      case 56: //Field Access
      {
        AST e1 = n.getFirstChild();
        process(e1);
        print('.');
        process(e1.getNextSibling());
        break;
      }
      case 57:
      case 107:
      case 108:
      case 109:
      case 110:
      case 111:
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
      case 119:
      case 120:
      case 121:
      case 122:
      case 123:
      case 124:
      case 125:
      {
        // Parenthesizing the whole binary expression keeps grouping such as a*(b+c) intact without
        // any precedence check.
        print('(');
        AST e1 = n.getFirstChild();
        process(e1);
        print(' ' + n.getText() + ' ');
        process(e1.getNextSibling());
        print(')');
        break;
      }
      case 65:
      {
        AST e1 = n.getFirstChild();
        // With no child only the text is printed. Otherwise the first child goes in parentheses,
        // the line ends, and the second child follows.
        if (e1 == null) { print(n.getText() + ' '); break; }
        print(n.getText());
        print('(');
        process(e1);
        println(')');
        process(e1.getNextSibling());
        break;
      }
      case 77:
      {
        // With one child, " = " is printed before it and attaches to whatever was printed just
        // before, so a lone child 5 gives " = 5 ".
        AST first = n.getFirstChild();
        AST value = first.getNextSibling();
        if (value != null) {
          process(first);
          print(" = ");
          process(value);
        } else {
          print(" = ");
          process(first);
        }
        break;
      }
      case 80: //statement with optional else branch
      {
        print(n.getText());
        print('(');
        AST testCondition = n.getFirstChild();
        process(testCondition);
        println(')');
        AST COMPOUND_STMT = testCondition.getNextSibling();
        // The else branch is the optional third child; the assert requires that there is no fourth
        // child.
        AST elseBlock = COMPOUND_STMT.getNextSibling();       //E or NULL
        processStatement(COMPOUND_STMT);
        if (elseBlock != null){
          AST e = elseBlock.getNextSibling();
          Assert.assert__2(e == null);
          println("else");
          processStatement(elseBlock);
        }
        break;
      }
      case 82: //for loop
      {
        // The node must have at least four children, because init, condition, update and body are
        // read as consecutive siblings.
        AST init = n.getFirstChild();
        AST condition = init.getNextSibling();
        AST update = condition.getNextSibling();
        AST body = update.getNextSibling();
        print("for (");
        process(init);
        print("; ");
        process(condition);
        print("; ");
        process(update);
        println(')');
        processStatement(body);
        break;
      }
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      {
        AST e1 = n.getFirstChild();
        process(e1);
        print(' ' + n.getText() + ' ');
        process(e1.getNextSibling());
        break;
      }
      case 106: //conditional expression
        {
          // The double opening parenthesis wraps both the whole expression and the condition,
          // giving "((c)?a:b)".
          print('(');
          print('(');
          AST e1 = n.getFirstChild();
          process(e1);
          print(")?");
          AST e2 = e1.getNextSibling();
          process(e2);
          print(':');
          AST e3=e2.getNextSibling();
          process(e3);
          print(')');
          break;
        }

      case 126:case 127:
        print(n.getText());
        processChildren(n);
        break;
      case 135:
        print("new ");
        processChildren(n);
        break;
      default:
        // An unhandled type is reported on standard output and produces no text, so its whole
        // subtree is missing from the rebuilt code.
        System.out.println("Rcnst.process: NYI: type = "+ type);
    }
  }

  /**
   * Adds the ';' that ends a statement, except after type 7, whose rebuilding already ends its own
   * lines. A null child is reported through Util.NYI and prints nothing.
   */
  private void processStatement(AST child)
  {
    if (child == null)
    {
      Util.NYI();
      return;
    }
    process(child);
    if (child.getType() != 7) println(';');
  }

  private void processChildren(AST n)
  {
    AST child = n.getFirstChild();
    while (child != null)
    {
      process(child);
      child = child.getNextSibling();
    }
  }

  private void processChildrenFrom(AST n,int childNum)
  {
    AST child = n.getFirstChild();
    int i = 0;
    while (child != null)
    {
      // i counts every child, so with childNum 1 only the first child is skipped.
      if( i++ >= childNum )
      {
        process(child);
      }
      child = child.getNextSibling();
    }
  }

  private void processChildrenSeparated(AST n,char separator)
  {
    AST child = n.getFirstChild();
    boolean isFirst = true;
    while (child != null)
    {
      // The separator goes before every child but the first, so three children get two separators
      // and none trails.
      if (isFirst) isFirst=false;
      else print(separator);
      process(child);
      child = child.getNextSibling();
    }
  }

  private void processChildrenLines(AST n,char separator)
  {
    AST child = n.getFirstChild();
    while (child != null)
    {
      process(child);
      println(separator);
      child = child.getNextSibling();
    }
  }

  /** Nothing to release. */
  public void close()
  {

  }


  public String[] getCode()
  {
    //flush a pending partial line
    if (buffer.length()>0) flushLine();
    // A partial line still in the buffer is added first, so output printed without println is
    // kept. outputLines is never cleared, so a second call returns the earlier lines as well.
    return UString.toStringArray(outputLines);
  }

  private StringBuffer buffer = new StringBuffer();
  //the line currently being built

  private Vector outputLines = new Vector();
  // The lines of the source code

  private void print(String str) {buffer.append(str);}
  private void print(char ch) {buffer.append(ch);}
  private void println(char ch) { buffer.append(ch); flushLine(); }
  private void println(String str) { buffer.append(str); flushLine(); }
  private void println() { flushLine(); }
  /**
   * Each flush stores the buffer as a new line and starts a fresh one, so println with no text
   * adds an empty line.
   */
  private void flushLine()  { outputLines.addElement(buffer.toString());
                              buffer = new StringBuffer(); }
  //end class Rcnst
}
