package com.ellelia.jp.nodes;

/**
 * Adds no members; only its type sets it apart from NodeAST.
 */
public class PackageNode extends NodeAST {
}
