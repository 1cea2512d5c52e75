package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

/**
 * Abstracts a method or field declaration.  In particular, each
 * method or field has an access flags (eg ACC_PUBLIC, etc), its
 * name, its prototype, and a set of any number of attributes.
 */
public abstract class FMInfo {
    int accessFlags;
    private int nameIndex;
    private int descriptorIndex;
    private AttributeInfo[] attributes;
    private AttrCode _code;
    private AttrExceptions attrExceptions;
    private AttrConstantValue attrConstantValue;
    ClassFile classFile;
    private boolean synthesisChecked;
    private boolean synthetic;
    private String _name;
    private String _type;

    FMInfo(ClassFile cf, Input in) {
	classFile = cf;
	accessFlags = in.readUnsignedShort();
	nameIndex = in.readUnsignedShort();
	descriptorIndex = in.readUnsignedShort();
	attributes = new AttributeInfo [in.readUnsignedShort ()];
	for (int i = 0, c = attributes.length; i < c; ++i) {
	    attributes [i] = AttributeInfo.make(cf, in);
	    if (attributes [i] instanceof AttrCode) {
		_code = (AttrCode) attributes [i];
	    }
	    else if (attributes [i] instanceof AttrExceptions) {
		attrExceptions = (AttrExceptions) attributes [i];
	    }
	    else if (attributes [i] instanceof AttrConstantValue) {
		attrConstantValue = (AttrConstantValue) attributes [i];
	    }
	}
    }

    void write (Output out) {
	out.writeU2 (accessFlags);
	out.writeU2 (nameIndex);
	out.writeU2 (descriptorIndex);
	out.writeU2 (attributes.length);
	for (int i = 0; i < attributes.length; ++i) {
	    attributes [i].write (out);
	}
    }

    /**
     * Returns the class file of which this field is a part.
     */
    public ClassFile getClassFile() {
	return classFile;
    }

    public void setClassFile (ClassFile cf) {
	classFile = cf;
	int attrLen = attributes.length;
	for (int i = 0; i < attrLen; ++i) {
	    attributes [i].setClassFile (cf);
	}
    }

    /**
     * Returns the code associated with this method, or null if there is none.
     */
    public AttrCode getCode() {
	return _code;
    }

    /**
     * Return the name of enclosing class, stripped of its package name.
     */
    public String getPlainClassName() {
	return classFile.getPlainClassName();
    }

    void addAttribute (AttributeInfo ai) {
	ai.getName ();
	int c = attributes.length;
	for (int i = 0; i < c; ++i) {
	    if (attributes [i].getClass () == ai.getClass ()) {
		Util.NYI ("FMInfo.addAttribute(" +
			    ai.getName () + ")" +
			    "attempting to add same attribute" +
			    " for the second time");
		return;
	    }
	}
	AttributeInfo[] new_attributes = new AttributeInfo [c + 1];
	System.arraycopy (attributes, 0, new_attributes, 0, c);
	new_attributes[c] = ai;
	attributes = new_attributes;
    }

    /**
     * Returns the code associated with this method, or null if there is none.
     */
    public AttrCode getAttrCode () {
	return _code;
    }

    /**
     * Returns the exceptions associated with this method, or null if there is none.
     */
    public AttrExceptions getAttrExceptions() {
	return attrExceptions;
    }

    /**
     * Returns the constant value associated with this method, or null if there is none.
     */
    public AttrConstantValue getAttrConstantValue() {
	return attrConstantValue;
    }

    /**
     * Returns the first source line for the method.  If there
     * is no AttrCode we return -2.
     */
    public int firstLine() {
	if (_code == null) return -2;
	return _code.firstLine ();
    }

    /**
     * @keyword derived
     */
    public String getName () {
	prepare ();
	return _name;
    }

    /**
     * @keyword derived
     */
    public String getType () {
	prepare ();
	return _type;
    }

    /**
     * Synonym for <code>getType</code>
     *
     * @keyword derived
     */
    public String getSignature () {
	return getType ();
    }

    /**
     * Returns an array with all of the attributes.
     *
     * @return the attributes; never <code>null</code>
     */
    public AttributeInfo[] getAttributes() {
	return attributes;
    }

    public int getNameIndex() {
	return nameIndex;
    }

    public void setNameIndex(int ni) {
	nameIndex = ni;
    }

    public int getDescriptorIndex() {
	return descriptorIndex;
    }

    public void setDescriptorIndex(int di) {
	descriptorIndex = di;
    }

    public String getDeclaringClassName () {
	return classFile.getClassName();
    }

    private void prepare() {
	_name = classFile.getPool()
	    .utf8At(nameIndex);

	_type = classFile.getPool()
	    .utf8At(descriptorIndex);
    }

    /**
     * Returns the access flags for this field.
     *
     * @return the access flags
     */
    public int getAccessFlags() {
	return accessFlags;
    }

    /*
     * Maps the public, protected and private flags (checked in that
     * order) to an accessibility level; none of them means default.
     */

    public int accessibility() {
	if ((accessFlags & 0x0001) != 0) return 8;
	if ((accessFlags & 0x0004) != 0) return 4;
	if ((accessFlags & 0x0002) != 0) return 1;
	return 2;
    }

    /**
     * Returns <code>true</code> if the field is declared public;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the field is declared public
     */
    public boolean isPublic() {
	return (accessFlags & 0x0001) != 0;
    }

    /**
     * Returns <code>true</code> if the method is declared protected;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is declared protected
     */
    public boolean isProtected() {
	return (accessFlags & 0x0004) != 0;
    }

    /**
     * Returns <code>true</code> if the method is declared private;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is declared private
     */
    public boolean isPrivate() {
	return (accessFlags & 0x0002) != 0;
    }

    /**
     * Returns <code>true</code> if the method is default (package private);
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is default
     */
    public boolean isDefault() {
	return !isPublic() && !isProtected() && !isPrivate();
    }

    /**
     * Synonym for <code>isDefault()</code>
     */
    public boolean isPackagePrivate() {
	return isDefault();
    }

    /**
     * Returns <code>true</code> if the method is declared synchronized;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is declared synchronized
     */
    public boolean isSynchronized() {
	return (accessFlags & 0x0020) != 0;
    }

    /**
     * Returns <code>true</code> if the method is declared static;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is declared static
     */
    public boolean isStatic () {
	return (accessFlags & 0x0008) != 0;
    }

    /**
     * Returns <code>true</code> if the method is declared final;
     * <code>false</code> otherwise.
     *
     * @return <code>true</code> if the method is declared final
     */
    public boolean isFinal() {
	return (accessFlags & 0x0010) != 0;
    }

    /**
     * Returns <code>true</code> if the method is abstract; <code>false</code>
     * otherwise.
     *
     * @return <code>true</code> iff the method is abstract
     */
    public boolean isAbstract() {
	return (accessFlags & 0x0400) != 0;
    }

    /**
     * Returns <code>true</code> if the field is transient; <code>false</code>
     * otherwise.
     *
     * @return <code>true</code> iff the field is transient
     */
    public boolean isTransient() {
	return (accessFlags & 0x0080) != 0;
    }

    /**
     * Returns <code>true</code> if the field is synthetic; <code>false</code>
     * otherwise.
     *
     * @return <code>true</code> iff the field is synthetic
     */
    public boolean isSynthetic() {
	if (!synthesisChecked) {
	    computeSynthetic ();
	}
	return synthetic;
    }

    private synchronized void computeSynthetic () {
	synthetic = scanForSynthetic ();
	synthesisChecked = true;
    }

    private boolean scanForSynthetic () {
	AttributeInfo[] attrs = attributes;
	for (int i = 0, count = attrs.length; i < count; i++) {
	    if (attrs[i].getName().equals("Synthetic")) {
		return true;
	    }
	}

	// Members named like class$java$lang$String are also
	// treated as synthetic.
        if (getName ().startsWith ("class$")) {
            return true;
	}
	return false;
    }

    abstract void accept(Visitor v);
}
