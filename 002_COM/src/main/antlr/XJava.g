// Java source grammar of com.ellelia.jp (ANTLR 2).
//
// XJavaRecognizer  parses a compilation unit into an AST of the node classes
//                  in com.ellelia.jp.nodes (made by XASTFactory); it hands the
//                  Javadoc comments the lexer collected to the declarations.
// XJavaLexer       splits the source into tokens; it gives each "/** */"
//                  comment to Comments.
// Pass1            walks the declarations of the AST: package, imports,
//                  classes, members and their scopes, signatures, Javadoc.
//
// The token types are numbered as the callers use them (Rcnst, ParseUtil,
// XASTFactory, NodeAST, Comments, CU): keep the order of the tokens section.
// Method bodies are kept in the tree, but their code is read back from the
// source lines by SlistNode, between the lines of their braces.

header {
package com.ellelia.jp;

import com.ellelia.jp.nodes.*;
}

class XJavaRecognizer extends Parser;
options {
    k = 2;
    exportVocab = XJava;
    buildAST = true;
    defaultErrorHandler = false;
}

tokens {
    // 4 .. 40: imaginary nodes
    BLOCK; MODIFIERS; OBJBLOCK; SLIST; CTOR_DEF; METHOD_DEF; VARIABLE_DEF;
    INSTANCE_INIT; STATIC_INIT; TYPE; CLASS_DEF; INTERFACE_DEF; PACKAGE_DEF;
    ARRAY_DECLARATOR; EXTENDS_CLAUSE; IMPLEMENTS_CLAUSE; PARAMETERS;
    PARAMETER_DEF; LABELED_STAT; TYPECAST; INDEX_OP; POST_INC; POST_DEC;
    METHOD_CALL; EXPR; ARRAY_INIT; IMPORT; UNARY_MINUS; UNARY_PLUS;
    CASE_GROUP; ELIST; FOR_INIT; FOR_CONDITION; FOR_ITERATOR; EMPTY_STAT;
    FINAL = "final"; ABSTRACT = "abstract";
    // 41 .. 139: keywords, separators, operators, literals
    "package"; SEMI; "import"; LBRACK; RBRACK;
    "void"; "boolean"; "byte"; "char"; "short"; "int"; "float"; "long"; "double";
    IDENT; DOT; STAR;
    "private"; "public"; "protected"; "static"; "transient"; "native";
    "threadsafe"; "synchronized"; "volatile"; "strictfp";
    "class"; "extends"; "interface"; LCURLY; RCURLY; COMMA; "implements";
    LPAREN; RPAREN; ASSIGN; "throws"; COLON;
    "if"; "else"; "for"; "while"; "do"; "break"; "continue"; "return";
    "switch"; "throw"; "case"; "default"; "try"; "finally"; "catch";
    PLUS_ASSIGN; MINUS_ASSIGN; STAR_ASSIGN; DIV_ASSIGN; MOD_ASSIGN;
    SR_ASSIGN; BSR_ASSIGN; SL_ASSIGN; BAND_ASSIGN; BXOR_ASSIGN; BOR_ASSIGN;
    QUESTION; LOR; LAND; BOR; BXOR; BAND; NOT_EQUAL; EQUAL;
    LT; GT; LE; GE; "instanceof"; SL; SR; BSR;
    PLUS; MINUS; DIV; MOD; INC; DEC; BNOT; LNOT;
    "true"; "false"; "null"; "this"; "super"; "new";
    NUM_INT; CHAR_LITERAL; STRING_LITERAL; NUM_FLOAT;
    // 140 .. 147: lexer rules that give no token to the parser
    WS; NEWLINE; SL_COMMENT; ML_COMMENT; ESC; HEX_DIGIT; EXPONENT; FLOAT_SUFFIX;
    // 148 .. 150: made by Comments and CU
    JAVADOC; JAVADOC_LIST; COMPILATION_UNIT;
}

{
    /** Wraps a type in a TYPE node. */
    private AST typeNode( AST t) {
        return astFactory.make( (new ASTArray( 2)).add( astFactory.create( TYPE, "TYPE")).add( t));
    }

    /** Gives an SLIST node the lines of its braces. */
    private void setLines( AST slist, Token lc, Token rc) {
        ((SlistNode) slist).setStartLine( lc.getLine());
        ((SlistNode) slist).setEndLine( rc.getLine());
    }
}

// ----------------------------------------------------------------------
// Compilation unit and declarations
// ----------------------------------------------------------------------

compilationUnit
    :   ( packageDefinition )?
        ( importDefinition )*
        ( typeDefinition )*
        EOF!
    ;

// A comment before the package or an import belongs to no declaration.
packageDefinition
    :   p:"package"^ { #p.setType( PACKAGE_DEF); } identifier SEMI!
        { Comments.resetJavadocList(); }
    ;

importDefinition
    :   "import"^ identifierStar SEMI!
        { Comments.resetJavadocList(); }
    ;

typeDefinition!
{ AST jd = null; }
    :   { jd = Comments.getAndClearJavadocList(); }
        m:modifiers
        (   c:classDefinition[ #m, jd]      { #typeDefinition = #c; }
        |   i:interfaceDefinition[ #m, jd]  { #typeDefinition = #i; }
        )
    |   SEMI
    ;

classDefinition![ AST mods, AST jd]
    :   c:"class" id:IDENT e:superClassClause i:implementsClause b:classBlock
        {
            #classDefinition = #(#[CLASS_DEF,"CLASS_DEF"], mods, #id, #e, #i, #b, jd);
            ((ClassOrInterfaceDefNode) #classDefinition).setStartLine( c.getLine());
        }
    ;

interfaceDefinition![ AST mods, AST jd]
    :   c:"interface" id:IDENT e:interfaceExtends b:classBlock
        {
            #interfaceDefinition = #(#[INTERFACE_DEF,"INTERFACE_DEF"], mods, #id, #e, #b, jd);
            ((ClassOrInterfaceDefNode) #interfaceDefinition).setStartLine( c.getLine());
        }
    ;

superClassClause
    :   ( "extends"! identifier )?
        { #superClassClause = #(#[EXTENDS_CLAUSE,"EXTENDS_CLAUSE"], #superClassClause); }
    ;

interfaceExtends
    :   ( "extends"! identifier ( COMMA! identifier )* )?
        { #interfaceExtends = #(#[EXTENDS_CLAUSE,"EXTENDS_CLAUSE"], #interfaceExtends); }
    ;

implementsClause
    :   ( "implements"! identifier ( COMMA! identifier )* )?
        { #implementsClause = #(#[IMPLEMENTS_CLAUSE,"IMPLEMENTS_CLAUSE"], #implementsClause); }
    ;

classBlock
    :   LCURLY! ( member | SEMI! )* RCURLY!
        { #classBlock = #(#[OBJBLOCK,"OBJBLOCK"], #classBlock); }
    ;

// A member takes the Javadoc comments read since the previous one.
member!
{ AST jd = null; }
    :   { jd = Comments.getAndClearJavadocList(); }
        m:modifiers
        (   c:classDefinition[ #m, jd]      { #member = #c; }
        |   i:interfaceDefinition[ #m, jd]  { #member = #i; }
        |   b:compoundStatement
            {
                if (#m.getFirstChild() != null && #m.getFirstChild().getType() == LITERAL_static) {
                    #member = #(#[STATIC_INIT,"STATIC_INIT"], #b);
                } else {
                    #member = #(#[INSTANCE_INIT,"INSTANCE_INIT"], #b);
                }
            }
        |   ct:ctorRest[ #m, jd]            { #member = #ct; }
        |   t:typeSpec
            (   me:methodRest[ #m, #t, jd]  { #member = #me; }
            |   f:fieldRest[ #m, #t, jd]    { #member = #f; }
            )
        )
    ;

ctorRest![ AST mods, AST jd]
    :   id:IDENT LPAREN p:parameterList RPAREN th:throwsClause b:compoundStatement
        { #ctorRest = #(#[CTOR_DEF,"CTOR_DEF"], mods, #id, #p, #th, #b, jd); }
    ;

methodRest![ AST mods, AST t, AST jd]
    :   id:IDENT LPAREN p:parameterList RPAREN d:declaratorBrackets[ t]
        th:throwsClause
        ( b:compoundStatement | SEMI )
        { #methodRest = #(#[METHOD_DEF,"METHOD_DEF"], mods, typeNode( #d), #id, #p, #th, #b, jd); }
    ;

fieldRest[ AST mods, AST t, AST jd]
    :   variableDefinitions[ mods, t, jd] SEMI!
    ;

// One VARIABLE_DEF per declarator; the later ones get copies of the
// modifiers and the type, the first one the Javadoc.
variableDefinitions[ AST mods, AST t, AST jd]
    :   variableDeclarator[ mods, t, jd]
        (   COMMA!
            variableDeclarator[ astFactory.dupTree( mods), astFactory.dupTree( t), null]
        )*
    ;

variableDeclarator![ AST mods, AST t, AST jd]
    :   id:IDENT d:declaratorBrackets[ t] v:varInitializer
        { #variableDeclarator = #(#[VARIABLE_DEF,"VARIABLE_DEF"], mods, typeNode( #d), #id, #v, jd); }
    ;

// The initializer is an ASSIGN node with the value as its only child.
varInitializer
    :   ( ASSIGN^ initializer )?
    ;

initializer
    :   expression
    |   arrayInitializer
    ;

arrayInitializer
    :   lc:LCURLY^ { #lc.setType( ARRAY_INIT); }
        (   initializer
            (   options { warnWhenFollowAmbig = false; } :
                COMMA! initializer
            )*
            ( COMMA! )?
        )?
        RCURLY!
    ;

// "int x[]" and "int f()[]": each pair of brackets wraps the type given.
declaratorBrackets![ AST t]
{ AST r = t; }
    :   ( LBRACK RBRACK { r = #(#[ARRAY_DECLARATOR,"["], r); } )*
        { #declaratorBrackets = r; }
    ;

parameterList
    :   ( parameterDeclaration ( COMMA! parameterDeclaration )* )?
        { #parameterList = #(#[PARAMETERS,"PARAMETERS"], #parameterList); }
    ;

parameterDeclaration!
    :   m:parameterModifiers t:typeSpec id:IDENT d:declaratorBrackets[ #t]
        { #parameterDeclaration = #(#[PARAMETER_DEF,"PARAMETER_DEF"], #m, typeNode( #d), #id); }
    ;

parameterModifiers
    :   ( "final" )*
        { #parameterModifiers = #(#[MODIFIERS,"MODIFIERS"], #parameterModifiers); }
    ;

throwsClause
    :   ( "throws"^ identifier ( COMMA! identifier )* )?
    ;

modifiers
    :   ( modifier )*
        { #modifiers = #(#[MODIFIERS,"MODIFIERS"], #modifiers); }
    ;

modifier
    :   "private" | "public" | "protected" | "static" | "transient" | "final"
    |   "abstract" | "native" | "threadsafe" | "synchronized" | "volatile"
    |   "strictfp"
    ;

// ----------------------------------------------------------------------
// Names and types
// ----------------------------------------------------------------------

identifier
    :   IDENT ( DOT^ IDENT )*
    ;

identifierStar
    :   IDENT ( DOT^ IDENT )* ( DOT^ STAR )?
    ;

typeSpec!
    :   t:baseType d:declaratorBrackets[ #t]
        { #typeSpec = #d; }
    ;

baseType
    :   builtInType
    |   identifier
    ;

builtInType
    :   "void" | "boolean" | "byte" | "char" | "short" | "int" | "float"
    |   "long" | "double"
    ;

// ----------------------------------------------------------------------
// Statements
// ----------------------------------------------------------------------

// The Javadoc comments inside a block (@assert, @verbose) are read from the
// source lines by SlistNode: they are dropped from the list here.
compoundStatement
    :   lc:LCURLY! ( statement )* rc:RCURLY!
        {
            #compoundStatement = #(#[SLIST,"{"], #compoundStatement);
            setLines( #compoundStatement, lc, rc);
            Comments.resetJavadocList();
        }
    ;

statement
    :   compoundStatement
    |   ( modifiers ( "class" | "interface" ) )=> localTypeDefinition
    |   ( modifiers typeSpec IDENT )=> localVariableDeclaration SEMI!
    |   IDENT c:COLON^ { #c.setType( LABELED_STAT); } statement
    |   expression SEMI!
    |   "if"^ LPAREN! expression RPAREN! statement
        (   options { warnWhenFollowAmbig = false; } :
            "else"! statement
        )?
    |   "for"^ LPAREN! forInit SEMI! forCondition SEMI! forIterator RPAREN! statement
    |   "while"^ LPAREN! expression RPAREN! statement
    |   "do"^ statement "while"! LPAREN! expression RPAREN! SEMI!
    |   "break"^ ( IDENT )? SEMI!
    |   "continue"^ ( IDENT )? SEMI!
    |   "return"^ ( expression )? SEMI!
    |   "switch"^ LPAREN! expression RPAREN! LCURLY! ( caseGroup )* RCURLY!
    |   tryStatement
    |   "throw"^ expression SEMI!
    |   "synchronized"^ LPAREN! expression RPAREN! compoundStatement
    |   s:SEMI { #s.setType( EMPTY_STAT); }
    ;

localTypeDefinition!
    :   m:modifiers
        (   c:classDefinition[ #m, null]      { #localTypeDefinition = #c; }
        |   i:interfaceDefinition[ #m, null]  { #localTypeDefinition = #i; }
        )
    ;

localVariableDeclaration!
    :   m:modifiers t:typeSpec v:variableDefinitions[ #m, #t, null]
        { #localVariableDeclaration = #v; }
    ;

caseGroup
    :   (   options { warnWhenFollowAmbig = false; } :
            caseLabel
        )+
        ( statement )*
        { #caseGroup = #(#[CASE_GROUP,"CASE_GROUP"], #caseGroup); }
    ;

caseLabel
    :   "case"^ expression COLON!
    |   "default" COLON!
    ;

forInit
    :   (   ( modifiers typeSpec IDENT )=> localVariableDeclaration
        |   expressionList
        )?
        { #forInit = #(#[FOR_INIT,"FOR_INIT"], #forInit); }
    ;

forCondition
    :   ( expression )?
        { #forCondition = #(#[FOR_CONDITION,"FOR_CONDITION"], #forCondition); }
    ;

forIterator
    :   ( expressionList )?
        { #forIterator = #(#[FOR_ITERATOR,"FOR_ITERATOR"], #forIterator); }
    ;

tryStatement
    :   "try"^ compoundStatement ( catchClause )* ( finallyClause )?
    ;

finallyClause
    :   "finally"^ compoundStatement
    ;

catchClause
    :   "catch"^ LPAREN! parameterDeclaration RPAREN! compoundStatement
    ;

// ----------------------------------------------------------------------
// Expressions, from the loosest operator to the tightest
// ----------------------------------------------------------------------

expression
    :   assignmentExpression
        { #expression = #(#[EXPR,"EXPR"], #expression); }
    ;

expressionList
    :   expression ( COMMA! expression )*
        { #expressionList = #(#[ELIST,"ELIST"], #expressionList); }
    ;

assignmentExpression
    :   conditionalExpression
        (   (   ASSIGN^ | PLUS_ASSIGN^ | MINUS_ASSIGN^ | STAR_ASSIGN^ | DIV_ASSIGN^
            |   MOD_ASSIGN^ | SR_ASSIGN^ | BSR_ASSIGN^ | SL_ASSIGN^
            |   BAND_ASSIGN^ | BXOR_ASSIGN^ | BOR_ASSIGN^
            )
            assignmentExpression
        )?
    ;

conditionalExpression
    :   logicalOrExpression ( QUESTION^ assignmentExpression COLON! conditionalExpression )?
    ;

logicalOrExpression
    :   logicalAndExpression ( LOR^ logicalAndExpression )*
    ;

logicalAndExpression
    :   inclusiveOrExpression ( LAND^ inclusiveOrExpression )*
    ;

inclusiveOrExpression
    :   exclusiveOrExpression ( BOR^ exclusiveOrExpression )*
    ;

exclusiveOrExpression
    :   andExpression ( BXOR^ andExpression )*
    ;

andExpression
    :   equalityExpression ( BAND^ equalityExpression )*
    ;

equalityExpression
    :   relationalExpression ( ( NOT_EQUAL^ | EQUAL^ ) relationalExpression )*
    ;

relationalExpression
    :   shiftExpression
        (   ( ( LT^ | GT^ | LE^ | GE^ ) shiftExpression )*
        |   "instanceof"^ typeSpec
        )
    ;

shiftExpression
    :   additiveExpression ( ( SL^ | SR^ | BSR^ ) additiveExpression )*
    ;

additiveExpression
    :   multiplicativeExpression ( ( PLUS^ | MINUS^ ) multiplicativeExpression )*
    ;

multiplicativeExpression
    :   unaryExpression ( ( STAR^ | DIV^ | MOD^ ) unaryExpression )*
    ;

unaryExpression
    :   INC^ unaryExpression
    |   DEC^ unaryExpression
    |   m:MINUS^ { #m.setType( UNARY_MINUS); } unaryExpression
    |   p:PLUS^ { #p.setType( UNARY_PLUS); } unaryExpression
    |   unaryExpressionNotPlusMinus
    ;

// A parenthesized type is a cast when a primitive type is inside, or when
// an operand that cannot be added or subtracted follows.
unaryExpressionNotPlusMinus
    :   BNOT^ unaryExpression
    |   LNOT^ unaryExpression
    |   ( LPAREN builtInType ( LBRACK RBRACK )* RPAREN )=>
        c:LPAREN^ { #c.setType( TYPECAST); } castType RPAREN! unaryExpression
    |   ( LPAREN identifier ( LBRACK RBRACK )* RPAREN unaryExpressionNotPlusMinus )=>
        d:LPAREN^ { #d.setType( TYPECAST); } castType RPAREN! unaryExpressionNotPlusMinus
    |   postfixExpression
    ;

castType
    :   typeSpec
        { #castType = typeNode( #castType); }
    ;

postfixExpression
    :   primaryExpression
        (   DOT^
            (   IDENT
            |   "this"
            |   "class"
            |   "super"
            |   newExpression
            )
        |   ( LBRACK RBRACK )=>
            ( a:LBRACK^ { #a.setType( ARRAY_DECLARATOR); } RBRACK! )+
            DOT^ "class"
        |   b:LBRACK^ { #b.setType( INDEX_OP); } expression RBRACK!
        |   c:LPAREN^ { #c.setType( METHOD_CALL); } argumentList RPAREN!
        )*
        (   i:INC^ { #i.setType( POST_INC); }
        |   d:DEC^ { #d.setType( POST_DEC); }
        )?
    ;

primaryExpression
    :   IDENT
    |   literal
    |   "true"
    |   "false"
    |   "null"
    |   "this"
    |   "super"
    |   newExpression
    |   LPAREN! assignmentExpression RPAREN!
    |   builtInType
        ( a:LBRACK^ { #a.setType( ARRAY_DECLARATOR); } RBRACK! )*
        DOT^ "class"
    ;

literal
    :   NUM_INT | CHAR_LITERAL | STRING_LITERAL | NUM_FLOAT
    ;

// "new T(args)", "new T(args) { body }", "new T[n][]", "new T[] { ... }":
// the type, then the argument list (and class body), or one ARRAY_DECLARATOR
// per pair of brackets (with its size, if any) and the array initializer.
newExpression
    :   "new"^ baseType
        (   LPAREN! argumentList RPAREN! ( classBlock )?
        |   (   options { warnWhenFollowAmbig = false; } :
                dimension
            )+
            ( arrayInitializer )?
        )
    ;

dimension
    :   LBRACK! ( expression )? RBRACK!
        { #dimension = #(#[ARRAY_DECLARATOR,"["], #dimension); }
    ;

argumentList
    :   (   expressionList
        |   { #argumentList = #[ELIST,"ELIST"]; }
        )
    ;

// ----------------------------------------------------------------------
// Lexer
// ----------------------------------------------------------------------

class XJavaLexer extends Lexer;
options {
    importVocab = XJava;
    exportVocab = XJavaLexer;
    k = 4;
    charVocabulary = '\u0003'..'\u00FF';
    testLiterals = false;
    defaultErrorHandler = false;
}

LPAREN          :   '('     ;
RPAREN          :   ')'     ;
LBRACK          :   '['     ;
RBRACK          :   ']'     ;
LCURLY          :   '{'     ;
RCURLY          :   '}'     ;
COLON           :   ':'     ;
COMMA           :   ','     ;
SEMI            :   ';'     ;
QUESTION        :   '?'     ;
ASSIGN          :   '='     ;
EQUAL           :   "=="    ;
LNOT            :   '!'     ;
NOT_EQUAL       :   "!="    ;
BNOT            :   '~'     ;
PLUS            :   '+'     ;
PLUS_ASSIGN     :   "+="    ;
INC             :   "++"    ;
MINUS           :   '-'     ;
MINUS_ASSIGN    :   "-="    ;
DEC             :   "--"    ;
STAR            :   '*'     ;
STAR_ASSIGN     :   "*="    ;
DIV             :   '/'     ;
DIV_ASSIGN      :   "/="    ;
MOD             :   '%'     ;
MOD_ASSIGN      :   "%="    ;
SR              :   ">>"    ;
SR_ASSIGN       :   ">>="   ;
BSR             :   ">>>"   ;
BSR_ASSIGN      :   ">>>="  ;
GT              :   '>'     ;
GE              :   ">="    ;
SL              :   "<<"    ;
SL_ASSIGN       :   "<<="   ;
LT              :   '<'     ;
LE              :   "<="    ;
BXOR            :   '^'     ;
BXOR_ASSIGN     :   "^="    ;
BOR             :   '|'     ;
BOR_ASSIGN      :   "|="    ;
LOR             :   "||"    ;
BAND            :   '&'     ;
BAND_ASSIGN     :   "&="    ;
LAND            :   "&&"    ;

WS
    :   (   ' '
        |   '\t'
        |   '\f'
        |   NEWLINE
        )+
        { $setType( Token.SKIP); }
    ;

protected
NEWLINE
    :   (   options { generateAmbigWarnings = false; } :
            "\r\n"
        |   '\r'
        |   '\n'
        )
        { newline(); }
    ;

SL_COMMENT
    :   "//" ( ~( '\n' | '\r' ) )*
        { $setType( Token.SKIP); }
    ;

// A comment that starts with "/**" goes to Comments, with the line it ends on.
ML_COMMENT
    :   "/*"
        (   options { greedy = false; } :
            NEWLINE
        |   ~( '\n' | '\r' )
        )*
        "*/"
        {
            String comment = $getText;
            if (comment.startsWith( "/**") && comment.length() > 4) {
                Comments.addJavadoc( comment, getLine());
            }
            $setType( Token.SKIP);
        }
    ;

CHAR_LITERAL
    :   '\'' ( ESC | ~( '\'' | '\\' | '\n' | '\r' ) ) '\''
    ;

STRING_LITERAL
    :   '"' ( ESC | ~( '"' | '\\' | '\n' | '\r' ) )* '"'
    ;

protected
ESC
    :   '\\'
        (   'n' | 'r' | 't' | 'b' | 'f' | '"' | '\'' | '\\'
        |   ( 'u' )+ HEX_DIGIT HEX_DIGIT HEX_DIGIT HEX_DIGIT
        |   '0'..'3'
            (   options { warnWhenFollowAmbig = false; } :
                '0'..'7'
                (   options { warnWhenFollowAmbig = false; } :
                    '0'..'7'
                )?
            )?
        |   '4'..'7'
            (   options { warnWhenFollowAmbig = false; } :
                '0'..'7'
            )?
        )
    ;

protected
HEX_DIGIT
    :   '0'..'9' | 'A'..'F' | 'a'..'f'
    ;

IDENT
    options { testLiterals = true; }
    :   ( 'a'..'z' | 'A'..'Z' | '_' | '$' | '\u0080'..'\u00FF' )
        ( 'a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9' | '\u0080'..'\u00FF' )*
    ;

// Numbers; a '.' alone is a DOT.
NUM_INT
{ boolean decimal = false; }
    :   '.' { $setType( DOT); }
        (   ( '0'..'9' )+ ( EXPONENT )? ( FLOAT_SUFFIX )?
            { $setType( NUM_FLOAT); }
        )?
    |   (   '0' { decimal = true; }
            (   ( 'x' | 'X' )
                (   options { warnWhenFollowAmbig = false; } :
                    HEX_DIGIT
                )+
                { decimal = false; }
            |   (   options { warnWhenFollowAmbig = false; } :
                    '0'..'9'
                )+
            )?
        |   '1'..'9'
            (   options { warnWhenFollowAmbig = false; } :
                '0'..'9'
            )*
            { decimal = true; }
        )
        (   ( 'l' | 'L' )
        |   { decimal }?
            (   '.' ( '0'..'9' )* ( EXPONENT )? ( FLOAT_SUFFIX )?
            |   EXPONENT ( FLOAT_SUFFIX )?
            |   FLOAT_SUFFIX
            )
            { $setType( NUM_FLOAT); }
        )?
    ;

protected
EXPONENT
    :   ( 'e' | 'E' ) ( '+' | '-' )? ( '0'..'9' )+
    ;

protected
FLOAT_SUFFIX
    :   'f' | 'F' | 'd' | 'D'
    ;

// ----------------------------------------------------------------------
// Pass 1: declarations, scopes, signatures, Javadoc
// ----------------------------------------------------------------------

class Pass1 extends TreeParser;
options {
    importVocab = XJava;
    buildAST = false;
    defaultErrorHandler = false;
}

{
    /**
     * Sets up a class or interface before its members: modifiers,
     * supertypes (resolved in the enclosing scope), scope, Javadoc.
     */
    private void beginType( ClassOrInterfaceDefNode node, AST mods,
                            AST superClass, AST interfaces) {
        node.setModifiers( ParseUtil.parseModifiers( mods));
        if (superClass != null) {
            node.setSuperClassName( ParseUtil.fullyQualifiedName( superClass));
        }
        for (AST i = interfaces; i != null; i = i.getNextSibling()) {
            node.addInterfaceName( ParseUtil.fullyQualifiedName( i));
        }
        CU.pushClass( node);
        node.addJavadocList( node.getChild( JAVADOC_LIST));
    }

    /**
     * Enters a method, constructor or initializer in the class scope under
     * its name and descriptor, e.g. "f(I[Ljava/lang/String;)V".
     */
    private void defineMethod( MethodDefNode node, String name, AST mods,
                               String params, String result, AST body) {
        if (mods != null) {
            node.setModifiers( ParseUtil.parseModifiers( mods));
        }
        CU.scopePutMethod( name + '(' + params + ')' + result, node);
        node.setSlistNodeAndDeclaringClass( (SlistNode) body);
        node.addJavadocList( node.getChild( JAVADOC_LIST));
    }
}

compilationUnit
    :   ( packageDefinition )?
        ( importDefinition )*
        ( typeDefinition )*
    ;

packageDefinition
    :   #( PACKAGE_DEF n:. )
        { CU.setPackage( ((NodeAST) n).getFullText() + '.'); }
    ;

importDefinition
    :   #( "import" n:. )
        { CU.addImport( ((NodeAST) n).getFullText()); }
    ;

typeDefinition
    :   classDefinition
    |   interfaceDefinition
    ;

classDefinition
    :   #(  c:CLASS_DEF m:MODIFIERS IDENT
            #( EXTENDS_CLAUSE ( s:. )? )
            #( IMPLEMENTS_CLAUSE ( i:. ( . )* )? )
            { beginType( (ClassOrInterfaceDefNode) c, m, s, i); }
            objBlock
            ( JAVADOC_LIST )?
        )
        { CU.popClass( (ClassOrInterfaceDefNode) c); }
    ;

interfaceDefinition
    :   #(  c:INTERFACE_DEF m:MODIFIERS IDENT
            #( EXTENDS_CLAUSE ( i:. ( . )* )? )
            { beginType( (ClassOrInterfaceDefNode) c, m, null, i); }
            objBlock
            ( JAVADOC_LIST )?
        )
        { CU.popClass( (ClassOrInterfaceDefNode) c); }
    ;

objBlock
    :   #(  OBJBLOCK
            (   classDefinition
            |   interfaceDefinition
            |   methodDefinition
            |   ctorDefinition
            |   variableDefinition
            |   #( ii:INSTANCE_INIT ib:SLIST )
                { defineMethod( (MethodDefNode) ii, "<iinit>", null, "", "V", ib); }
            |   #( si:STATIC_INIT sb:SLIST )
                { defineMethod( (MethodDefNode) si, "<clinit>", null, "", "V", sb); }
            )*
        )
    ;

methodDefinition
{ String params; }
    :   #(  d:METHOD_DEF m:MODIFIERS #( r:TYPE t:. ) IDENT params=parameters[ (NodeWScopeAST) d]
            ( "throws" )? ( b:SLIST )? ( JAVADOC_LIST )?
        )
        {
            MethodDefNode node = (MethodDefNode) d;
            ((TypeNode) r).setSignature( ParseUtil.typeDescriptor( t));
            defineMethod( node, node.getName(), m, params, ((TypeNode) r).getSignature(), b);
        }
    ;

ctorDefinition
{ String params; }
    :   #(  d:CTOR_DEF m:MODIFIERS IDENT params=parameters[ (NodeWScopeAST) d]
            ( "throws" )? b:SLIST ( JAVADOC_LIST )?
        )
        {
            MethodDefNode node = (MethodDefNode) d;
            defineMethod( node, node.getName(), m, params, "V", b);
        }
    ;

// Names the parameters in the method's scope; returns their descriptors.
parameters[ NodeWScopeAST method] returns [ String descriptors]
{ descriptors = ""; }
    :   #(  PARAMETERS
            { CU.pushScope( method.getScope()); }
            (   #( p:PARAMETER_DEF m:MODIFIERS #( r:TYPE t:. ) id:IDENT )
                {
                    ParameterDefNode param = (ParameterDefNode) p;
                    param.setName( id.getText());
                    param.setModifiers( ParseUtil.parseModifiers( m));
                    param.setSignature( ParseUtil.typeDescriptor( t));
                    ((TypeNode) r).setSignature( param.getSignature());
                    CU.scopePutVariable( param.getName(), param);
                    descriptors += param.getSignature();
                }
            )*
            { CU.popScope(); }
        )
    ;

variableDefinition
    :   #(  v:VARIABLE_DEF m:MODIFIERS TYPE id:IDENT ( a:ASSIGN )? ( JAVADOC_LIST )? )
        {
            VariableDefNode node = (VariableDefNode) v;
            node.setModifiers( ParseUtil.parseModifiers( m));
            if (a != null) {
                node.setInitializer( ((NodeAST) a).getCode());
            }
            CU.scopePutVariable( id.getText(), node);
            node.addJavadocList( node.getChild( JAVADOC_LIST));
        }
    ;
