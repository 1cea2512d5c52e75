/*
 * Lets the tree package code create RuleNPackageN nodes for each package prefix, so rule groups
 * get rule-specific package behavior.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.tree.TreeObjectPackage;
import COM.ellelia.util.tree.TreeObjectPackageFactory;

import java.io.Serializable;

class RuleNPackageFactory extends TreeObjectPackageFactory implements Serializable {
  public static final long serialVersionUID = 1;
  public TreeObjectPackage create(String packagePrefix) {
    return new RuleNPackageN(packagePrefix);
  }
}
