/*
 * Field entry; all behaviour comes from PDBItemInfo.
 */
package COM.ellelia.gsa;

class PDBFieldInfo extends PDBItemInfo
{
}
