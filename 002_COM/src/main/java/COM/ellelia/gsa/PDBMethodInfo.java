/*
 * Method entry; all behaviour comes from PDBItemInfo.
 */
package COM.ellelia.gsa;

class PDBMethodInfo extends PDBItemInfo
{
}
