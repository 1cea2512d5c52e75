package COM.ellelia.jtestgui;

/** 
 * Marks compilables that are compiled only for checking.
 */
interface CompilableForCheckingOnly extends Compilable {

}
