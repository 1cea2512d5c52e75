/*
 * A tree node grouping four child parameter nodes (classpath, cp, system properties,
 * X-bootclasspath), which the constructor adds in a fixed order. The typed getters find each child
 * by its position, so that order and the indices 0 to 3 must stay in step. The value accessors
 * delegate to the children's getValue, addItem and setValue, and the node's label comes from the
 * resource bundle and is drawn bold.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectVector;

// each node represents: (C)lasspath, c(P), s(ystem)p(roperties),
// x(-)bootclasspath
  class JavaLikeParametersN extends TreeObjectVector
  {

    private ParmsN _pN;
    public static final long serialVersionUID = -950620145395129985L;
    
    JavaLikeParametersN(ParmsN parent)
    {
      super();
      this._pN = parent;
      // The order of these four calls fixes the child indices 0 to 3 that the getters below cast.
      // Reordering them would make those casts throw ClassCastException.
      addChild(new ClasspathN(parent));
      addChild(new CpN(parent));
      addChild(new SystemPropertiesN(parent));
      addChild(new XBootclasspathN(parent));
    }
    
    String getClasspath()
    {
      return getClasspathN().getValue();
    }

    String getCp()
    {
      return getCpN().getValue();
    }

    String getSystemPropertiesValue()
    {
      return getSystemPropertiesN().getValue();
    }

    String getXBootclasspathValue()
    {
      ParmsTFN xBCPN = getXBootclasspathN();
      // The fourth child may be missing, so this returns null instead of calling getValue on a
      // null node.
      return xBCPN != null ? xBCPN.getValue(): null;
    }

    void addClasspath(String classpath)
    {
      getClasspathN().addItem(classpath);
    }
    
    void setClasspath(String classpath)
    {
      getClasspathN().setValue(classpath);
    }

    void addCp(String cp)
    {
      getCpN().addItem(cp);
    }
    
    void setCp(String cp)
    {
      getCpN().setValue(cp);
    }

    ClasspathN getClasspathN()
    {
      return (ClasspathN)getChildAt(0);
    }
  
    CpN getCpN()
    {
      return (CpN)getChildAt(1);
    }
  
    SystemPropertiesN getSystemPropertiesN()
    {
      return (SystemPropertiesN)getChildAt(2);
    }
  
    XBootclasspathN getXBootclasspathN()
    {
      // When the vector holds fewer than four children, this returns null rather than reading
      // index 3. The other three getters have no such guard.
      return getChildCount() < 4 ? null: (XBootclasspathN)getChildAt(3);
    }
      
    public String toString()
    {
      return JtestGUIRB.getString("JavaLikeParametersN.javajavac-likeParameters");
    }

    protected boolean useBoldface()
    {
      return true;
    }
  }
