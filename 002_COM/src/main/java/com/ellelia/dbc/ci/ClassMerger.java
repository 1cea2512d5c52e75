/*
 * Merges an instrumented compile of a class into the original class file, so the result keeps the
 * original code and gains the instrumented members. merge builds a modifier from the original's
 * bytes and must run its steps in this order. mergeConstantPools appends the instrumented pool
 * after the original one and records poolOffset, and mergeFields and mergeMethods use that offset
 * to re-base every pool index they carry over. mergeMethods first maps instrumented names ending
 * in $dbc$orig back to original names and renames the matching original methods to those names. It
 * then drops the original <clinit> and appends the instrumented methods found in the maps.
 */
package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.AttrCode;
import COM.ellelia.util.CF.ByteCode;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileModifier;
import COM.ellelia.util.CF.ConstantPool;
import COM.ellelia.util.CF.CtorCodeVisitor;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.IndexVisitor;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.PPVisitor;
import COM.ellelia.util.CF.PoolItem;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.jp.JavaFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * merge the instrumented Class File into the original class file
 */
class ClassMerger {

  private MonitorClient _monitor;

  ClassMerger(MonitorClient monitor) {
    _monitor = monitor;
  }

  /**
   * The result starts from the original's serialized bytes. Instrumented pool items, fields and
   * methods are re-pointed and moved into it as the same objects.
   */
  ClassFile merge(ClassFile orig_classfile,
                  ClassFile instrumented_classfile,
                  JavaFile file) {
    // With ClassMerger tracing on, the inputs are dumped before merging and the result after,
    // through the shared static printer.
    if (Verbose.active("ClassMerger")) {
      verbose("## ClassMerger.merge (" + orig_classfile.getClassName() +
              ", " + instrumented_classfile.getClassName() +
              ", " + file.toString() + ") ##");
      verbose("ORIGINAL CLASS FILE");
      orig_classfile.accept(printer);
    }
    if (Verbose.active("ClassMerger")) {
      verbose("## ClassMerger.merge (" + orig_classfile.getClassName() +
              ", " + instrumented_classfile.getClassName() +
              ", " + file.toString() + ") ##");
      verbose("INSTRUMENTED CLASS FILE");
      instrumented_classfile.accept(printer);
    }
    ClassFileModifier result_classfile =
      new ClassFileModifier(orig_classfile.toByteArray());
    // Order matters: the pool merge sets poolOffset, which the field and method merges read when
    // they re-base indexes.
    mergeConstantPools(result_classfile, instrumented_classfile);
    mergeFields(result_classfile, instrumented_classfile);
    mergeMethods(result_classfile, instrumented_classfile);
    // A failure recomputing the sizes is only printed; the merged class is still returned.
    try {
      result_classfile.resetSizeBytes();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    if (Verbose.active("ClassMerger")) {
      verbose("## ClassMerger.merge (" + orig_classfile.getClassName() +
              ", " + instrumented_classfile.getClassName() +
              ", " + file.toString() + ") ##");
      result_classfile.accept(printer);
    }
    return result_classfile;
  }

  void mergeConstantPools(ClassFileModifier orig_classfile,
                          ClassFile instrumented_classfile) {
    if (null == orig_classfile ||
        null == instrumented_classfile) {
      return;
    }
    ConstantPool orig_pool = orig_classfile.getPool();
    ConstantPool instrumented_pool = instrumented_classfile.getPool();

    // numItems counts slot 0, which class-file pools leave unused, so instrumented items 1..M-1
    // land right after the last original item. Example: original size 10 and instrumented size 5
    // give poolOffset 9 and a 14-slot array, with instrumented items 1..4 placed at 10..13.
    int orig_pool_size = orig_pool.numItems();
    poolOffset = orig_pool_size - 1;

    int instrumented_pool_size = instrumented_pool.numItems();
    PoolItem[] new_pool_items = new PoolItem[orig_pool_size + instrumented_pool_size - 1];
    System.arraycopy (orig_pool.getPoolItems(), 0, new_pool_items, 0, orig_pool_size);

    for (int i = 1; i < instrumented_pool_size; i++) {
      PoolItem pool_item = instrumented_pool.at (i);
      // Each moved item is attached to the original pool, whose item array is replaced below. It
      // is visited with an IndexVisitor built from the same offset that mapMethods adds to name
      // indexes.
      pool_item.setPool (orig_pool);
      pool_item.accept (new IndexVisitor (poolOffset));
      new_pool_items [poolOffset + i] = pool_item;
    }

    orig_pool.setPoolItems (new_pool_items);
  }

  /**
   * setFields receives only the instrumented class's fields, re-based by poolOffset and re-owned
   * by the result. mergeConstantPools must have run first.
   */
  void mergeFields(ClassFileModifier orig_classfile,
                   ClassFile instrumented_classfile) {
    FieldInfo[] fields = instrumented_classfile.getFields();
    IndexVisitor visitor = new IndexVisitor(poolOffset);
    for (int i = 0; i < fields.length; i++) {
      fields[i].accept(visitor);
      fields[i].setClassFile(orig_classfile);
    }
    orig_classfile.setFields(fields);
  }

  /**
   * The new table holds the original methods minus any <clinit>, followed by the instrumented
   * methods whose name and signature match a key in origMethods or dbcMethods.
   */
  void mergeMethods(ClassFileModifier orig_classfile,
                    ClassFile instrumented_classfile) {
    MethodInfo[] orig_methods = orig_classfile.getMethods();
    MethodInfo[] instrumented_methods = instrumented_classfile.getMethods();

    // map all the DBC methods
    mapMethods(orig_methods, instrumented_methods);

    if (origClinitIdx == 0xdeadbeef) {
      Util.FNYI ("ClassMerger.mergeMethods ():_orig_clinit_idx has not been initialized");
    }
    // This is -1 when the original <clinit> is dropped, else 0. Example: 5 original methods,
    // <clinit> at index 2 and 3 map entries give 5-1+3 = 7 slots; methods 0 and 1 stay, 3 and 4
    // move to 2 and 3, and appended methods start at 4.
    int orig_clinit_ci = ((-1 == origClinitIdx) ? 0 : -1);

    int orig_methods_size = orig_methods.length;
    int instrumented_methods_size = instrumented_methods.length;

    newMethodsStart = orig_methods_size + orig_clinit_ci;
    MethodInfo[] new_methods =
      new MethodInfo[orig_methods_size + orig_clinit_ci + methodMapSize()];

    // copy the original method info, if <clinit> is found do not copy it
    if (-1 == origClinitIdx) {
      System.arraycopy (orig_methods, 0, new_methods, 0, orig_methods_size);
    } else {
      System.arraycopy (orig_methods, 0, new_methods, 0, origClinitIdx);
      System.arraycopy (
         orig_methods, origClinitIdx + 1, new_methods, origClinitIdx,
         orig_methods_size - origClinitIdx - 1);
    }

    int new_methods_offset = 0;
    IndexVisitor visitor = new IndexVisitor(poolOffset);
    // An instrumented foo$dbc$orig does not match its own key foo, so it is not appended. The
    // instrumented foo with the same signature does match and is appended. Appended methods take
    // the result as owner and are re-based by poolOffset.
    for (int i = 0; i < instrumented_methods_size; i++) {
      MethodInfo instrumented_method = instrumented_methods[i];
      String nameOfMethodBeingInstrumented = instrumented_method.getName();

      boolean is_dbc = containsMethod (instrumented_method);
      if (false != is_dbc) {
        instrumented_method.setClassFile (orig_classfile);
        instrumented_method.accept(visitor);
        new_methods[newMethodsStart + new_methods_offset++] = instrumented_method;
      }
    }
    orig_classfile.setMethods(new_methods);
  }

  /**
   * Key of a DbcMethodsMap, made of a method name and a signature string. It does not override
   * hashCode, so the maps are searched by scanning keys() with equals(name, signature), and get is
   * only given a key taken from keys().
   */
  private class MethodMap {

    String _name;
    String signature;

    MethodMap(String name, String signature) {
      _name = name;
      this.signature = signature;
    }

    public boolean equals(Object other) {
      MethodMap that = (MethodMap)other;
      return equals (that._name, that.signature);
    }

    boolean equals (String name, String signature) {
      // names match && signature strings match
      return (name.equals (_name) && signature.equals (this.signature));
    }

    public String toString() {
      return _name + "," + signature;
    }
  }

  //
  // maps method names to their index
  //
  private static class DbcMethodsMap extends Hashtable {

    private final ClassMerger owner;

    private DbcMethodsMap(ClassMerger owner_) {
      owner = owner_;
    }

    void put(String name, String signature, int idx) {
      MethodMap key = owner.new MethodMap(name, signature);
      put(key, new Integer(idx));
    }

    //
    // search the table for name, signature
    // return true if found
    // return false otherwise
    //
    boolean containsMethod (MethodInfo mi) {
      // Linear scan over every key; the first key with the same name and signature answers true.
      String nameOfMethodBeingInstrumented = mi.getName();
      String signature = mi.getSignature();
      Enumeration enumeration = keys();
      boolean is_dbc = false;

      while (enumeration.hasMoreElements()) {
        MethodMap map_entry = null;
        try {
          map_entry = (MethodMap)enumeration.nextElement();
        } catch (NoSuchElementException nsee) {
          owner.verbose

            ("DbcMethodMap.containsMethod () has thrown NoSuchElementException");
          return false;
        }
        is_dbc = map_entry.equals (nameOfMethodBeingInstrumented,
                                   signature);
        if (false != is_dbc) {
          return true;
        }
      }
      return false;
    }

    //
    // find the entry for name, signature
    // return the NameIndex of the mapped method in instrumented_methods
    // return -1 otherwise
    //
    int getInstrumentedMethodNameIdx (String
                                      nameOfMethodBeingInstrumented,
                                      String signature,
                                      MethodInfo[] instrumented_methods) {
      // The name index returned is numbered in the instrumented class's own pool; callers add
      // poolOffset to use it in the merged pool.
      Integer index = null;
      Enumeration enumeration = keys();
      while (enumeration.hasMoreElements()) {
        MethodMap map_entry = null;
        try {
          map_entry = (MethodMap)enumeration.nextElement();
        } catch (NoSuchElementException nsee) {
          owner.verbose
          ("DbcMethodMap.getInstrumentedMethodNameIdx () has thrown NoSuchElementException");
          return -1;
        }
        boolean is_dbc = map_entry.equals
          (nameOfMethodBeingInstrumented, signature);

        if (false != is_dbc) {
          // map_entry is the very key object from keys(), so get finds it even though MethodMap
          // has no hashCode.
          index = ((Integer)(get(map_entry)));
          break;
        }
      }
      if (null == index) {
        return -1;
      }
      int instrumented_method_idx = index.intValue();
      MethodInfo instrumented_method =
        ((MethodInfo)(instrumented_methods[instrumented_method_idx]));
      // get instrumented method index
      int names_index = instrumented_method.getNameIndex();
      return names_index;
    }
  }

  //
  // map all the methods from the orig classfile and
  // instrumented classfile
  //
  // origMethods  maps original method names to their $dbc$orig counterparts
  // dbcMethods   contains the other $dbc$ methods
  //
  private void mapMethods (MethodInfo[] orig_methods,
                                    MethodInfo[] instrumented_methods) {

    // populate the dbc maps
    collectDbcMethods (instrumented_methods);

    CtorCodeVisitor code_visitor = new CtorCodeVisitor();

    // Records where <clinit> sits and leaves it unrenamed, since mergeMethods drops it. Renames
    // each other method that has a $dbc$orig counterpart with the same signature.
    for (int i = 0; i < orig_methods.length; i++) {
      MethodInfo method = orig_methods[i];
      String name = method.getName();
      boolean is_clinit = name.equals("<clinit>");
      // find the original <clinit>
      if (is_clinit) {
        origClinitIdx = i;
        continue;
      }
      // grab method signature and find the old name index
      String signature = method.getSignature();
      int name_idx = origMethods.getInstrumentedMethodNameIdx
        (name, signature, instrumented_methods);
      if (-1 != name_idx) {
        // rename the original method to its mapped name; constructors
        // also get their code passed through the ctor code visitor
        int methodPN = name_idx + poolOffset;
        orig_methods[i].setNameIndex(methodPN);
        boolean is_ctor = name.equals("<init>");
        // Only a renamed constructor has its code passed through the CtorCodeVisitor.
        if (is_ctor) {
          AttrCode attrc = orig_methods[i].getCode();
          attrc.accept (code_visitor);
        }
      }
    }
    // No <clinit> was seen, so the sentinel becomes -1, which mergeMethods reads as nothing to
    // drop.
    if (0xdeadbeef == origClinitIdx) {
      origClinitIdx = -1;
    }
  }

  private void collectDbcMethods

        (MethodInfo[] instrumented_methods) {

    // The class name comes from the first method, so the instrumented class must have at least one
    // method.
    String class_name = instrumented_methods[0].getPlainClassName();
    //
    // This is the dbc modified constructor
    //
    String dbc_orig = class_name + "$dbc$orig";

    // origMethods entries are keyed by the original method they replace, and other $dbc$ names go
    // to dbcMethods under their own name. A method matching none of the cases is not recorded and
    // is never appended.
    for (int i = 0; i < instrumented_methods.length; i++) {
      MethodInfo method = instrumented_methods[i];
      String instrumented_method_name = method.getName();
      String signature = method.getSignature();
      // grab the index for the dbc modified ctor
      if (instrumented_method_name.equals (dbc_orig)) {
        // ClassName$dbc$orig is keyed as <init>. Testing it first keeps the generic $dbc$orig
        // branch from keying it under the plain class name.
        origMethods.put ("<init>", signature, i);
      } else if (instrumented_method_name.equals ("<clinit>")) {
        // the instrumented <clinit> replaces the original one
        origMethods.put ("<clinit>", signature, i);
      } else {
        // only methods containing $dbc$ are instrumented names
        String dbc_substring = "$dbc$";
        String orig_substring = "$dbc$orig";

        int orig_idx = instrumented_method_name.indexOf (orig_substring);

        // if orig_substring found then
        // construct orig_method_name by removing orig_substring
        // from instrumented_method
        //
        // NOTE: we must check for $dbc$orig first since those methods
        // also contain $dbc$.

        if (-1 != orig_idx) {
          // Example: foo$dbc$orig is keyed as foo with its own signature.
          String orig_method_name =
            instrumented_method_name.substring (0, orig_idx);
          origMethods.put (orig_method_name, signature, i);
        } else if (instrumented_method_name.indexOf (dbc_substring)
                  != -1) {
          dbcMethods.put
            (instrumented_method_name, signature, i);
        }
      }
    }
  }

  /**
   * Sizes the appended part of the method table at one slot per key recorded in either map.
   */
  private int methodMapSize() {
    return origMethods.size() + dbcMethods.size();
  }

  // Method.containsMethod()
  // if the method exists in either origMethods or dbcMethods
  // return true
  // return false otherwise

  private boolean containsMethod(MethodInfo meth) {

    if (origMethods.containsMethod (meth)) {
      return true;
    }
    if (dbcMethods.containsMethod (meth)) {
      return true;
    }
    return false;
  }

  //
  // removes everything up to and including the first invokespecial
  //
  private void stripPrologue (AttrCode attrc) {
    AttrCode attr_code = (AttrCode)attrc;
    short[] bytecodes = attr_code.getCode();
    int bytecodes_length = bytecodes.length;
    int offset = 0;
    while (offset < bytecodes_length) {
      short opcode = bytecodes[offset];
      String mnemonic = ByteCode.mnemonic (opcode);
      if ("invokespecial".equals (mnemonic)) {
        offset += ByteCode.size (bytecodes, offset);
        break;
      }
      offset += ByteCode.size (bytecodes, offset);
    }
    short[] new_bytecodes = new short [bytecodes_length - offset];
    System.arraycopy (bytecodes, offset, new_bytecodes, 0,
           new_bytecodes.length);
    attr_code.setCode (new_bytecodes);
  }

  protected void verbose(String msg) {
    Verbose.println("ClassMerger", msg);
  }

  private static PPVisitor printer = new PPVisitor(System.out);

  /**
   * Equals the original pool size minus one; it is added to every index taken from the
   * instrumented pool.
   */
  private int poolOffset;
  private int newMethodsStart;
  /**
   * Starts at a sentinel meaning not yet computed; mapMethods replaces it with the <clinit>
   * position or -1.
   */
  private int origClinitIdx = 0xdeadbeef;

  /**
   * Keys are original names, <init> or <clinit>, each mapped to a position in the instrumented
   * methods array.
   */
  private DbcMethodsMap origMethods = new DbcMethodsMap(this);
  private DbcMethodsMap dbcMethods = new DbcMethodsMap(this);
}
